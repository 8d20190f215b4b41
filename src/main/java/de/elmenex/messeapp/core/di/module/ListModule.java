/*
 * Supplies one list page's dependencies: the page itself, a data source when the page is
 * searchable, and a ListDataSourceFactory built from the page. ListComponentImpl reaches each of
 * these through its own factory.
 */
package de.elmenex.messeapp.core.di.module;

import android.support.annotation.Nullable;

import de.elmenex.messeapp.core.di.scope.FragmentScope;
import de.elmenex.messeapp.core.list.ListDataSourceFactory;
import de.elmenex.messeapp.core.pages.BasePage;
import de.elmenex.messeapp.core.pages.SearchableListPage;
import de.elmenex.module.android.listengine.datasource.ListDataSource;

@dagger.Module
public class ListModule {
    private BasePage page;

    /**
     * Not checked here; PageFactory throws on get() if the page is null.
     */
    public ListModule(BasePage page) {
        this.page = page;
    }

    @dagger.Provides
    BasePage providePage() {
        return page;
    }

    // only searchable list pages supply a list engine
    @dagger.Provides
    @FragmentScope
    @Nullable
    ListDataSource<?> provideListEngine() {
        return (page instanceof SearchableListPage) ? ((SearchableListPage) page).createDataSource() : null;
    }

    @dagger.Provides
    @FragmentScope
    ListDataSourceFactory<?> provideListPresenter(BasePage basePage) {
        return new ListDataSourceFactory<>(basePage);
    }
}
