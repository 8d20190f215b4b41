package de.elmenex.module.android.listengine.event;

/**
 * Posted when the search view of a list is expanded.
 */
public class SearchOpenedEvent {
}
