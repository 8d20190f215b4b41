/*
 * Supplies a display title for the list entry at a given position.
 */
package de.elmenex.module.android.listengine.recycler;

public interface ItemTitleProvider {

	public String getItemTitle(int position);
}
