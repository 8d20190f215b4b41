/*
 * Base for list pages built on the list engine's RecyclerFragment. The page itself serves as the
 * fragment's item click listener and search listener, and subclasses supply the items through
 * createDataSource. Each search is reported to analytics as a SEARCH event, but only when the
 * subclass returns a tracking name. The page state starts as an empty Bundle; the query and the
 * searchable flag live only in fields.
 */
package de.elmenex.messeapp.core.pages;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import de.elmenex.messeapp.core.AnalyticsAction;
import de.elmenex.messeapp.core.AnalyticsTracker;
import de.elmenex.messeapp.core.CoreApplication;
import de.elmenex.module.android.listengine.datasource.ListDataSource;
import de.elmenex.module.android.listengine.recycler.SearchListener;
import de.elmenex.module.android.listengine.recycler.OnItemClickListener;
import de.elmenex.module.android.listengine.recycler.RecyclerFragment;

public abstract class SearchableListPage<T> extends BasePage implements OnItemClickListener<T>, SearchListener {
    private static final long serialVersionUID = -2599962984106106210L;
    private String query;
    protected boolean searchable;

    /**
     * The query string is not searched with; createFragment passes it to the fragment as its page
     * title.
     */
    public SearchableListPage(String query, boolean searchable) {
        super(new Bundle());

        this.query = query;
        this.searchable = searchable;
    }

    @Override
    protected Fragment createFragment() {
        // The data source comes from getRegistration(), and the page title is the string given at
        // construction.
        return RecyclerFragment.newBuilder()
                .setPageTitle(query)
                .setOnItemClickListener(this)
                .setListDataManager(getRegistration().listEngine())
                .setBannerHandler(CoreApplication.getAppComponent().sponsorBannerProvider())
                .setSearchListener(this)
                .build();
    }

    @Override
    public void onSearch(String searchString) {
        String trackingName = getTrackingName();
        // A null tracking name means no event is sent. For example, tracking name "halls" and
        // search "b12" give the category "search_halls" and the label "search_b12".
        if (trackingName != null) {
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            tracker.trackEvent(
                    AnalyticsAction.SEARCH, "search_" + trackingName, "search_" + searchString, 0);
        }
    }

    /**
     * Implementations must return a non-null source, as the annotation declares.
     */
    @android.support.annotation.NonNull
    public abstract ListDataSource<T> createDataSource();
}
