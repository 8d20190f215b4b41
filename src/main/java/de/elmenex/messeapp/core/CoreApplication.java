/*
 * Application base class that sets up the process-wide singletons at start-up. It publishes
 * itself, builds the dependency injection component, installs the subclass's AppSettings,
 * initialises CoreUtils and data migration, then restores topic and environment from preferences.
 * Subclasses provide the settings object, app module, environment flag and activity classes. It
 * also keeps a stored version number in preferences; updateStoredVersion overwrites it with the
 * bundled value.
 */
package de.elmenex.messeapp.core;

import android.content.Context;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import de.elmenex.messeapp.core.activities.DashboardActivity;
import de.elmenex.messeapp.core.activities.MainActivity;
import de.elmenex.messeapp.core.datamigration.DataMigrationManager;
import de.elmenex.messeapp.core.di.component.AppComponent;
import de.elmenex.messeapp.core.di.component.AppComponentImpl;
import de.elmenex.messeapp.core.di.module.AppModule;
import de.elmenex.messeapp.core.di.module.LifecycleModule;
import de.elmenex.messeapp.core.gcm.AwsSnsConfigurationTask;
import de.elmenex.messeapp.core.tools.CoreUtils;
import de.elmenex.module.android.database.config.AppConfig;

public abstract class CoreApplication extends MultiDexApplication {
    private static CoreApplication instance;

    public static CoreApplication getInstance() {
        return instance;
    }

    private static AppComponent appComponent;

    public static AppComponent getAppComponent() {
        return appComponent;
    }


    private static final String VERSION_PREF_KEY = "appcoreVersion";
    private int storedVersion;

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;

        appComponent = AppComponentImpl.builder()
                .lifecycleModule(new LifecycleModule(this))
                .appModule(createAppModule())
                .build();

        // The settings must be installed before restoreSettings dereferences getInstance().
        // CoreUtils.init comes before the first getPreferences call.
        AppSettings.setInstance(createAppSettings(this));
        CoreUtils.init(this);
        // Is 0 until updateStoredVersion has written a value.
        this.storedVersion = CoreUtils.getPreferences().getInt(VERSION_PREF_KEY, 0);
        // unset the flag at the start, so that the sponsor splash will be shown when starting the app again
        CoreUtils.getPreferences().edit().putBoolean(AppSettings.KEY_SPONSOR_SPLASH_SHOWN, false).apply();
        DataMigrationManager.initialize(this);
        restoreSettings();

    }

    public final int getStoredVersion() {
        return this.storedVersion;
    }

    /**
     * Caches the appcore_version integer resource and persists it with apply.
     */
    public final void updateStoredVersion() {
        this.storedVersion = getResources().getInteger(IntegerRes.appcore_version);
        CoreUtils.getPreferences().edit().putInt(VERSION_PREF_KEY, this.storedVersion).apply();
        Log.i("CoreApplication", "appcore version updated");
    }

    protected abstract AppSettings createAppSettings(Context context);

    protected abstract AppModule createAppModule();

    public abstract boolean isIntegrationEnvironment();

    public AwsSnsConfigurationTask createGcmRegistrar(String registrationId) {
        return new AwsSnsConfigurationTask(registrationId);
    }

    public abstract Class<? extends MainActivity> getMainActivityClass();

    public abstract Class<? extends DashboardActivity> getStartActivityClass();

    private void restoreSettings() {
        // The current field value is the fallback when no topic was saved.
        AppSettings.getInstance().selectedTopic = CoreUtils.getPreferences().getString(
                AppSettings.KEY_LAST_SELECTED_TOPIC,
                AppSettings.getInstance().selectedTopic
        );
        CoreUtils.updateFilesPath();

        // The environment flag only gives the default; a stored KEY_ENVIRONMENT value, if present,
        // replaces it below.
        if (isIntegrationEnvironment()) {
            AppSettings.getInstance().environmentName = "integration";
        } else {
            AppSettings.getInstance().environmentName = "live";
        }

        AppSettings.getInstance().environmentName = CoreUtils.getPreferences().getString(
                AppSettings.KEY_ENVIRONMENT,
                AppSettings.getInstance().environmentName
        );

        // Runs after the topic is restored, so AppConfig gets the saved value.
        AppConfig.topic = AppSettings.getInstance().selectedTopic;
    }
}
