package de.elmenex.messeapp.core.activities;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.auth.AnonymousAWSCredentials;
import com.amazonaws.internal.StaticCredentialsProvider;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;

import de.elmenex.messeapp.core.AnalyticsTracker;
import de.elmenex.messeapp.core.AppSettings;
import de.elmenex.messeapp.core.ClickManager;
import de.elmenex.messeapp.core.CoreApplication;
import de.elmenex.messeapp.core.LayoutIds;
import de.elmenex.messeapp.core.LinkTarget;
import de.elmenex.messeapp.core.pages.NewsPageItem;
import de.elmenex.messeapp.core.pages.NewsPageKind;
import de.elmenex.messeapp.core.pages.PageManager;
import de.elmenex.messeapp.core.ormlite.Settings;
import de.elmenex.messeapp.core.ormlite.SqliteOpenHelper;
import de.elmenex.messeapp.core.pages.OptionsPage;
import de.elmenex.messeapp.core.tools.CoreUtils;
import de.elmenex.messeapp.core.tools.ViewTagFinder;
import de.elmenex.messeapp.core.update.DataUpdateService;
import de.elmenex.messeapp.core.update.InAppContext;
import de.elmenex.messeapp.core.update.navigation.NavigationBuilder;
import de.elmenex.module.android.bannerengine.BannerHelper;
import de.elmenex.module.android.database.config.AppConfig;

import java.sql.SQLException;
import java.util.AbstractMap;

/**
 * Start screen with the navigation drawer. It registers the pages, opens a selected page in the
 * main activity, runs the full data update and registers for push messages. It keeps a static
 * reference to the newest created instance.
 */
public abstract class DashboardActivity extends NaviDrawerActivity implements View.OnClickListener {

    private static final String TAG = "DashboardActivity";

    /**
     * Set in onCreate and cleared in onDestroy. GcmRegisterTask uses it as its context.
     */
    static DashboardActivity instance;

    /**
     * Created by GcmRegisterTask on its first run; regId holds the stored or newly registered id.
     */
    GoogleCloudMessaging gcm;
    String regId;

    /**
     * Built by the subclass in onCreate; started in onStart and stopped in onStop.
     */
    protected BannerHelper bannerEngine;

    private SqliteOpenHelper dbHelper;

    private final AWSCredentialsProvider credentialsProvider = new StaticCredentialsProvider(new AnonymousAWSCredentials());

    /**
     * May return null before the first onCreate and after onDestroy.
     */
    public static DashboardActivity getInstance() {
        return instance;
    }

    /**
     * The subclass requests its window features before calling this, and builds the drawer and
     * banners after it, since both need the dashboard layout.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        instance = this;
        dbHelper = OpenHelperManager.getHelper(this, SqliteOpenHelper.class);

        setContentView(LayoutIds.activity_dashboard);

        // Pages and fragments reach the click handler and the tracker through their static getters.
        ClickManager.setInstance(createPageLoader());
        AnalyticsTracker.getInstance(getApplicationContext());

        registerPages();
        updateVersionStatus();
        bindPageItemClicks();

        if (AppSettings.getInstance().isPushEnabled) {
            registerGcm();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A main activity took the click handler over; the dashboard takes it back.
        ClickManager.getInstance().setActivity(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (bannerEngine != null) {
            bannerEngine.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (bannerEngine != null) {
            bannerEngine.cancelTimer();
            bannerEngine.hideBanners();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bannerEngine != null) {
            bannerEngine.destroy();
        }
        instance = null;

        // Balances the getHelper call in onCreate.
        if (dbHelper != null) {
            OpenHelperManager.releaseHelper();
            dbHelper = null;
        }
    }

    @Override
    public SqliteOpenHelper getDatabaseHelper() {
        return dbHelper;
    }

    /**
     * Creates the click handler that ClickManager.getInstance() returns from then on.
     */
    protected abstract ClickManager createPageLoader();

    /**
     * Registers the core pages: the options page of the main menu, the news list (opened by the
     * news notification) and the pages of the flexible navigation. It runs again after each full
     * update, so the registry is built anew each time.
     */
    protected void registerPages() {
        PageManager.clearPages();
        PageManager.registerPageAs("menu_options", new OptionsPage());
        PageManager.registerPage(new NewsPageItem(NewsPageItem.NEWS_PAGE_ID, NewsPageKind.RSS_NEWS));
        NavigationBuilder.build();
    }

    /**
     * Shows the app version and the time of the last full update in the version line of the
     * dashboard layout. The line is looked up by name; without it nothing is shown.
     */
    protected void updateVersionStatus() {
        final int viewId = getResources().getIdentifier("textViewVersionDashboard", "id", getPackageName());
        final TextView versionView = viewId > 0 ? (TextView) findViewById(viewId) : null;
        if (versionView == null) {
            return;
        }

        String status = CoreUtils.getVersionName();
        try {
            final Dao<Settings, String> settingsDao = dbHelper.getDao(Settings.class);
            final Settings lastUpdate = settingsDao.queryForId(Settings.SettingName.LAST_UPDATE_DATETIME.toString());
            if (lastUpdate != null && lastUpdate.getValue() != null) {
                status += " / " + lastUpdate.getValue();
            }
        } catch (SQLException e) {
            Log.e(TAG, "failed to read the last update time", e);
        }
        versionView.setText(status);
    }

    /**
     * Views of the dashboard tagged like "pageitem##exhibitor" open that page, as in NaviFragment.
     */
    private void bindPageItemClicks() {
        final String pageItemTag = LinkTarget.PAGEITEM.name().toLowerCase() + "##";
        final View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                final String pageId = ((String) view.getTag()).split("##")[1];
                onPageItemSelected(new AbstractMap.SimpleEntry<LinkTarget, String>(LinkTarget.PAGEITEM, pageId));
            }
        };
        for (View item : ViewTagFinder.findViewsByTag((ViewGroup) findViewById(android.R.id.content), pageItemTag + ".*")) {
            item.setOnClickListener(listener);
        }
    }

    /**
     * Drawer entries come here with their page id (see getContentType) and open in the main activity.
     */
    @Override
    protected ContentType getContentType() {
        return ContentType.ACTIVITY;
    }

    /**
     * Starts the main activity with the selected page as its "pageLink" extra. It is started for a
     * result, so that its update menu item hands the update back to the dashboard.
     */
    @Override
    public void onPageItemSelected(final AbstractMap.SimpleEntry<LinkTarget, String> selectedPage) {
        final Intent intent = new Intent(this, ((CoreApplication) getApplication()).getMainActivityClass());
        intent.putExtra("pageLink", selectedPage);
        startActivityForResult(intent, AppSettings.getInstance().requestCode);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // MainActivity finishes with "runUpdate" when its update item is picked.
        if (requestCode == AppSettings.getInstance().requestCode && resultCode == RESULT_OK
                && data != null && data.getBooleanExtra("runUpdate", false)) {
            startDataUpdate();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Buttons of the dashboard layout reach this through android:onClick.
     */
    @Override
    public void onClick(final View view) {
        ClickManager.getInstance().onClick(view);
    }

    /**
     * Runs the full update of all content and feeds with the dashboard as host of its dialogs. The
     * screen stays on until DashboardUpdateReceiver has refreshed the dashboard.
     */
    public void startDataUpdate() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        final Intent intent = new Intent(this, DataUpdateService.class);
        intent.putExtra(DataUpdateService.EXTRA_IN_APP_CONTEXT, InAppContext.DASHBOARD);
        intent.putExtra(DataUpdateService.EXTRA_RESULT_RECEIVER, new DashboardUpdateReceiver(this, null));
        startService(intent);
    }

    /**
     * Makes the topic the selected one, as CoreApplication restores it at start, and loads its
     * data.
     */
    void setTopic(final String topic) {
        AppSettings.getInstance().selectedTopic = topic;
        CoreUtils.getPreferences().edit().putString(AppSettings.KEY_LAST_SELECTED_TOPIC, topic).apply();
        CoreUtils.updateFilesPath();
        AppConfig.topic = topic;

        startDataUpdate();
    }

    /**
     * Registers in the background unless a registration id is stored for this app version.
     */
    private void registerGcm() {
        regId = CoreUtils.getPreferences().getString(AppSettings.KEY_GCM_REG_ID, "");
        final int regIdVersion = CoreUtils.getPreferences().getInt(AppSettings.KEY_GCM_REG_ID_APP_VERSION, 0);
        if (regId.isEmpty() || regIdVersion != CoreUtils.getVersionCode()) {
            new GcmRegisterTask(this).execute();
        }
    }

    /**
     * Stores the registration id together with the app version it was registered for.
     */
    void saveGcmRegId(final Context context, final String regId) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(AppSettings.KEY_GCM_REG_ID, regId)
                .putInt(AppSettings.KEY_GCM_REG_ID_APP_VERSION, CoreUtils.getVersionCode())
                .apply();
    }

    /**
     * The task that announces the registration id to the push server (AWS SNS).
     */
    AsyncTask<Void, Void, Void> getGcmTask(final String regId) {
        return ((CoreApplication) getApplication()).createGcmRegistrar(regId);
    }

    /**
     * Credentials of the SNS client in AwsSnsConfigurationTask. A plain stand-in for the provider
     * of the AWS sign-in service: anonymous credentials, with which the SDK signs no request, as
     * the SNS stand-in (stubs/java/stubs/sns) checks none.
     */
    public AWSCredentialsProvider getCredentialsProvider() {
        return credentialsProvider;
    }
}
