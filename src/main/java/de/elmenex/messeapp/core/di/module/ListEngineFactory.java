/*
 * Passes the module's data source through unchanged, null included, because the provide method is
 * marked @Nullable.
 */
package de.elmenex.messeapp.core.di.module;

import dagger.internal.Factory;

import android.support.annotation.Nullable;

import de.elmenex.module.android.listengine.datasource.ListDataSource;

public final class ListEngineFactory implements Factory<ListDataSource<?>> {
    private final ListModule module;

    @Override
    @Nullable
    public ListDataSource<?> get() {
        return provideListEngine();
    }

    public ListEngineFactory(ListModule module) {
        assert module != null;
        this.module = module;
    }

    /**
     * Unlike the other factories here, there is no null check. A non-searchable page yields null,
     * and callers of ListComponent.listEngine() must handle that.
     */
    @Nullable
    public ListDataSource<?> provideListEngine() {
        // Each call reaches the module, which calls createDataSource() again. The ScopedProvider
        // in ListComponentImpl limits this to the first request.
        ListDataSource<?> result = this.module.provideListEngine();
        return result;
    }

    public static Factory<ListDataSource<?>> create(ListModule module) {
        return new ListEngineFactory(module);
    }
}
