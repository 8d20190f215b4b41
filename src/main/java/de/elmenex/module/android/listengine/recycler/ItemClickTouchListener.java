/*
 * Turns single taps on rows of a RecyclerView into item callbacks. The gesture detector reports
 * true only for a finished single tap, so onInterceptTouchEvent claims a touch only when such a
 * tap lands over a child. The child's adapter position is then mapped through the SectionAdapter
 * to an item index and an item, and the listener gets the row view and that item.
 */
package de.elmenex.module.android.listengine.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class ItemClickTouchListener<T> implements RecyclerView.OnItemTouchListener {

    private OnItemClickListener<T> clickListener;
    private SectionAdapter<T> adapter;
    private GestureDetector gestureDetector;

    public ItemClickTouchListener(Context context, OnItemClickListener<T> onItemClickListener, SectionAdapter<T> adapter) {
        clickListener = onItemClickListener;
        this.adapter = adapter;
        // Every other gesture method keeps the default false, so a scroll or fling is never taken
        // as a click.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View childView = rv.findChildViewUnder(e.getX(), e.getY());

        if (childView != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
            int position = rv.getChildAdapterPosition(childView);
            // Null means the tap hit a section header, or a row whose item has not loaded.
            Integer index = adapter.itemIndexFor(position);
            T item = index != null ? adapter.getItem(index) : null;
            if (item != null) {
                clickListener.onItemClick(childView, item);
            }
            // Taps on headers or unloaded rows are still consumed, so they never reach the row
            // views.
            return true;
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
