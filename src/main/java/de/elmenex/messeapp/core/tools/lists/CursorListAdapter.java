/*
 * A SimpleCursorAdapter whose swapCursor moves the content and data-set observers from the old
 * cursor to the new one. It takes row ids from a column named "id" and recomputes the from-column
 * indices for each cursor. A replacement cursor is announced only when refreshOnChange is set, and
 * the first non-null cursor is always announced.
 */
package de.elmenex.messeapp.core.tools.lists;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.SimpleCursorAdapter;

public class CursorListAdapter extends SimpleCursorAdapter 
{
    protected boolean refreshOnChange;
	String[] fromColumns;

	public CursorListAdapter(Context context, int layout, Cursor c,
			String[] from, int[] to, int flags, boolean refreshOnChange)
	{		
		super(context, layout, c, from, to, flags);
		this.fromColumns = from;
		this.refreshOnChange = refreshOnChange;
	}
	
    public int positionAsId(int position)
    {
	    return position;
    }

	@Override
	public Cursor swapCursor(Cursor c)
	{
		// Swapping in the same cursor changes nothing and returns null rather than that cursor.
		if (c == this.mCursor)
			return null;

		Cursor old = this.mCursor;
		if (old != null)
		{
			if (mChangeObserver != null)
			{
				old.unregisterContentObserver(mChangeObserver);
			}
			if (mDataSetObserver != null)
			{
				old.unregisterDataSetObserver(mDataSetObserver);
			}
		}
		this.mCursor = c;
		if (c != null)
		{
			if (mChangeObserver != null)
			{
				c.registerContentObserver(mChangeObserver);
			}
			if (mDataSetObserver != null)
			{
				c.registerDataSetObserver(mDataSetObserver);
			}
			// Throws IllegalArgumentException if the query result has no "id" column.
			mRowIDColumn = c.getColumnIndexOrThrow("id");
			mDataValid = true;

			updateColumnIndices(fromColumns);
			// the first cursor is always announced, else the list view keeps showing no rows
			if (this.refreshOnChange || old == null)
				notifyDataSetChanged();
		} else
		{
			mRowIDColumn = -1;
			mDataValid = false;
			notifyDataSetInvalidated();
		}

		return old;
	}
	
	/**
	 * Stores in mFrom the cursor index of each from column, reusing the array when its length
	 * already matches.
	 */
	private void updateColumnIndices(String[] from)
	{
		Cursor c = this.mCursor;
		if (c != null)
		{
			int i;
			int count = from.length;

			if (mFrom == null || mFrom.length != count)
			{
				mFrom = new int[count];
			}
			for (i = 0; i < count; i++)
			{
				mFrom[i] = c.getColumnIndexOrThrow(from[i]);
			}
		} else
		{
			mFrom = null;
		}
	}
}
