/*
 * Asks AppModule for the app id on each get() and rejects a null id with NullPointerException.
 */
package de.elmenex.messeapp.core.di.module;

import dagger.internal.Factory;

public final class AppIdFactory implements Factory<String> {
    private final AppModule module;

    @Override
    public String get() {
        return provideAppId();
    }

    public AppIdFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    /**
     * Only null is rejected; the string's content is not checked. A subclass of AppModule can
     * override the protected provideAppId.
     */
    public String provideAppId() {
        String result = this.module.provideAppId();
        if (result == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return result;
    }

    public static Factory<String> create(AppModule module) {
        return new AppIdFactory(module);
    }
}
