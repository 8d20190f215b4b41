package de.elmenex.messeapp.core.tools.lists;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.content.AsyncTaskLoader;

/**
 * Simple implementation of a Loader to load data from a SQLite database
 */
public abstract class AbstractCursorLoader extends AsyncTaskLoader
{
	private Cursor cursor;
	
	@Override
	public void onCanceled(Object data)
	{
		Cursor c = (Cursor)data;
		this.closeCursor(c);
	}
	
	@Override
	public void deliverResult(Object data)
	{
		Cursor c = (Cursor)data;
		this.replaceCursor(c);
	}
	
	
	/** Runs on a worker thread */
	@Override
	public Object loadInBackground()
	{
		Cursor c = queryCursor();
		return c;
	}
	
	public abstract Cursor queryCursor();
	
	public AbstractCursorLoader(Context context)
	{
		super(context);
	}

	public void replaceCursor(Cursor c)
	{
		if (isReset())
		{
			if (c != null)
			{
				c.close();
			}
			return;
		}
		Cursor oldCursor = this.cursor;
		this.cursor = c;

		if (isStarted())
			super.deliverResult(c);

		// Close the old cursor, it is no longer needed
		if (oldCursor != null && oldCursor != c && !oldCursor.isClosed())
		{
			oldCursor.close();
		}
	}

	/** Delivers an already loaded cursor immediately and starts a new load if the
	 * content has changed or nothing has been loaded yet. */
	@Override
	protected void onStartLoading()
	{
		if (this.cursor != null)
		{
			this.replaceCursor(this.cursor);
		}

		if (takeContentChanged() || this.cursor == null)
		{
			forceLoad();
		}
	}

	@Override
	protected void onStopLoading()
	{
		cancelLoad();
	}
	
	public void closeCursor(Cursor cursor)
	{
		if (cursor != null && !cursor.isClosed())
		{
			cursor.close();
		}
	}

	@Override
	protected void onReset()
	{
		super.onReset();

		// Ensure the loader is stopped
		onStopLoading();

		// At this point we can release the resources associated with 'cursor'
		if (cursor != null && !cursor.isClosed())
		{
			cursor.close();
		}
		cursor = null;
	}
}
