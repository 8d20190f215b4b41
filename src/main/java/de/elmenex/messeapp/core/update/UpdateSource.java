package de.elmenex.messeapp.core.update;

/**
 * Source that can be switched off and belongs to a topic.
 */
public interface UpdateSource {
	boolean isEnabled();

    String getTopic();
}
