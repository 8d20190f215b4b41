/*
 * Sets itself up with a vertical, non-reversed LinearLayoutManager and sends scrollToPosition
 * through a RecyclerListLoader. A jump first loads data around the target and scrolls only after
 * that load finishes.
 */
package de.elmenex.module.android.listengine.recycler;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class RecyclerListView extends RecyclerView {
    private RecyclerListLoader loader;

    public RecyclerListView(Context context) {
        this(context, null);
    }

    public RecyclerListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // 1 = vertical orientation
        setLayoutManager(new LinearLayoutManager(context, 1, false));
        loader = new RecyclerListLoader(this);
    }

    /**
     * Does not call super. The scroll happens later in PageLoadTask and is skipped if a newer
     * request is waiting.
     */
    @Override
    public void scrollToPosition(int index) {
        loader.loadPage(index);
    }
}
