/*
 * Renders the rows of a loaded cursor directly into a vertical LinearLayout instead of a ListView.
 * The constructor adds an empty container to the parent layout, then creates ListLoaderCallbacks
 * and registers itself as data-set observer on that object's adapter. Whenever the adapter reports
 * a change or invalidation, every row view is removed and rebuilt by inflating and binding it
 * through the adapter. Each row's click listener moves the adapter's current cursor to the row's
 * position and hands it to ClickManager with the click method id from the settings.
 */
package de.elmenex.messeapp.core.tools.lists;

import android.database.Cursor;
import android.database.DataSetObserver;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import de.elmenex.messeapp.core.ClickManager;
import de.elmenex.messeapp.core.DrawableIds;

import java.util.ArrayList;

public class CursorLinearAdapter extends DataSetObserver implements ListStateListener
{
	int adapterId;
	ListLoaderCallbacks loader;
	
	ListSettings settings;
	LinearLayout parentLayout;
	Fragment fragment;
	LinearLayout listLayout;
	
	ArrayList<View> views = new ArrayList<View>();
	
	
	/**
	 * The observer is registered before loading starts, so the notification raised when the
	 * adapter receives its first cursor reaches rebuildRows.
	 */
	private void startLoading()
	{
		this.loader = new ListLoaderCallbacks(fragment, this, settings, adapterId);
		this.loader.getAdapter().registerDataSetObserver(this);
		this.loader.startLoading();
	}
	
	private void addContainer()
	{
		LinearLayout.LayoutParams layoutWrapWrap = new LinearLayout.LayoutParams(
				    LinearLayout.LayoutParams.MATCH_PARENT,
				    LinearLayout.LayoutParams.WRAP_CONTENT);
		
		this.listLayout = new LinearLayout(this.fragment.getActivity());
		this.listLayout.setOrientation(LinearLayout.VERTICAL);
		this.parentLayout.addView(this.listLayout, layoutWrapWrap);
	}
	
	/**
	 * Starts at moveToFirst and relies on addRow to advance the cursor; an empty cursor is already
	 * after last, so no rows are added.
	 */
	private void rebuildRows()
	{
		//remove old rows if they exist
		clearRows();
		
		//add new rows
		Cursor c = this.loader.getAdapter().getCursor();
		if (c != null)
		{
			c.moveToFirst();
			
			int posY = 0;
			while (!c.isAfterLast())
			{ 
				posY += addRow(c);
				posY += 1;//border
			}
		}
	}
	
	/**
	 * Detaches the click listeners from the removed rows before the list of views is emptied.
	 */
	public void clearRows()
	{
		this.listLayout.removeAllViews();
		for (View oldView : views)
        {
			oldView.setOnClickListener(null);
        }
		this.views.clear();
	}
	
	private int addRow(final Cursor c)
	{
		View v = this.createRowView(c);
		this.views.add(v);
		this.listLayout.addView(v);
		
		// The position is taken before moveToNext below, and the click handler re-seeks the
		// adapter's current cursor to it, not the cursor c used while building.
		final int position = c.getPosition();		
		v.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				Cursor originalCursor = loader.getAdapter().getCursor();
				originalCursor.moveToPosition(position);
				ClickManager.getInstance().handleListItemClick(settings.getOnClickMethodId(), originalCursor);
			}
		});
		// Advancing here is what ends the while loop in rebuildRows.
		c.moveToNext();
		
		//measure rows height
		v.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);		
		int rowHeight = v.getMeasuredHeight();

		return rowHeight;
	}
	
	/**
	 * Uses the SimpleCursorAdapter's newView and bindView, so rows look as they would in a list,
	 * then forces full width and wrapped height.
	 */
	private View createRowView(Cursor c)
	{
	    SimpleCursorAdapter adapter = loader.getAdapter();
	    FragmentActivity ctx = fragment.getActivity();
	    
	    View childView = adapter.newView(ctx, c, this.listLayout);
	    adapter.bindView(childView, ctx, c);
	    
	    ViewGroup.LayoutParams params = childView.getLayoutParams();
	    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
	    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;	    
	    childView.setLayoutParams(params);
	    
        childView.setBackgroundResource(DrawableIds.btn_flat);
        
        return childView;
	}
	
	//constructor
	public CursorLinearAdapter(int adapterId, ListSettings settings, LinearLayout parentLayout, Fragment fragment)
	{
		this.adapterId = adapterId;
		this.settings = settings;
		this.parentLayout = parentLayout;
		this.fragment = fragment;
		
		// The container must exist before loading, since rebuildRows adds rows into listLayout.
		addContainer();
		startLoading();
	}

	/**
	 * This layout has no loading or empty indicator, so both state callbacks do nothing.
	 */
	@Override
	public void setLoading(boolean isLoading) {}

	@Override
	public void setEmpty(boolean isEmpty) {}

	@Override
    public void onChanged()
    {
	    super.onChanged();
	    this.rebuildRows();
    }

	@Override
    public void onInvalidated()
    {
	    super.onInvalidated();
	    this.rebuildRows();
    }	
}
