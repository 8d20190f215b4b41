/*
 * Implements AppComponent by wiring one provider per dependency in initialize(), each built from
 * the builder's modules. Every accessor then answers with a single get() on the matching provider.
 * Providers wrapped in ScopedProvider hand out one shared instance for the component's lifetime,
 * and the rest call into their module on every get(). The tracker depends on the context and
 * app-id providers, so those are created before it.
 */
package de.elmenex.messeapp.core.di.component;

import dagger.internal.ScopedProvider;

import com.google.android.gms.analytics.Tracker;

import de.elmenex.messeapp.core.CoreApplication;
import de.elmenex.messeapp.core.activities.BaseActivity;
import de.elmenex.messeapp.core.di.module.ActivityFactory;
import de.elmenex.messeapp.core.di.module.AppIdFactory;
import de.elmenex.messeapp.core.di.module.ContextFactory;
import de.elmenex.messeapp.core.di.module.FavoritesFactory;
import de.elmenex.messeapp.core.di.module.LifecycleModule;
import de.elmenex.messeapp.core.di.module.LifecycleModuleFactory;
import de.elmenex.messeapp.core.di.module.ListModule;
import de.elmenex.messeapp.core.di.module.TrackerFactory;
import de.elmenex.messeapp.core.favorites.SubeventNotificationText;
import de.elmenex.messeapp.core.pages.PageStateStore;
import de.elmenex.messeapp.core.pages.PageStateStoreProvider;
import de.elmenex.messeapp.core.banner.SponsorBannerProvider;
import de.elmenex.messeapp.core.banner.SponsorBannerProviderFactory;

import javax.inject.Provider;

public final class AppComponentImpl implements AppComponent {
  private Provider<BaseActivity> activityProvider;

  private Provider<PageStateStore> appStateProvider;

  private Provider<Tracker> trackerProvider;

  private Provider<SponsorBannerProvider> sessionProvider;

  private Provider<SubeventNotificationText> favoritesProvider;

  private Provider<LifecycleModule> lifecycleModuleProvider;

  private Provider<CoreApplication> contextProvider;

  private Provider<String> appIdProvider;

  AppComponentImpl(AppComponentBuilder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static AppComponentBuilder builder() {
    return new AppComponentBuilder();
  }

  private void initialize(final AppComponentBuilder builder) {

    // Since provideLifecycleModule returns this, lifecycleModule() always yields the same module
    // instance the builder received.
    this.lifecycleModuleProvider = LifecycleModuleFactory.create(builder.lifecycleModule);

    // Not passed through ScopedProvider.create, so each activity() call asks the module again and
    // follows later setActivity calls.
    this.activityProvider = ActivityFactory.create(builder.lifecycleModule);

    // Scoped, so every appState() caller shares one PageStateStore per component.
    this.appStateProvider = ScopedProvider.create(PageStateStoreProvider.getInstance());

    // Unscoped, but LifecycleModule returns the same context field each time. If that field is
    // null, get() throws NullPointerException.
    this.contextProvider = ContextFactory.create(builder.lifecycleModule);

    // Unscoped; it is only read when the tracker is first built.
    this.appIdProvider = AppIdFactory.create(builder.appModule);

    // Scoped, so the analytics configuration and newTracker run once, on the first tracker() call
    // and not at build time.
    this.trackerProvider =
        ScopedProvider.create(TrackerFactory.create(builder.appModule, contextProvider, appIdProvider));

    // Scoped: one SponsorBannerProvider is shared by all sponsorBannerProvider() calls.
    this.sessionProvider = ScopedProvider.create(SponsorBannerProviderFactory.provider());

    // Unscoped: each favorites() call asks AppModule again, and with the default module that
    // yields a new object each time.
    this.favoritesProvider = FavoritesFactory.create(builder.appModule);
  }

  @Override
  public BaseActivity activity() {
    return activityProvider.get();
  }

  @Override
  public PageStateStore appState() {
    return appStateProvider.get();
  }

  @Override
  public Tracker tracker() {
    return trackerProvider.get();
  }

  @Override
  public SponsorBannerProvider sponsorBannerProvider() {
    return sessionProvider.get();
  }

  @Override
  public SubeventNotificationText favorites() {
    return favoritesProvider.get();
  }

  @Override
  public LifecycleModule lifecycleModule() {
    return lifecycleModuleProvider.get();
  }

  @Override
  public ScreenSubcomponent screenSubcomponent() {
    // Not cached: every call creates a new child component.
    return new ScreenSubcomponentImpl(this);
  }

  @Override
  public ListComponent listComponent(ListModule listModule) {
    // Every call builds a new ListComponentImpl, so each list gets its own scoped presenter and
    // data source.
    return new ListComponentImpl(this, listModule);
  }
}
