/*
 * Shows a database-backed list whose layout, title, search, click handling and refresh behaviour
 * come from a ListSettings bundle passed as arguments. ListLoaderCallbacks owns the loader and
 * adapter: it is created per view, started in onActivityCreated, restarted on resume unless an RSS
 * refresh starts, on clicks and on reloads, fed search text by the optional SearchBar, and reports
 * back through setLoading and setEmpty. For RSS lists onResume starts a data update at most once
 * per five minutes, timed through shared preferences. onDestroyView clears thumbnails and drops
 * the loader and view references, which the null checks in the state callbacks rely on.
 */
package de.elmenex.messeapp.core.fragments;

import android.app.ActionBar;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.ListFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import de.elmenex.messeapp.core.ClickManager;
import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.activities.MainActivity;
import de.elmenex.messeapp.core.exception.DataLoadException;
import de.elmenex.messeapp.core.tools.CoreUtils;
import de.elmenex.messeapp.core.tools.lists.ListLoaderCallbacks;
import de.elmenex.messeapp.core.tools.lists.ListSettings;
import de.elmenex.messeapp.core.tools.lists.ListStateListener;
import de.elmenex.messeapp.core.tools.lists.SearchBar;
import de.elmenex.messeapp.core.tools.lists.SearchListener;

public class CorusListFragment extends ListFragment implements ListStateListener, SearchListener {

	/**
	 * Creates the fragment without arguments.
	 */
	public static CorusListFragment newInstance() {
		return newInstance((ListSettings) null);
	}

	/**
	 * The settings bundle becomes the arguments, which onCreateView and onActivityCreated read
	 * back.
	 */
	public static CorusListFragment newInstance(ListSettings listSettings) {
		CorusListFragment fragment = new CorusListFragment();

		if (null != listSettings) {
			fragment.setArguments(listSettings.getBundle());
		}

		return fragment;
	}

	private static final String LOG_TAG = "CorusListFragment";

	private static final int RSS_UPDATE_INTERVAL_MS = 5 * 60 * 1000; // 5 minutes

	public static final String NOTIFY_ON_DATASET_CHANGED_KEY = "notifyOnDatasetChanged";

	protected ListSettings listSettings;

	private ActionBar actionBar;
	protected ListLoaderCallbacks listAdapter;
	protected View loadingIndicator;
	protected ListView listView;

	protected TextView emptyIndicator;

	/**
	 * Shared by all instances and advanced on each onCreateView so each loader gets its own id.
	 */
	public static int nextListId = 0;

	public static final String LAST_RSS_UPDATE_KEY = "lastRssUpdate";

	/**
	 * Tags the sponsor image with the banner place id and routes its clicks to ClickManager; does
	 * nothing when the settings have no banner place.
	 */
	private void addSponsorBar(LinearLayout layout, LayoutInflater inflater) {
		String bannerPlaceId = listSettings.getBannerPlaceId();
		if (null != bannerPlaceId) {
			ImageView sponsorBar = (ImageView) layout.findViewById(ViewIds.sponsorTabBar);
			sponsorBar.setOnClickListener(ClickManager.getInstance());
			sponsorBar.setTag(bannerPlaceId);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		listSettings = new ListSettings(getArguments());
		actionBar = getActivity().getActionBar();

		// init loader parameters; the loader id cycles through 1..1022
		nextListId = (nextListId + 1) % 1022 + 1;
		listAdapter = new ListLoaderCallbacks(this, this, listSettings, nextListId, getArguments()
				.getBoolean(NOTIFY_ON_DATASET_CHANGED_KEY, true));

		View inflatedLayout = inflater.inflate(listSettings.getListLayoutId(), container, false);
		listView = (ListView) inflatedLayout.findViewById(android.R.id.list);

		listView.setRecyclerListener(new ThumbRecycler(this));

		loadingIndicator = inflatedLayout.findViewById(ViewIds.loading_indicator);
		emptyIndicator = (TextView) inflatedLayout.findViewById(ViewIds.empty_indicator);

		// A search bar is attached only when the settings carry search SQL.
		if (hasSettingsSource()) {
			initListHelper(inflatedLayout);
		}

		// The sponsor bar is wired only when the root layout is a LinearLayout.
		if (inflatedLayout instanceof LinearLayout) {
			addSponsorBar((LinearLayout) inflatedLayout, inflater);
		}
		return inflatedLayout;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// The settings are restored from the bundle that onSaveInstanceState() saves under "listSettings".
		if (null != savedInstanceState) {
			listSettings = new ListSettings(savedInstanceState.getBundle("listSettings"));
		} else {
			listSettings = new ListSettings(getArguments());
		}
		actionBar = getActivity().getActionBar();

		// The adapter is attached and loading begins before super is called.
		setListAdapter(listAdapter.getAdapter());
		listAdapter.startLoading();

		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();

		// The "setPageTitle" argument, default true, decides whether the list title replaces the
		// action bar title.
		if (getArguments().getBoolean("setPageTitle", true)) {
			actionBar.setTitle(listSettings.getListTitle());
		}

		// shouldRefreshRss is evaluated only for RSS lists, since it records the refresh time as a
		// side effect.
		if (listSettings.isRssUpdate() && shouldRefreshRss()) {
			refreshRss();
		} else {
			listAdapter.restartLoading();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// release all bitmap ressources here
		if (null != listView) {
			for (int i = 0; i < listView.getChildCount(); i++) {
				ImageView iv = (ImageView) listView.getChildAt(i).findViewById(ViewIds.ivYoutubeThumb);
				if (null != iv) {
					iv.setImageDrawable(null);
				}
			}
		}
		// Nulling these references lets setLoading and setEmpty skip their work once the view is
		// gone.
		listView = null;

		listAdapter.release();
		listAdapter = null;

		loadingIndicator = null;
		emptyIndicator = null;
		actionBar = null;
	}

	/**
	 * True when at least RSS_UPDATE_INTERVAL_MS has passed since the stored time, which is then
	 * replaced by now at once. Example: a last update two minutes ago gives 120000 < 300000, so
	 * false; a missing entry reads as 0, so true.
	 */
	private boolean shouldRefreshRss() {
		boolean shouldRefresh = true;

		long lastUpdate = CoreUtils.getPreferences().getLong(LAST_RSS_UPDATE_KEY, 0L);
		long currentTimeMillis = System.currentTimeMillis();
		if (currentTimeMillis - lastUpdate < RSS_UPDATE_INTERVAL_MS) {
			shouldRefresh = false;
		} else {
			CoreUtils.getPreferences().edit().putLong(LAST_RSS_UPDATE_KEY, currentTimeMillis).apply();
		}

		return shouldRefresh;
	}

	private void refreshRss() {
		// Hands the refresh runnable, built with this fragment, to MainActivity's data update.
		RssRefreshRunnable rss = new RssRefreshRunnable(this, null);
		MainActivity.getInstance().startDataUpdate(rss);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putBundle("listSettings", listSettings.getBundle());
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		Cursor cursor = listAdapter.getAdapter().getCursor();

		// Uses the adapter's current cursor; the click is forwarded only when a click method id is
		// set, and the list reloads afterwards if the settings ask for it.
		if (!CoreUtils.isBlank(listSettings.getOnClickMethodId())) {
			ClickManager.getInstance().handleListItemClick(listSettings.getOnClickMethodId(), cursor);
		}

		if (listSettings.isReloadOnClick()) {
			listAdapter.restartLoading();
		}
	}

	@Override
	public void setLoading(boolean active) {

		if (null != loadingIndicator) {
			// Views may only be changed on the main thread, so calls from other threads post the
			// change through LoadingVisibilityRunnable.
			if (Looper.myLooper() == Looper.getMainLooper()) {
				if (active) {
					loadingIndicator.setVisibility(View.VISIBLE);
				} else {
					loadingIndicator.setVisibility(View.GONE);
				}
			} else {
				MainActivity.getInstance().runOnUiThread(new LoadingVisibilityRunnable(this, active));
			}
		}
	}

	@Override
	public void setEmpty(boolean isEmpty) {

		if (null != emptyIndicator) {
			if (isEmpty) {
				// Falls back to the generic empty-list string when the settings give no caption.
				String caption = listSettings.getEmptyIndicatorCaption();
				if (null == caption) {
					caption = CoreUtils.getResString(StringResourceIds.list_empty);
				}
				emptyIndicator.setText(caption);
				emptyIndicator.setVisibility(View.VISIBLE);
			} else {
				emptyIndicator.setVisibility(View.GONE);
			}
		}
	}

	private boolean hasSettingsSource() {
		return null != listSettings.getSearchSql();
	}

	protected void initListHelper(View inflatedLayout) {
		try {
			SearchBar searchBar;
			searchBar = new SearchBar(getActivity(), this);
			searchBar.attachTo(inflatedLayout);
			searchBar.initialize(listView, listAdapter.getAdapter());

		} catch (DataLoadException e) {
			Log.e(LOG_TAG, e.getMessage());
		}
	}

	/**
	 * Needs listAdapter, so this works only between onCreateView and onDestroyView.
	 */
	public void setListSettings(ListSettings listSettings) {
		this.listSettings = listSettings;
		listAdapter.applySettings(this.listSettings);
	}

	public void reloadList() {
		listAdapter.restartLoading();
	}

	@Override
	public void onSearchTextChanged(String filter) {
		listAdapter.search(filter);
	}
}
