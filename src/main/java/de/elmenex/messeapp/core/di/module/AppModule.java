package de.elmenex.messeapp.core.di.module;

import com.google.android.gms.analytics.ae;
import com.google.android.gms.analytics.c_2;

import de.elmenex.messeapp.core.CoreApplication;
import de.elmenex.messeapp.core.di.qualifier.DataQualifier;
import de.elmenex.messeapp.core.di.scope.FragmentScope;
import de.elmenex.messeapp.core.favorites.DefaultSubeventNotificationText;
import de.elmenex.messeapp.core.favorites.SubeventNotificationText;

@a.e
public class AppModule {
    @a.f
    @DataQualifier
    protected String provideAppId() {
        return "";
    }

    @a.f
    @FragmentScope
    ae provideTracker(CoreApplication context, @DataQualifier String appId) {
        c_2 instance = c_2.a(context);
        instance.b(1800);

        // This flag follows the application's integration-environment setting.
        instance.a(context.isIntegrationEnvironment());

        ae tracker = instance.a(appId);
        tracker.b(false);
        tracker.d(true);

        return tracker;
    }

    @a.f
    protected SubeventNotificationText provideFavorites() {
        return new DefaultSubeventNotificationText();
    }
}
