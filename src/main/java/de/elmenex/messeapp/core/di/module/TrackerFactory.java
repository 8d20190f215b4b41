/*
 * Builds the analytics Tracker by taking the application from contextProvider and the app id from
 * appIdProvider, then handing both to AppModule.provideTracker. It does no caching itself.
 * AppComponentImpl wraps it in ScopedProvider so the setup runs once.
 */
package de.elmenex.messeapp.core.di.module;

import dagger.internal.Factory;

import com.google.android.gms.analytics.Tracker;

import de.elmenex.messeapp.core.CoreApplication;

import javax.inject.Provider;

public final class TrackerFactory implements Factory<Tracker> {
    private final AppModule module;

    private final Provider<CoreApplication> contextProvider;

    private final Provider<String> appIdProvider;

    @Override
    public Tracker get() {
        return provideTracker();
    }

    /**
     * Both dependencies come in as providers, so building the component resolves neither the
     * context nor the app id.
     */
    public TrackerFactory(
            AppModule module,
            Provider<CoreApplication> contextProvider,
            Provider<String> appIdProvider) {
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert appIdProvider != null;
        this.appIdProvider = appIdProvider;
    }

    public Tracker provideTracker() {
        // Both providers are evaluated before the module call, context first. If either throws
        // NullPointerException, tracker creation is aborted.
        Tracker result =
                this.module.provideTracker(contextProvider.get(), appIdProvider.get());
        if (result == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return result;
    }

    public static Factory<Tracker> create(
            AppModule module,
            Provider<CoreApplication> contextProvider,
            Provider<String> appIdProvider) {
        return new TrackerFactory(module, contextProvider, appIdProvider);
    }
}
