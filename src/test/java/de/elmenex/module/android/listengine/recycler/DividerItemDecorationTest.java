/*
 * Builds a vertical RecyclerView of three 50 px rows with a DividerItemDecoration attached,
 * measures and lays it out at a fixed size, then checks that the second row starts below the first
 * row by exactly the height of the theme's list divider drawable.
 */
package de.elmenex.module.android.listengine.recycler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.res.TypedArray;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the module alone, without the app's start chain
public class DividerItemDecorationTest {

    @Test
    public void recyclerViewLeavesRoomForTheDividerBelowEachRow() {
        // The activity's theme is where the test later reads the divider drawable from, and the
        // same activity is the context handed to the decoration.
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = new View(activity);
                // Each row is exactly 50 px tall, which is the number the final assertion adds the
                // divider height to.
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        });

        // Exact specs of 480 by 800 leave room for all three rows and their dividers, so rows 0
        // and 1 are both attached as children after layout.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        TypedArray a = activity.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        int dividerHeight = a.getDrawable(0).getIntrinsicHeight();
        a.recycle();
        // A divider of zero height would let the last check pass without any offset, so a positive
        // height is required first.
        assertTrue(dividerHeight > 0);
        // Nothing has scrolled, so child 1 is adapter position 1; with a 2 px divider, for
        // example, row 0 spans 0 to 50 and row 1 must start at 52.
        assertEquals(50 + dividerHeight, list.getChildAt(1).getTop());
    }
}
