/*
 * Performs one page load for RecyclerListLoader. doInBackground asks the SectionAdapter to load a
 * window around the item index for the requested position. onPostExecute, on the main thread,
 * scrolls there unless a newer request is waiting, then calls runNextTask so the loader clears
 * this task and starts the waiting one.
 */
package de.elmenex.module.android.listengine.recycler;

import android.os.AsyncTask;
import android.support.v7.widget.LinearLayoutManager;

class PageLoadTask extends AsyncTask<Void, Void, Void> {
    private SectionAdapter<?> adapter;
    private int position;
    final RecyclerListLoader owner;

    public PageLoadTask(RecyclerListLoader owner, SectionAdapter adapter, int position) {
        this.owner = owner;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // This runs on a worker thread, so the adapter's loading must not touch views.
        adapter.loadWindowAround(adapter.itemIndexFor(position + 1));
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        // scroll only if no newer request is waiting
        if (owner.pendingTask == null)
            ((LinearLayoutManager) owner.listView.getLayoutManager()).scrollToPositionWithOffset(position, 0);

        // run the pending task, if any
        owner.runNextTask();
    }
}
