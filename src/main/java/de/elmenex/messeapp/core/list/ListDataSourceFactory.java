/*
 * Hands the list engine a data source by casting what the injected page's registration returns
 * from listEngine().
 */
package de.elmenex.messeapp.core.list;

import de.elmenex.messeapp.core.pages.BasePage;
import de.elmenex.module.android.listengine.datasource.ListDataSource;
import de.elmenex.module.android.listengine.datasource.ListDataSourceProvider;

import javax.inject.Inject;

public class ListDataSourceFactory<T> implements ListDataSourceProvider<T> {
  private static final long serialVersionUID = 8181795432686236104L;

  private static final String TAG = ListDataSourceFactory.class.getSimpleName();

  private BasePage core;

  @Inject
  public ListDataSourceFactory(BasePage core) {
    this.core = core;
  }

  @Override
  public ListDataSource<T> getDataSource() {
    // The cast is unchecked for T, so the element type is not verified here.
    return (ListDataSource<T>) core.getRegistration().listEngine();
  }
}
