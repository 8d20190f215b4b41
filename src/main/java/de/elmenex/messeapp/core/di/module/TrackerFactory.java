package de.elmenex.messeapp.core.di.module;

import a.a.d;

import com.google.android.gms.analytics.ae;

import de.elmenex.messeapp.core.CoreApplication;

import javax.inject.Provider;

/**
 * Resolves context and appId when get() is called, not at construction, so each call sees their
 * current values.
 */
public final class TrackerFactory implements d<ae> {
    private final AppModule module;

    private final Provider<CoreApplication> contextProvider;

    private final Provider<String> appIdProvider;

    @Override
    public ae get() {
        return provideTracker();
    }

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

    /**
     * Throws if either provider throws, for example ContextFactory when the lifecycle module holds
     * no application, or if the module returns null.
     */
    public ae provideTracker() {
        ae result =
                this.module.provideTracker(contextProvider.get(), appIdProvider.get());
        if (result == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return result;
    }

    public static d<ae> create(
            AppModule module,
            Provider<CoreApplication> contextProvider,
            Provider<String> appIdProvider) {
        return new TrackerFactory(module, contextProvider, appIdProvider);
    }
}
