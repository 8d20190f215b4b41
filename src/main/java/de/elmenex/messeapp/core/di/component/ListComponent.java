/*
 * Fragment-scoped child graph for one list page. It exposes the presenter and the data source
 * built from that page's ListModule.
 */
package de.elmenex.messeapp.core.di.component;

import dagger.Subcomponent;

import android.support.annotation.Nullable;

import de.elmenex.messeapp.core.di.module.ListModule;
import de.elmenex.messeapp.core.di.scope.FragmentScope;
import de.elmenex.messeapp.core.list.ListDataSourceFactory;
import de.elmenex.module.android.listengine.datasource.ListDataSource;

@FragmentScope
@Subcomponent(modules = { ListModule.class })
public interface ListComponent {
    ListDataSourceFactory<?> listPresenter();

    // Null whenever the page is not a SearchableListPage.
    @Nullable ListDataSource<?> listEngine();
}
