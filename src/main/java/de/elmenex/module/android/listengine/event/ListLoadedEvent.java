package de.elmenex.module.android.listengine.event;

/**
 * Posted when a recycler list has loaded its first items.
 */
public class ListLoadedEvent {
}
