package de.elmenex.messeapp.core.match;

/**
 * Receives the single outcome of an asynchronous match operation.
 */
public interface ResultCallback {

	/**
	 * 
	 * @param result true if the operation was successful
	 */
	void onResult(boolean result);
	
}
