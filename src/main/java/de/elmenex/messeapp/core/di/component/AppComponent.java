/*
 * Declares the application-wide object graph, built from AppModule and LifecycleModule. It exposes
 * the current activity, the page state store, the analytics tracker, the sponsor banner provider,
 * the notification text and the lifecycle module itself. It also opens child graphs for lists and
 * for screens.
 */
package de.elmenex.messeapp.core.di.component;

import com.google.android.gms.analytics.Tracker;

import de.elmenex.messeapp.core.activities.BaseActivity;
import de.elmenex.messeapp.core.di.module.AppModule;
import de.elmenex.messeapp.core.di.module.LifecycleModule;
import de.elmenex.messeapp.core.di.module.ListModule;
import de.elmenex.messeapp.core.di.scope.ApplicationScope;
import de.elmenex.messeapp.core.favorites.SubeventNotificationText;
import de.elmenex.messeapp.core.pages.PageStateStore;
import de.elmenex.messeapp.core.banner.SponsorBannerProvider;

@dagger.Component(modules = { AppModule.class, LifecycleModule.class })
@ApplicationScope
public interface AppComponent {
    BaseActivity activity();

    PageStateStore appState();

    Tracker tracker();

    SponsorBannerProvider sponsorBannerProvider();

    SubeventNotificationText favorites();

    LifecycleModule lifecycleModule();
    // Each list needs its own ListModule, so the module is passed per call rather than fixed at
    // build time.
    ListComponent listComponent(ListModule listModule);
    ScreenSubcomponent screenSubcomponent();
}
