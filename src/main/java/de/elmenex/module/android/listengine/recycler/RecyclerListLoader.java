/*
 * Serializes page loads for one RecyclerListView, keeping at most one task running and at most one
 * waiting. Example: if pages 3, 7 and 9 are requested while a load runs, 7 is replaced by 9, so
 * only 3 and then 9 run. Each finished task calls runNextTask.
 */
package de.elmenex.module.android.listengine.recycler;

import android.os.AsyncTask;

public class RecyclerListLoader {
    PageLoadTask pendingTask;
    private PageLoadTask runningTask;
    RecyclerListView listView;

    public RecyclerListLoader(RecyclerListView listView) {
        this.listView = listView;
    }

    /**
     * The list's adapter must be a SectionAdapter, or the cast throws ClassCastException.
     */
    public void loadPage(int page) {
        startTask(new PageLoadTask(this, (SectionAdapter) listView.getAdapter(), page));
    }

    // only one task runs at a time; a newer request replaces the pending one
    private void startTask(PageLoadTask task) {
        if (runningTask == null) {
            runningTask = task;
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else
            pendingTask = task;
    }

    /**
     * Clears runningTask first, so that with nothing waiting the next startTask call finds the
     * loader idle and runs at once.
     */
    final void runNextTask() {
        runningTask = null;
        if (pendingTask != null) {
            runningTask = pendingTask;
            pendingTask = null;
            runningTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

}
