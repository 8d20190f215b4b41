/*
 * Connects a fragment's LoaderManager to a CursorListAdapter for one list described by
 * ListSettings. The constructor builds the adapter at once: sectioned when an index column is set,
 * plain otherwise, and in both cases with a view binder made from the settings. startLoading,
 * restartLoading and search show the loading state and request the loader with this loaderId,
 * passing the current search input in a Bundle; applySettings does the same with an empty Bundle.
 * onCreateLoader turns the arguments into SQL for an SqlCursorLoader. onLoadFinished and
 * onLoaderReset update the ListStateListener and swap the cursor into the adapter.
 */
package de.elmenex.messeapp.core.tools.lists;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import de.elmenex.messeapp.core.tools.lists.binders.CompositeViewBinder;
import de.elmenex.messeapp.core.tools.lists.binders.ViewBinderForge;
import de.elmenex.messeapp.core.tools.lists.indexers.CategoryIndexer;
import de.elmenex.messeapp.core.tools.lists.indexers.CharacterIndexer;
import de.elmenex.messeapp.core.tools.lists.indexers.CursorSectionIndexer;
import de.elmenex.messeapp.core.tools.lists.indexers.HallIndexer;
import de.elmenex.messeapp.core.tools.lists.indexers.SectionedListAdapter;

public class ListLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor>
{

    private SqlCursorLoader cursorLoader;

    private Fragment fragment;
    private ListSettings settings;

    ListStateListener listener;
    private CursorListAdapter adapter;
    private int loaderId;
    private boolean refreshOnChange;
    
    public ListLoaderCallbacks(Fragment fragment, ListStateListener listener, ListSettings settings,
            int loaderId)
    {
        // refreshOnChange defaults to true, so every new cursor notifies the adapter's observers.
        this(fragment, listener, settings, loaderId, true);
    }

	public ListLoaderCallbacks(Fragment fragment, ListStateListener listener, ListSettings settings,
			int loaderId, boolean refreshOnChange)
	{
		this.listener = listener;
		this.loaderId = loaderId;

		this.fragment = fragment;
		this.settings = settings;
		this.refreshOnChange = refreshOnChange;

		// The adapter exists before any load, so getAdapter can be used right after construction,
		// as CursorLinearAdapter does.
		this.initAdapter();
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args)
	{
		String sql = this.buildQuery(args);

		this.cursorLoader = new SqlCursorLoader(fragment.getActivity(), sql);
		return this.cursorLoader;
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor)
	{
		// remove loading indicator
		this.listener.setLoading(false);

		// set empty list indicator
		boolean emptyIndicatorVisible = cursor == null || cursor.getCount() == 0;
		this.listener.setEmpty(emptyIndicatorVisible);

		this.adapter.swapCursor(cursor);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader)
	{
		this.listener.setEmpty(false); // remove empty list indicator

		// Passing null makes CursorListAdapter drop its cursor and send an invalidation.
		this.adapter.swapCursor(null);
	}

	public void startLoading()
	{
		// remove empty list indicator
		this.listener.setEmpty(false);

		// show loading indicator
		this.listener.setLoading(true);

		// build arguments
		Bundle arguments = new Bundle();
		arguments.putString(ListSettings.SEARCH_USER_INPUT_KEY, settings.getSearchUserInput());

		// start loading
		this.fragment.getLoaderManager().initLoader(this.loaderId, arguments, this);
	}

	public void restartLoading()
	{
		// remove empty list indicator
		this.listener.setEmpty(false);

		// show loading indicator
		this.listener.setLoading(true);

		// build arguments
		Bundle arguments = new Bundle();
		arguments.putString(ListSettings.SEARCH_USER_INPUT_KEY, settings.getSearchUserInput());

		// start loading
		this.fragment.getLoaderManager().restartLoader(this.loaderId, arguments, this);
	}

	/**
	 * The input is stored in the settings, so later calls to startLoading or restartLoading keep
	 * the same filter.
	 */
	public void search(String userInput)
	{
		// remove empty list indicator
		this.listener.setEmpty(false);

		// show loading indicator
		this.listener.setLoading(true);

		// set user input to settings
		this.settings.setSearchUserInput(userInput);

		// build arguments
		Bundle bundle = new Bundle();
		bundle.putString(ListSettings.SEARCH_USER_INPUT_KEY, settings.getSearchUserInput());

		// start loading
		this.fragment.getLoaderManager().restartLoader(this.loaderId, bundle, this);
	}

	public CursorListAdapter getAdapter()
	{
		return this.adapter;
	}

	/**
	 * After release, the loading methods must not be called, since they dereference fragment and
	 * settings.
	 */
	public void release()
	{
		this.cursorLoader = null;
		this.settings = null;
		this.fragment = null;
	}

	/**
	 * With search input, every "#userinput" in the search SQL is replaced by the escaped input;
	 * otherwise the plain SQL is used. If the search SQL has no such placeholder, it runs
	 * unchanged.
	 */
	private String buildQuery(Bundle args)
	{
		String sql;

		String userInput = this.getSearchInput(args);
		if (userInput != null)
		{
			sql = settings.getSearchSql().replace("#userinput", userInput);
		} else
		{
			sql = settings.getSql();
		}

		return sql;
	}

	private String getSearchInput(Bundle args)
	{
		String usersearchTerm = null;
		if (args != null)
		{
			usersearchTerm = args.getString(ListSettings.SEARCH_USER_INPUT_KEY);
			// Doubles single quotes so the input stays inside a SQL string literal: it's becomes
			// it''s.
			if (usersearchTerm != null)
				usersearchTerm = usersearchTerm.replace("'", "''");
		}

		return usersearchTerm;
	}

	private void initAdapter()
	{
	    boolean hasIndexColumn = settings.getIndexColumnName() != null;
	    if (hasIndexColumn)
	        this.adapter = this.createDatabaseAdapter();
	    else 
	        this.adapter = this.createPlainAdapter();
	    
	    CompositeViewBinder binder = ViewBinderForge.forSettings(settings);
	    this.adapter.setViewBinder(binder);
	}
	
	private CursorListAdapter createPlainAdapter()
	{
	    String[] fromColumns = settings.getUiMappingFrom();
        int[] toColumns = settings.getUiMappingTo();
        int listItemLayoutId = settings.getListItemLayoutId();
        Context ctx = this.fragment.getActivity();
        
        return new CursorListAdapter(ctx, listItemLayoutId, null, fromColumns, toColumns, 2, this.refreshOnChange);
	}
	
	private CursorListAdapter createDatabaseAdapter()
	{
	    CursorSectionIndexer queryBuilder = this.createQueryBuilder();
        return new SectionedListAdapter(this.fragment.getActivity(), this.settings, null, queryBuilder, this.refreshOnChange);
	}
	
	/**
	 * The index column's prefix chooses the indexer: a name starting with "Hall" gets a
	 * HallIndexer, "Listsection" gets a CategoryIndexer, and anything else gets a
	 * CharacterIndexer.
	 */
	private CursorSectionIndexer createQueryBuilder()
	{
	    Context ctx = this.fragment.getActivity().getApplicationContext();
	    String indexColumn = settings.getIndexColumnName();
        if (indexColumn.startsWith("Hall"))
            return new HallIndexer(null, indexColumn, ctx);
        else if (indexColumn.startsWith("Listsection"))
        	return new CategoryIndexer(null, indexColumn);
        else
            return new CharacterIndexer(null, indexColumn);
	}

	/**
	 * The empty Bundle means buildQuery sees no search input and uses the plain SQL. The adapter
	 * and its binder are not rebuilt and keep what the earlier settings configured.
	 */
	public void applySettings(ListSettings settings) {
		this.settings = settings;

		// remove empty list indicator
		this.listener.setEmpty(false);

		// show loading indicator
		this.listener.setLoading(true);
		
		// start loading
		// build arguments
		Bundle arguments = new Bundle();

		this.fragment.getLoaderManager().restartLoader(this.loaderId, arguments, this);
	}
}
