/*
 * Passes the support search view's query callbacks on to the list fragment, so both search view
 * types share one handling of submits and text changes.
 */
package de.elmenex.module.android.listengine.recycler;

import android.support.v7.widget.SearchView;

class SupportQueryTextListener implements SearchView.OnQueryTextListener {

    final RecyclerListFragment fragment;

    SupportQueryTextListener(RecyclerListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        return fragment.onQueryTextSubmit(s);
    }

    @Override
    public boolean onQueryTextChange(String s) {
        return fragment.onQueryTextChange(s);
    }
}
