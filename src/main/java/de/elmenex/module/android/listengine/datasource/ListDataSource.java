/*
 * Defines what a list screen needs from its data source. It covers row layout and background,
 * binding one item onto a row view, paged loading with an optional index name, a total counter, a
 * title and an empty text. Implementations must be Serializable, and the loading, more-check and
 * counter methods may throw SQLException.
 */
package de.elmenex.module.android.listengine.datasource;

import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.List;

public interface ListDataSource<T> extends Serializable {

	public @DrawableRes int getItemBackgroundResId();

	public void bindView(View view, T item);

	public boolean hasMore() throws SQLException;

	/**
	 * offset and limit select one page of items, and indexName may be null.
	 */
	public List<T> loadItems(int offset, int limit, @Nullable String indexName) throws SQLException;

	public ListCounter getCounter() throws SQLException;

	/**
	 * Returns the layout of a row.
	 */
	public @LayoutRes int getItemLayoutId();

	/**
	 * Returns the title.
	 */
	public String getTitle();

	/**
	 * Returns the empty text.
	 */
	public String getEmptyText();

}
