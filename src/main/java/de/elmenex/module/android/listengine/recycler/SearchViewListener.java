/*
 * Reacts to the platform search view opening and closing by posting SearchOpenedEvent or
 * SearchClosedEvent on the default EventBus, where the list fragment clears its query on close.
 */
package de.elmenex.module.android.listengine.recycler;

import android.util.Log;
import android.view.View;
import android.widget.SearchView;

import de.elmenex.module.android.listengine.event.SearchClosedEvent;
import de.elmenex.module.android.listengine.event.SearchOpenedEvent;

class SearchViewListener implements View.OnClickListener, SearchView.OnCloseListener {

    final RecyclerListFragment fragment;

    SearchViewListener(RecyclerListFragment fragment) {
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
        // False keeps the search view's own close handling of clearing and collapsing.
        return false;
    }
}
