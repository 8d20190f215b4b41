/*
 * Builds one list's providers from its ListModule. The data source and the presenter are scoped,
 * so repeated calls on this component return the same objects. The page provider is unscoped and
 * only feeds the presenter factory.
 */
package de.elmenex.messeapp.core.di.component;

import dagger.internal.ScopedProvider;

import de.elmenex.messeapp.core.di.module.PageFactory;
import de.elmenex.messeapp.core.di.module.ListEngineFactory;
import de.elmenex.messeapp.core.di.module.ListModule;
import de.elmenex.messeapp.core.di.module.ListPresenterFactory;
import de.elmenex.messeapp.core.list.ListDataSourceFactory;
import de.elmenex.messeapp.core.pages.BasePage;
import de.elmenex.module.android.listengine.datasource.ListDataSource;

import javax.inject.Provider;

final class ListComponentImpl implements ListComponent {
  private Provider<ListDataSourceFactory<?>> listPresenterProvider;

  private Provider<ListDataSource<?>> listEngineProvider;

  private final ListModule listModule;

  private Provider<BasePage> pageProvider;

  final AppComponentImpl appComponent;

  ListComponentImpl(AppComponentImpl appComponent, ListModule listModule) {
    this.appComponent = appComponent;

    // A null module fails here at construction rather than later, on the first get().
    if (listModule == null) {
      throw new NullPointerException();
    }
    this.listModule = listModule;

    initialize();
  }

  private void initialize() {

    // Created lazily on the first listEngine() call and reused afterwards.
    this.listEngineProvider = ScopedProvider.create(ListEngineFactory.create(this.listModule));

    this.pageProvider = PageFactory.create(this.listModule);

    // Scoped: the page is fetched and a ListDataSourceFactory constructed only on the first
    // listPresenter() call. A null page surfaces at that point as a NullPointerException from
    // PageFactory.
    this.listPresenterProvider =
        ScopedProvider.create(ListPresenterFactory.create(this.listModule, pageProvider));
  }

  @Override
  public ListDataSourceFactory<?> listPresenter() {
    return listPresenterProvider.get();
  }

  @Override
  public ListDataSource<?> listEngine() {
    return listEngineProvider.get();
  }
}
