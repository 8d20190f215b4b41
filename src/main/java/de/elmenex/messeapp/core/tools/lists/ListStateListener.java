/*
 * Receives loading and empty state changes from ListLoaderCallbacks.
 */
package de.elmenex.messeapp.core.tools.lists;

public interface ListStateListener
{
	public void setLoading(boolean isLoading);
	public void setEmpty(boolean isEmpty);
}
