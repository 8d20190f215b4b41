/*
 * Shows the items of a list data source in a RecyclerListView, with an optional search menu, item
 * clicks, section fast scrolling and banners. After arguments are injected, the setup is checked.
 * onActivityCreated then builds a SectionAdapter in the background, or reuses the existing one,
 * and setUpViews wires it to the list on the UI thread. Searches flow from the search view
 * callbacks through applyQuery and showQuery into the adapter. Closing the search posts a
 * SearchClosedEvent, which comes back here through the EventBus and clears the filter.
 */
package de.elmenex.module.android.listengine.recycler;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.MenuRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;

import java.sql.SQLException;

import de.elmenex.module.android.bannerengine.BannerHelper;
import de.elmenex.module.android.bannerengine.handler.BannerHandler;
import de.elmenex.module.android.util.StringUtils;
import de.elmenex.module.android.listengine.LayoutResources;
import de.elmenex.module.android.listengine.ListStringResources;
import de.elmenex.module.android.listengine.SearchIdResources;
import de.elmenex.module.android.listengine.ViewIdResources;
import de.elmenex.module.android.listengine.datasource.ListDataSource;
import de.elmenex.module.android.listengine.datasource.ListDataSourceProvider;
import de.elmenex.module.android.listengine.event.ListLoadedEvent;
import de.elmenex.module.android.listengine.event.SearchClosedEvent;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.UiThread.Propagation;
import org.androidannotations.annotations.ViewById;

@EFragment
public class RecyclerListFragment<T> extends Fragment
        implements SearchView.OnQueryTextListener {

    private static final String TAG = "RecyclerView";

    /**
     * Only one of the two search view fields is set, depending on the type of action view the menu
     * provides.
     */
    private SearchView searchView;

    private android.support.v7.widget.SearchView supportSearchView;

    private View rootView;

    private Context context;

    private RecyclerListView recyclerView;

    private SectionAdapter<T> adapter;

    private ItemClickTouchListener<T> touchListener;

    /**
     * True once the menu has been prepared; until then text changes, such as the query restored
     * into the view, do not filter.
     */
    private boolean menuPrepared;

    /**
     * The query now shown; null means the full list. It is put back into the search view when the
     * menu is prepared.
     */
    private String query;

    private BannerHelper bannerController;

    /**
     * Arguments filled in by the framework; at least one of the two data source fields must be
     * set.
     */
    @FragmentArg
    ListDataSourceProvider dataManagerProvider;

    @FragmentArg
    ListDataSource dataManager;

    @FragmentArg
    OnItemClickListener clickListener;

    @FragmentArg
    String pageTitle;

    /**
     * Above zero, this menu replaces the default search menu.
     */
    @FragmentArg
    @MenuRes
    int searchMenuResId;

    @FragmentArg
    BannerHandler bannerHandler;

    @FragmentArg
    SearchListener searchListener;

    /**
     * When true, every text change filters, not only a submit.
     */
    @FragmentArg
    boolean searchOnTextChange;

    @ViewById(resName = "progress_bar")
    ProgressBar progressBar;

    @ViewById(resName = "empty_indicator")
    TextView emptyIndicator;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutResources.fragment_recyclerview, container, false);
        return rootView;
    }

    @AfterInject
    void checkArgumentsAndSetup() {

        // Rejects a fragment given neither a data source nor a provider, before getDataManager is
        // used anywhere.
        if (dataManager == null && dataManagerProvider == null) {
            throw new IllegalStateException("either a list data manager or a provider must be set");
        }

        try {
            // The menu, and with it search, is offered only when the data source reports more
            // items; if that query fails, the fragment keeps the default of no menu.
            setHasOptionsMenu(getDataManager().hasMore());
        } catch (SQLException e) {
            Log.e(TAG, "failed to get searchable state for list");
        }
    }

    public SectionAdapter<T> getAdapter() {
        return adapter;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Puts the saved query back and opens the view when the query is not blank, so a search
        // survives the menu being rebuilt.
        if (searchView != null) {
            searchView.setQuery(query, true);
            if (!StringUtils.isBlank(query)) {
                searchView.setIconified(false);
            }
        } else if (supportSearchView != null) {
            supportSearchView.setQuery(query, true);
            if (!StringUtils.isBlank(query)) {
                supportSearchView.setIconified(false);
            }
        }
        menuPrepared = true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (searchMenuResId > 0) {
            inflater.inflate(searchMenuResId, menu);
        } else {
            inflater.inflate(SearchIdResources.search, menu);
        }
        // Whichever menu is inflated must contain the action_search item; its action view becomes
        // the search view.
        MenuItem menuItem = menu.findItem(ViewIdResources.action_search);
        setUpSearchView(menuItem);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only while started, so a SearchClosedEvent is handled only then.
        de.greenrobot.event.EventBus.getDefault().register(this);
        // Banners run only while the fragment is started; onStop cancels their timer and hides
        // them.
        if (bannerController != null) {
            bannerController.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        if (bannerController != null) {
            bannerController.cancelTimer();
            bannerController.hideBanners();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // No adapter yet means a first load; a rebuilt view with a retained adapter is wired up
        // again without reloading.
        if (adapter == null) {
            loadInBackground();
        } else {
            setUpViews();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page title goes to whichever action bar the hosting activity has; a context that is
        // not an activity sets nothing.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity instanceof AppCompatActivity) {
                AppCompatActivity compatActivity = (AppCompatActivity) activity;
                if (compatActivity.getSupportActionBar() != null) {
                    compatActivity.getSupportActionBar().setTitle(pageTitle);
                }
            } else {
                if (activity.getActionBar() != null) {
                    activity.getActionBar().setTitle(pageTitle);
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // hide soft keyboard
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            View view = activity.getCurrentFocus();
            if (view != null) {
                InputMethodManager manager = (InputMethodManager) activity
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    @Override
    public void onDestroyView() {
        if (bannerController != null) {
            bannerController.destroy();
        }
        // Cleared so text changes are ignored again until a new menu is prepared.
        menuPrepared = false;
        super.onDestroyView();
    }

    @Override
    public boolean onQueryTextSubmit(String s) {

        // Resubmitting the shown query does nothing, which also covers the restore in
        // onPrepareOptionsMenu.
        if (!s.equals(query)) {
            applyQuery(s);
        }

        return true;
    }

    @Override
    public boolean onQueryTextChange(String s) {

        // Filters while typing only when enabled, after the menu is prepared, and when the text
        // differs from the shown query.
        if (menuPrepared && !s.equals(query) && searchOnTextChange) {
            applyQuery(s);
        }

        return true;
    }

    /**
     * A closed search view shows the whole list again, loaded without a query as at first, and
     * tracks no search.
     */
    public void onEventMainThread(SearchClosedEvent event) {
        showQuery(null);
    }

    /**
     * A search the user made is tracked, then shown.
     */
    private void applyQuery(String query) {

        if (searchListener != null) {
            searchListener.onSearch(query);
        }

        showQuery(query);
    }

    private void showQuery(String query) {

        // Before the list is set up there is nothing to filter; the query is then dropped, not
        // stored.
        if (adapter == null || recyclerView == null) {
            return;
        }

        this.query = query;

        // setQuery reloads the adapter's window and counts for the query; the list then jumps to
        // the top and is redrawn.
        adapter.setQuery(query);
        recyclerView.scrollToPosition(0);
        adapter.notifyDataSetChanged();
    }

    @UiThread
    void setProgressVisibility(int visibility) {
        progressBar.setVisibility(visibility);
    }

    /**
     * The adapter constructor reads counts and the first window from the data source, so it is
     * built off the UI thread; setUpViews then returns to the UI thread.
     */
    @Background
    void loadInBackground() {
        adapter = new SectionAdapter<>(this);
        setUpViews();
    }

    void setEmptyText(String text) {
        emptyIndicator.setText(text);
    }

    @UiThread
    void setEmptyIndicatorVisible(boolean visible) {
        emptyIndicator.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * REUSE runs the method directly when already on the UI thread instead of posting it.
     */
    @UiThread(propagation = Propagation.REUSE)
    void setUpViews() {

        // Nothing is wired unless the attached context is an activity.
        if (context instanceof Activity) {

            Activity activity = (Activity) context;

            // Created in every case but attached only when a click listener was given.
            touchListener = new ItemClickTouchListener<T>(activity, clickListener, adapter);

            recyclerView = (RecyclerListView) rootView.findViewById(ViewIdResources.recyclerListView);
            recyclerView.addItemDecoration(new DividerItemDecoration(activity, 1));
            recyclerView.setAdapter(adapter);

            if (clickListener != null) {
                recyclerView.addOnItemTouchListener(touchListener);
                // Item rows then get the data source's background and become clickable when they
                // are created.
                adapter.setItemsClickable(true);
            }

            RecyclerViewFastScroller fastScroller = (RecyclerViewFastScroller) rootView.findViewById(ViewIdResources.fastscroller);
            // The fast scroller is kept only for sectioned lists; otherwise it is removed, which
            // needs it to be a direct child of the root view.
            if (adapter.hasSections()) {
                recyclerView.setVerticalScrollBarEnabled(false);
                fastScroller.setRecyclerView(recyclerView);
                fastScroller.setViews(LayoutResources.fast_scroller,
                        ViewIdResources.fastscroller_bubble, ViewIdResources.fastscroller_handle);
            } else {
                ((ViewGroup) rootView).removeView(fastScroller);
            }

            // The empty indicator shows when the last window load returned no rows.
            setEmptyIndicatorVisible(!adapter.hasMore);

            if (bannerHandler != null) {
                // Banners are placed by the data source's empty text and start at once.
                bannerController = BannerHelper.forView(rootView.findViewById(ViewIdResources.sponsorTabBar))
                        .forPlace(getDataManager().getEmptyText())
                        .withActivity(activity)
                        .withBannerHandler(bannerHandler)
                        .build();
                bannerController.start();
            }

            // Announces that the list is ready, after a fresh load and after a reuse alike.
            de.greenrobot.event.EventBus.getDefault().post(new ListLoadedEvent());
        }
    }

    ListDataSource<T> getDataManager() {
        // A provider is asked again on each call, so the provider decides whether the same source
        // comes back.
        return dataManager != null ? dataManager : dataManagerProvider.getDataSource();
    }

    private void setUpSearchView(MenuItem menuItem) {
        View searchView = menuItem.getActionView();
        // The menu may give either the platform or the support search view; anything that is not
        // the platform one is cast to the support one.
        if (searchView instanceof SearchView) {
            this.searchView = (SearchView) searchView;
            this.searchView.setQueryHint(StringUtils.getString(getContext(), ListStringResources.action_search));
            this.searchView.setOnQueryTextListener(this);
            SearchViewListener searchViewListener = new SearchViewListener(this);
            this.searchView.setOnSearchClickListener(searchViewListener);
            this.searchView.setOnCloseListener(searchViewListener);
        } else {
            this.supportSearchView = (android.support.v7.widget.SearchView) searchView;
            this.supportSearchView.setQueryHint(StringUtils.getString(getContext(), ListStringResources.action_search));
            this.supportSearchView.setOnQueryTextListener(new SupportQueryTextListener(this));
            SupportSearchViewListener searchViewListener = new SupportSearchViewListener(this);
            this.supportSearchView.setOnSearchClickListener(searchViewListener);
            this.supportSearchView.setOnCloseListener(searchViewListener);
        }
    }
}
