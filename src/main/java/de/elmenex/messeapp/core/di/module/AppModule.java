/*
 * Supplies the app id, the analytics tracker and the notification text for the whole application.
 * Its provide methods are reached through AppIdFactory, TrackerFactory and FavoritesFactory. The
 * protected methods can be overridden in a subclass passed to AppComponentBuilder.appModule.
 */
package de.elmenex.messeapp.core.di.module;

import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.GoogleAnalytics;

import de.elmenex.messeapp.core.CoreApplication;
import de.elmenex.messeapp.core.di.qualifier.DataQualifier;
import de.elmenex.messeapp.core.di.scope.ApplicationScope;
import de.elmenex.messeapp.core.favorites.DefaultSubeventNotificationText;
import de.elmenex.messeapp.core.favorites.SubeventNotificationText;

@dagger.Module
public class AppModule {
    @dagger.Provides
    @DataQualifier
    protected String provideAppId() {
        return "";
    }

    @dagger.Provides
    @ApplicationScope
    Tracker provideTracker(CoreApplication context, @DataQualifier String appId) {
        GoogleAnalytics instance = GoogleAnalytics.getInstance(context);
        instance.setLocalDispatchPeriod(1800);

        // Dry-run mode is enabled when the application reports an integration environment, so hits
        // there are not sent.
        instance.setDryRun(context.isIntegrationEnvironment());

        Tracker tracker = instance.newTracker(appId);
        tracker.enableAutoActivityTracking(false);
        tracker.setAnonymizeIp(true);

        return tracker;
    }

    @dagger.Provides
    protected SubeventNotificationText provideFavorites() {
        return new DefaultSubeventNotificationText();
    }
}
