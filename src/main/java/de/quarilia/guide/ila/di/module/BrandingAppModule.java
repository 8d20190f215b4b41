package de.quarilia.guide.ila.di.module;

import de.elmenex.messeapp.core.di.module.AppModule;
import de.quarilia.guide.drawer.BuildConfig;

/**
 * The brand's app module. It keeps the core's providers and supplies the brand's application id.
 */
public class BrandingAppModule extends AppModule {

    @Override
    protected String provideAppId() {
        return BuildConfig.APPLICATION_ID;
    }
}
