package de.elmenex.module.android.bus.events;

/**
 * Posted when the app settings have changed; BannerHelper reloads its banners on it.
 */
public class SettingsChangedEvent {
}
