/*
 * Builds RecyclerFragment instances by collecting settings in the inherited arguments bundle. Each
 * setter stores one value under the matching RecyclerFragment key and returns the builder for
 * chaining. build and create wrap a new fragment around that bundle, which the fragment reads in
 * onCreate.
 */
package de.elmenex.module.android.listengine.recycler;

import org.androidannotations.api.builder.FragmentBuilder;

import de.elmenex.module.android.bannerengine.handler.BannerHandler;
import de.elmenex.module.android.listengine.datasource.ListDataSource;
import de.elmenex.module.android.listengine.datasource.ListDataSourceProvider;

public class RecyclerFragmentBuilder<T>
        extends FragmentBuilder

{

    @Override
    public RecyclerViewFragment<T> build() {
        return create();
    }

    public RecyclerViewFragment<T> create() {
        // Each call makes a new fragment and gives it the builder's args bundle.
        RecyclerFragment<T> fragment_ = new RecyclerFragment<>();
        fragment_.setArguments(args);
        return fragment_;
    }

    public RecyclerFragmentBuilder setPageTitle(String pageTitle) {
        args.putString(RecyclerFragment.KEY_PAGE_TITLE, pageTitle);
        return this;
    }

    /**
     * When true, the list filters on each text change and not only on submit.
     */
    public RecyclerFragmentBuilder setSearchOnTextChange(boolean searchOnTextChange) {
        args.putBoolean(RecyclerFragment.KEY_SEARCH_ON_TEXT_CHANGE, searchOnTextChange);
        return this;
    }

    /**
     * The listener, data source, banner handler, provider and search listener go in through
     * putSerializable, so each must be Serializable to be stored in the bundle.
     */
    public RecyclerFragmentBuilder setOnItemClickListener(OnItemClickListener onItemClickListener) {
        args.putSerializable(RecyclerFragment.KEY_ON_ITEM_CLICK_LISTENER, onItemClickListener);
        return this;
    }

    public RecyclerFragmentBuilder setListDataManager(ListDataSource listDataManager) {
        args.putSerializable(RecyclerFragment.KEY_LIST_DATA_MANAGER, listDataManager);
        return this;
    }

    /**
     * RecyclerListFragment inflates this menu when the id is above zero, otherwise its default
     * search menu.
     */
    public RecyclerFragmentBuilder setSearchMenuResId(int searchMenuResId) {
        args.putInt(RecyclerFragment.KEY_SEARCH_MENU_RES_ID, searchMenuResId);
        return this;
    }

    public RecyclerFragmentBuilder setBannerHandler(BannerHandler bannerHandler) {
        args.putSerializable(RecyclerFragment.KEY_BANNER_HANDLER, bannerHandler);
        return this;
    }

    public RecyclerFragmentBuilder setListDataManagerProvider(ListDataSourceProvider listDataManagerProvider) {
        args.putSerializable(RecyclerFragment.KEY_LIST_DATA_MANAGER_PROVIDER, listDataManagerProvider);
        return this;
    }

    public RecyclerFragmentBuilder setSearchListener(SearchListener searchListener) {
        args.putSerializable(RecyclerFragment.KEY_SEARCH_LISTENER, searchListener);
        return this;
    }
}
