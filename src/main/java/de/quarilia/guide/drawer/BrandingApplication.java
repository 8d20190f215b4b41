/*
 * Plugs the branding-specific classes into the shared core application. It names the dashboard as
 * the start activity and the branding main activity as the main activity. It also supplies the
 * branding dependency module and a BrandingConfiguration as the settings object, and reports that
 * it is not an integration environment.
 */
package de.quarilia.guide.drawer;

import android.content.Context;

import de.elmenex.messeapp.core.AppSettings;
import de.elmenex.messeapp.core.CoreApplication;
import de.elmenex.messeapp.core.activities.DashboardActivity;
import de.elmenex.messeapp.core.activities.MainActivity;
import de.elmenex.messeapp.core.di.module.AppModule;
import de.quarilia.guide.ila.di.module.BrandingAppModule;

public class BrandingApplication extends CoreApplication {


    @Override
    public boolean isIntegrationEnvironment() {
        // Hard-wired to false, so this build always reports the non-integration environment.
        return false;
    }

    @Override
    public Class<? extends DashboardActivity> getStartActivityClass() {
        return BrandingDashboardActivity.class;
    }

    @Override
    protected AppModule createAppModule() {
        return new BrandingAppModule();
    }

    @Override
    public Class<? extends MainActivity> getMainActivityClass() {
        return BrandingMainActivity.class;
    }

    @Override
    protected AppSettings createAppSettings(Context context) {
        return new BrandingConfiguration(context);
    }
}
