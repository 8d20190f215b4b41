/*
 * Calls AppModule.provideFavorites() afresh on every get() and turns a null result into
 * NullPointerException.
 */
package de.elmenex.messeapp.core.di.module;

import dagger.internal.Factory;

import de.elmenex.messeapp.core.favorites.SubeventNotificationText;

public final class FavoritesFactory implements Factory<SubeventNotificationText> {
    private final AppModule module;

    @Override
    public SubeventNotificationText get() {
        return provideFavorites();
    }

    /**
     * The assert only runs when assertions are enabled. Otherwise a null module fails later,
     * inside get().
     */
    public FavoritesFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    /**
     * AppComponentImpl does not scope this provider, so each favorites() call gets whatever new
     * instance the module returns.
     */
    public SubeventNotificationText provideFavorites() {
        SubeventNotificationText result = this.module.provideFavorites();
        if (result == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return result;
    }

    public static Factory<SubeventNotificationText> create(AppModule module) {
        return new FavoritesFactory(module);
    }
}
