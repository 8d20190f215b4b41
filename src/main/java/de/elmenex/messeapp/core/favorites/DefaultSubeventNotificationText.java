package de.elmenex.messeapp.core.favorites;

/**
 * The core's notification text for favorite subevents, provided by AppModule.provideFavorites().
 */
public class DefaultSubeventNotificationText implements SubeventNotificationText {
}
