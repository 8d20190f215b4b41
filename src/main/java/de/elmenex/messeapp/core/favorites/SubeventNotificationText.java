package de.elmenex.messeapp.core.favorites;

/**
 * Text of the notifications for favorite subevents. AppModule provides it and the app component
 * hands it out as favorites(); a brand module may provide its own.
 */
public interface SubeventNotificationText {
}
