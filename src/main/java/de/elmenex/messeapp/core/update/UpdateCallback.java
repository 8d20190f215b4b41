package de.elmenex.messeapp.core.update;

/**
 * Receives an updater's outcome; false also after cancellation.
 */
public interface UpdateCallback {
	void onComplete(boolean success);
}
