/*
 * Dagger factory enum whose single instance builds a new PageStateStore on every get or create
 * call.
 */
package de.elmenex.messeapp.core.pages;

import dagger.internal.Factory;

public enum PageStateStoreProvider implements Factory {
    INSTANCE;

    @Override
    public Object get() {
        return create();
    }

    public PageStateStore create() {
        return new PageStateStore();

    }

    public static Factory<PageStateStore> getInstance() {
        return INSTANCE;
    }
}
