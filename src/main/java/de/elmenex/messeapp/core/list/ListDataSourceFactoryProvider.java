/*
 * Dagger-style factory that builds a new ListDataSourceFactory on each get(), taking the BasePage
 * from the given provider at that moment.
 */
package de.elmenex.messeapp.core.list;

import de.elmenex.messeapp.core.pages.BasePage;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ListDataSourceFactoryProvider<T> implements Factory<ListDataSourceFactory<T>> {
  private final Provider<BasePage> coreProvider;

  public ListDataSourceFactoryProvider(Provider<BasePage> coreProvider) {  
    // This null check runs only when assertions are enabled.
    assert coreProvider != null;
    this.coreProvider = coreProvider;
  }

  @Override
  public ListDataSourceFactory<T> get() {    
    return new ListDataSourceFactory<T>(coreProvider.get());  
  }

  /**
   * Static shorthand for the constructor, returned under the Factory type.
   */
  public static <T> Factory<ListDataSourceFactory<T>> create(Provider<BasePage> coreProvider) {    
    return new ListDataSourceFactoryProvider<T>(coreProvider);  
  }
}
