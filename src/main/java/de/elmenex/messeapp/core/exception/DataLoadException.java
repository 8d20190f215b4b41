/*
 * Checked exception that carries only a message text.
 */
package de.elmenex.messeapp.core.exception;

public class DataLoadException extends Exception {
	private static final long serialVersionUID = -7906286095978011277L;

	public DataLoadException(String message) {
		super(message);
	}
}
