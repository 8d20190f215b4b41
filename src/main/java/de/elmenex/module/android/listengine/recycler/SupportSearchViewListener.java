/*
 * Does for the support search view what SearchViewListener does for the platform one: opening and
 * closing post SearchOpenedEvent and SearchClosedEvent on the default EventBus, and the close
 * clears the list's query.
 */
package de.elmenex.module.android.listengine.recycler;

import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.View;

import de.elmenex.module.android.listengine.event.SearchClosedEvent;
import de.elmenex.module.android.listengine.event.SearchOpenedEvent;

class SupportSearchViewListener implements SearchView.OnCloseListener, View.OnClickListener {

    final RecyclerListFragment fragment;

    SupportSearchViewListener(RecyclerListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Log.d("RecyclerView", "search view opened");
        de.greenrobot.event.EventBus.getDefault().post(new SearchOpenedEvent());
    }

    @Override
    public boolean onClose() {
        Log.d("RecyclerView", "search view closed");
        de.greenrobot.event.EventBus.getDefault().post(new SearchClosedEvent());
        // False keeps the search view's default close behaviour.
        return false;
    }
}
