/*
 * Binds RecyclerListFragment to the fragment_recyclerview layout through the AndroidAnnotations
 * EFragment annotation.
 */
package de.elmenex.module.android.listengine.recycler;

import org.androidannotations.annotations.EFragment;

@EFragment(resName = "fragment_recyclerview")
public class RecyclerViewFragment<T> extends RecyclerListFragment<T> {
}
