/*
 * Checked exception that carries only a message text.
 */
package de.elmenex.messeapp.core.exception;

public class DataStoreException extends Exception {
	private static final long serialVersionUID = -5931935801619124277L;

	public DataStoreException(String message) {
		super(message);
	}
}
