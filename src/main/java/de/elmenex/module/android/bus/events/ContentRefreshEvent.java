package de.elmenex.module.android.bus.events;

/**
 * Posted after new content has been stored; BannerHelper reloads its banners on it.
 */
public class ContentRefreshEvent {
}
