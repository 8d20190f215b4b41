/*
 * A loader that runs its raw SQL string against the readable database of MainActivity's database
 * helper on a worker thread and returns the resulting cursor, with no selection arguments.
 * AbstractCursorLoader handles delivering, replacing and closing cursors.
 */
package de.elmenex.messeapp.core.tools.lists;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import de.elmenex.messeapp.core.activities.MainActivity;

public class SqlCursorLoader extends AbstractCursorLoader
{
	private String sql;

	@Override
	public Object loadInBackground()
	{
		return queryCursor();
	}

	public SqlCursorLoader(Context context, String sql)
	{
		super(context);
		this.sql = sql;
	}

	/**
	 * Affects only loads that start after the call.
	 */
	public void setSql(String sql)
	{
		this.sql = sql;
	}

	@Override
	public Cursor queryCursor()
	{
		SQLiteDatabase db = MainActivity.getInstance().getDatabaseHelper().getReadableDatabase();
		return db.rawQuery(this.sql, null);
	}
}
