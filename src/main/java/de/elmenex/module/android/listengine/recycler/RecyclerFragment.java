/*
 * Concrete list fragment that fills its inherited fields from the fragment arguments and keeps UI
 * work on the main thread. onCreate reads each present argument and checks the setup before the
 * superclass runs. onCreateView keeps the root view so findViewById can serve the view-changed
 * notifier, which fills progressBar and emptyIndicator in onViewCreated. setUpViews and the
 * progress and empty-indicator updates are moved to the main looper, while loadInBackground runs
 * the superclass load on a background executor.
 */
package de.elmenex.module.android.listengine.recycler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import de.elmenex.messeapp.core.LayoutIds;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.module.android.bannerengine.handler.BannerHandler;
import de.elmenex.module.android.listengine.datasource.ListDataSource;
import de.elmenex.module.android.listengine.datasource.ListDataSourceProvider;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RecyclerFragment<T>
        extends RecyclerViewFragment<T>
        implements HasViews, OnViewChangedListener

{
    /**
     * Collects the onViewChanged listeners registered while onCreate runs; it is notified once the
     * view exists.
     */
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    /**
     * Bound to the main looper, so posted runnables run on the UI thread whichever thread posts
     * them.
     */
    private Handler mainHandler;

    private View rootView;

    /**
     * Argument keys shared with RecyclerFragmentBuilder; a value written under one of them is read
     * back in readArguments.
     */
    public static final String KEY_PAGE_TITLE = "pageTitle";

    public static final String KEY_SEARCH_ON_TEXT_CHANGE = "searchOnTextChange";

    public static final String KEY_ON_ITEM_CLICK_LISTENER = "onItemClickListener";

    public static final String KEY_LIST_DATA_MANAGER = "listDataManager";

    public static final String KEY_SEARCH_MENU_RES_ID = "searchMenuResId";

    public static final String KEY_BANNER_HANDLER = "bannerHandler";

    public static final String KEY_LIST_DATA_MANAGER_PROVIDER = "listDataManagerProvider";

    public static final String KEY_SEARCH_LISTENER = "searchListener";

    public RecyclerFragment() {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier the current one so the listener registered in initialize
        // goes into it; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        // Runs before super.onCreate, so the arguments are already in fields when the superclass
        // and checkArgumentsAndSetup use them.
        initialize(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Before onCreateView or after onDestroyView there is no view to search, so lookups return
        // null.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Inflates the default layout only when the superclass supplies no view.
        if (rootView == null) {
            rootView = inflater.inflate(LayoutIds.fragment_recyclerview, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Cleared before the superclass tears down, so later lookups see no stale view.
        rootView = null;
        super.onDestroyView();
    }

    private void initialize(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readArguments();
        checkArgumentsAndSetup();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must follow the assignment of rootView in onCreateView, because onViewChanged finds its
        // views through findViewById.
        viewChangedNotifier.notifyViewChanged(this);
    }

    public static <T> RecyclerFragmentBuilder<T> newBuilder() {
        return new RecyclerFragmentBuilder<>();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        progressBar = (ProgressBar) hasViews.findViewById(ViewIds.progress_bar);
        emptyIndicator = (TextView) hasViews.findViewById(ViewIds.empty_indicator);
    }

    private void readArguments() {
        Bundle args = getArguments();
        // Only keys that are present overwrite a field, so absent ones keep their defaults; a
        // missing bundle changes nothing.
        if (args != null) {
            if (args.containsKey(KEY_PAGE_TITLE)) {
                pageTitle = args.getString(KEY_PAGE_TITLE);
            }
            if (args.containsKey(KEY_SEARCH_ON_TEXT_CHANGE)) {
                searchOnTextChange = args.getBoolean(KEY_SEARCH_ON_TEXT_CHANGE);
            }
            if (args.containsKey(KEY_ON_ITEM_CLICK_LISTENER)) {
                clickListener = (OnItemClickListener<T>) args.getSerializable(KEY_ON_ITEM_CLICK_LISTENER);
            }
            if (args.containsKey(KEY_LIST_DATA_MANAGER)) {
                dataManager = (ListDataSource<T>) args.getSerializable(KEY_LIST_DATA_MANAGER);
            }
            if (args.containsKey(KEY_SEARCH_MENU_RES_ID)) {
                searchMenuResId = args.getInt(KEY_SEARCH_MENU_RES_ID);
            }
            if (args.containsKey(KEY_BANNER_HANDLER)) {
                bannerHandler = (BannerHandler) args.getSerializable(KEY_BANNER_HANDLER);
            }
            if (args.containsKey(KEY_LIST_DATA_MANAGER_PROVIDER)) {
                dataManagerProvider = (ListDataSourceProvider<T>) args.getSerializable(KEY_LIST_DATA_MANAGER_PROVIDER);
            }
            if (args.containsKey(KEY_SEARCH_LISTENER)) {
                searchListener = (SearchListener) args.getSerializable(KEY_SEARCH_LISTENER);
            }
        }
    }

    @Override
    public void setUpViews() {
        // On the main thread the superclass runs at once; from any other thread, such as the
        // background load, it is posted and runs later.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.setUpViews();
        } else {
            mainHandler.post(new Runnable() {

                @Override
                public void run() {
                    RecyclerFragment.super.setUpViews();
                }
            });
        }
    }

    @Override
    public void setProgressVisibility(final int visibility) {
        // Posted even from the main thread, so the change happens after the current message
        // finishes rather than inside this call.
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                RecyclerFragment.super.setProgressVisibility(visibility);
            }
        });
    }

    @Override
    public void setEmptyIndicatorVisible(final boolean visible) {
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                RecyclerFragment.super.setEmptyIndicatorVisible(visible);
            }
        });
    }

    @Override
    public void loadInBackground() {

        // The superclass load runs off the UI thread; its UI updates come back through the
        // overrides above.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    RecyclerFragment.super.loadInBackground();
                } catch (Throwable e) {
                    // Hands any failure to the default uncaught handler, so a background error is
                    // reported as an uncaught one instead of vanishing inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
