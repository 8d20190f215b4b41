package de.elmenex.messeapp.core.pages;

import a.a.d;

public enum PageStateStoreProvider implements d {
    INSTANCE;

    @Override
    public Object get() {
        return create();
    }

    /**
     * Every call builds a new PageStateStore; nothing is cached here.
     */
    public PageStateStore create() {
        return new PageStateStore();

    }

    public static d<PageStateStore> getInstance() {
        return INSTANCE;
    }
}
