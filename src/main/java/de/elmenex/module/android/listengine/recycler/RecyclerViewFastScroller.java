package de.elmenex.module.android.listengine.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Draggable handle beside a RecyclerView. Dragging it jumps the list to the same relative
 * position and shows the section title of that row in a bubble; scrolling the list moves the
 * handle along.
 */
public class RecyclerViewFastScroller extends LinearLayout {

    private TextView bubble;
    private View handle;
    private RecyclerView recyclerView;

    public RecyclerViewFastScroller(Context context) {
        this(context, null);
    }

    public RecyclerViewFastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setClipChildren(false);
    }

    /**
     * Inflates the scroller layout into this view; the bubble must be a TextView.
     */
    public void setViews(int layoutId, int bubbleId, int handleId) {
        LayoutInflater.from(getContext()).inflate(layoutId, this, true);
        bubble = (TextView) findViewById(bubbleId);
        bubble.setVisibility(INVISIBLE);
        handle = findViewById(handleId);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // While dragging the handle follows the finger instead.
                if (handle != null && !handle.isSelected()) {
                    int range = view.computeVerticalScrollRange() - view.computeVerticalScrollExtent();
                    float proportion = range > 0 ? (float) view.computeVerticalScrollOffset() / range : 0f;
                    setHandlePosition(proportion * getHeight());
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only touches in the handle's column start a drag.
                if (handle == null || event.getX() < handle.getX()) {
                    return false;
                }
                handle.setSelected(true);
                bubble.setVisibility(VISIBLE);
                // fall through: the list jumps to where the finger went down
            case MotionEvent.ACTION_MOVE:
                setHandlePosition(event.getY());
                scrollListTo(event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handle.setSelected(false);
                bubble.setVisibility(INVISIBLE);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void scrollListTo(float y) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        int itemCount = adapter.getItemCount();
        if (itemCount == 0) {
            return;
        }
        float proportion = Math.max(0f, Math.min(y / getHeight(), 1f));
        int position = Math.min((int) (proportion * itemCount), itemCount - 1);
        recyclerView.scrollToPosition(position);
        if (adapter instanceof ItemTitleProvider) {
            bubble.setText(((ItemTitleProvider) adapter).getItemTitle(position));
        }
    }

    /**
     * Centres handle and bubble on y, kept inside this view.
     */
    private void setHandlePosition(float y) {
        int handleHeight = handle.getHeight();
        handle.setY(Math.max(0, Math.min(y - handleHeight / 2f, getHeight() - handleHeight)));
        int bubbleHeight = bubble.getHeight();
        bubble.setY(Math.max(0, Math.min(y - bubbleHeight / 2f, getHeight() - bubbleHeight)));
    }
}
