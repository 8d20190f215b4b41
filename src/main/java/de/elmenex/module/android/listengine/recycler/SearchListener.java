/*
 * Callback that receives each search query; implementations must be serializable because the
 * interface extends Serializable.
 */
package de.elmenex.module.android.listengine.recycler;

import java.io.Serializable;

public interface SearchListener extends Serializable {
	public void onSearch(String query);
}
