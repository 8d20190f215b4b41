/*
 * Builds a ListDataSourceFactory in two steps: it first fetches the page from pageProvider, then
 * passes it to ListModule.provideListPresenter and rejects a null result. Each get() repeats both
 * steps. Sharing comes only from the ScopedProvider that ListComponentImpl wraps around this
 * factory.
 */
package de.elmenex.messeapp.core.di.module;

import dagger.internal.Factory;

import de.elmenex.messeapp.core.list.ListDataSourceFactory;
import de.elmenex.messeapp.core.pages.BasePage;

import javax.inject.Provider;

public final class ListPresenterFactory implements Factory<ListDataSourceFactory<?>> {
    private final ListModule module;

    private final Provider<BasePage> pageProvider;

    @Override
    public ListDataSourceFactory<?> get() {
        return provideListPresenter();
    }

    /**
     * The page arrives as a provider rather than a value, so it is resolved on get() and not when
     * the factory is built.
     */
    public ListPresenterFactory(ListModule module, Provider<BasePage> pageProvider) {
        assert module != null;
        this.module = module;
        assert pageProvider != null;
        this.pageProvider = pageProvider;
    }

    public ListDataSourceFactory<?> provideListPresenter() {
        // When pageProvider is a PageFactory, a null page already throws there, before
        // the module is reached.
        ListDataSourceFactory<?> result = this.module.provideListPresenter(pageProvider.get());
        // With ListModule's own method, which always constructs a new object, this check never
        // fails.
        if (result == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return result;
    }

    public static Factory<ListDataSourceFactory<?>> create(
            ListModule module, Provider<BasePage> pageProvider) {
        return new ListPresenterFactory(module, pageProvider);
    }
}
