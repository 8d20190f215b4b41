/*
 * Drives full and news-only data updates end to end under Robolectric. Each test starts a
 * ContentServer on port 8089 that serves the stubs/content directory, builds the dashboard
 * activity, and then runs DataUpdateService, either through the dashboard or with a hand-made
 * intent. The service works on its own threads, so the static helpers poll a condition with
 * waitFor, which idles the main looper between checks until the condition holds or sixty seconds
 * pass. updateFromDashboard wraps the dashboard's result receiver to capture the result code, and
 * textsOf flattens a view tree into newline-separated text for checking what is shown.
 * UserContentTest imports these helpers too.
 */
package de.elmenex.messeapp.core.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.ResultReceiver;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.AbstractMap.SimpleEntry;
import java.util.concurrent.Callable;

import de.elmenex.messeapp.core.AppSettings;
import de.elmenex.messeapp.core.LinkTarget;
import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.UrlResourceIds;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.ormlite.Settings;
import de.elmenex.messeapp.core.ormlite.SqliteOpenHelper;
import de.elmenex.messeapp.core.ormlite.event.Subevent;
import de.elmenex.messeapp.core.ormlite.exhibitor.Exhibitor;
import de.elmenex.messeapp.core.ormlite.exhibitor.Hall;
import de.elmenex.messeapp.core.ormlite.flexnavi.FlexNaviItem;
import de.elmenex.messeapp.core.ormlite.news.RssNewsEntry;
import de.elmenex.messeapp.core.ormlite.person.Person;
import de.elmenex.messeapp.core.ormlite.sponsor.Sponsor;
import de.elmenex.messeapp.core.pages.PageManager;
import de.elmenex.messeapp.core.tools.CoreUtils;
import de.quarilia.guide.drawer.BrandingDashboardActivity;
import de.quarilia.guide.drawer.BrandingMainActivity;
import stubs.content.ContentServer;

/**
 * Updates run through DataUpdateService against the content-server stand-in (stubs/content) at
 * the url_* settings.
 */
@RunWith(RobolectricTestRunner.class)
public class DataUpdateTest {

    /**
     * Started in setUp and stopped in tearDown, so each test gets its own server on port 8089.
     */
    private ContentServer contentServer;
    private BrandingDashboardActivity dashboard;
    private SqliteOpenHelper db;

    @Before
    public void setUp() throws IOException {
        contentServer = new ContentServer(8089, new File("stubs/content"));
        contentServer.start();
        // statics outlive each test's app: drop a database helper left over
        OpenHelperManager.setHelper(null);
        // setup() takes the activity through create, start and resume, so the dashboard has done
        // its start-up work before any test calls startDataUpdate.
        dashboard = Robolectric.buildActivity(BrandingDashboardActivity.class).setup().get();
        // Taken from the dashboard, so the assertions query the database helper the app itself
        // opened.
        db = dashboard.getDatabaseHelper();
    }

    @After
    public void tearDown() {
        contentServer.stop();
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp") // room for the whole exhibitor list
    public void fullUpdateFromTheDashboardFillsTheDatabase() throws Exception {
        // Result code 0 marks a successful update, while the failure tests expect 1. The counts
        // below are what the stubs/content data yield for each table.
        assertEquals(0, updateFromDashboard(dashboard));

        assertEquals(4, db.getDao(Exhibitor.class).countOf());
        assertEquals(5, db.getDao(Subevent.class).countOf());
        assertEquals(3, db.getDao(Person.class).countOf());
        assertEquals(3, db.getDao(Hall.class).countOf());
        assertEquals(6, db.getDao(FlexNaviItem.class).countOf());
        assertEquals(6, db.getDao(Sponsor.class).countOf());
        // Besides rows, the update writes files under CoreUtils.getFilesPath(). The relative path
        // is appended directly, so getFilesPath has to end with a separator.
        assertTrue(new File(CoreUtils.getFilesPath() + "sponsors/banner_home.png").isFile());
        assertTrue(new File(CoreUtils.getFilesPath() + "about.html").isFile());
        // The dashboard registered the pages the new data allow.
        assertNotNull(PageManager.getPage("conferencesAZ"));
        assertNotNull(PageManager.getPage("page_about"));

        // Selecting the exhibitorsAZ page item makes the dashboard start the main activity, which
        // startedMainActivity then builds from the recorded intent.
        dashboard.onPageItemSelected(new SimpleEntry<LinkTarget, String>(LinkTarget.PAGEITEM, "exhibitorsAZ"));
        final BrandingMainActivity main = startedMainActivity(dashboard);
        // The list fills asynchronously, so this polls until all four exhibitor names appear in
        // the recycler's text. The w360dp-h800dp qualifier gives the height needed for all four
        // rows to be laid out.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                String shown = textsOf(main.findViewById(ViewIds.recyclerListView));
                return shown.contains("Atlantic Ground Support") && shown.contains("Northwind Aero Systems")
                        && shown.contains("Orbital Works") && shown.contains("Skyline Avionics");
            }
        });
    }

    @Test
    public void failedDownloadEndsTheUpdateAsFailed() throws Exception {
        // The stand-in has no data for this environment and answers 404.
        AppSettings.getInstance().environmentName = "integration";

        // Result code 1 is the failure code. The update must then leave no exhibitors and no
        // LAST_UPDATE_DATETIME value, so a failed run cannot pass for a completed one.
        assertEquals(1, updateFromDashboard(dashboard));

        assertEquals(0, db.getDao(Exhibitor.class).countOf());
        Dao<Settings, String> settings = db.getDao(Settings.class);
        // The settings row itself must exist and only its value must be null; a missing row would
        // fail here with a NullPointerException rather than an assertion.
        assertNull(settings.queryForId(Settings.SettingName.LAST_UPDATE_DATETIME.toString()).getValue());
    }

    @Test
    public void newsUpdateOfTheAlarmStoresTheFeedAndNotifies() throws Exception {
        // Feed ids come from AppSettings, for the first configured RSS url and for the YouTube
        // url, and updateFeeds sends both in one intent.
        int newsFeed = AppSettings.getInstance().getIdForValue(CoreUtils.getResStringArray(UrlResourceIds.url_news_rss_feeds)[0]);
        int youtubeFeed = AppSettings.getInstance().getIdForResource(StringResourceIds.url_youtube);
        // an install past its first update, after which new news are no longer stored as read
        CoreUtils.getPreferences().edit().putBoolean(AppSettings.KEY_INITIAL_DB_UPDATE, false).commit();
        // showNotification true asks the service to notify about what it stored.
        updateFeeds(true, newsFeed, youtubeFeed);

        // Each feed yields two stored entries, yet one notification is expected for the whole run,
        // not one per feed or per entry.
        assertEquals(2, db.getDao(RssNewsEntry.class).queryForEq("feedId", newsFeed).size());
        assertEquals(2, db.getDao(RssNewsEntry.class).queryForEq("feedId", youtubeFeed).size());
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).size());
    }

    @Test
    public void withoutNetworkTheUpdateToastsAndEndsAsFailed() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the service answers the receiver with 1 and shows the no-network
        // toast instead of downloading.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        assertEquals(1, updateFromDashboard(dashboard));

        assertEquals(CoreUtils.getResString(StringResourceIds.alert_update_no_network), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Runs the dashboard's update and returns the result code its receiver gets.
     */
    public static int updateFromDashboard(final BrandingDashboardActivity dashboard) {
        // Under Robolectric this only records a started-service intent; the service itself is
        // built and started by hand below.
        dashboard.startDataUpdate();
        Intent intent = shadowOf(dashboard).getNextStartedService();
        // The dashboard's own receiver is kept, so the wrapper can forward every result to it and
        // the dashboard resets its screen as it would in the app.
        final ResultReceiver dashboardReceiver = intent.getParcelableExtra(DataUpdateService.EXTRA_RESULT_RECEIVER);
        // -1 means no result arrived. A one-element array is used because the anonymous receiver
        // can only capture effectively final locals.
        final int[] result = {-1};
        // With a null handler, send calls onReceiveResult directly on the sending thread, so the
        // code is recorded before the dashboard receiver sees it.
        intent.putExtra(DataUpdateService.EXTRA_RESULT_RECEIVER, new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                result[0] = resultCode;
                dashboardReceiver.send(resultCode, resultData);
            }
        });
        // create() and then startCommand(flags 0, startId 1) run onCreate and onStartCommand as
        // the system would.
        Robolectric.buildService(DataUpdateService.class, intent).create().startCommand(0, 1);
        // The dashboard keeps the screen on until its receiver has reset the screen.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return (dashboard.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) == 0;
            }
        });
        // Once the flag has cleared, the wrapper has already stored the code, since it records
        // before forwarding.
        return result[0];
    }

    /**
     * Runs the news update of the background alarm for these feeds.
     */
    public static void updateFeeds(boolean showNotification, int... feeds) {
        // The feed id array and InAppContext.NO select the background news path, not a full
        // update.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DataUpdateService.class)
                .putExtra(DataUpdateService.EXTRA_RSS_FEED_ID, feeds)
                .putExtra(DataUpdateService.EXTRA_IN_APP_CONTEXT, InAppContext.NO)
                .putExtra(DataUpdateService.EXTRA_SHOW_NOTIFICATION, showNotification);
        // Final, so the polling callable can read the controller.
        final ServiceController<DataUpdateService> service = Robolectric.buildService(DataUpdateService.class, intent).create().startCommand(0, 1);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Robolectric records stopSelf calls, and the wait ends once the service has
                // stopped itself.
                return shadowOf(service.get()).isStoppedBySelf();
            }
        });
        assertEquals(1, shadowOf(service.get()).getStopSelfId()); // the start it answers
    }

    /**
     * The main activity the dashboard started last, created and shown.
     */
    public static BrandingMainActivity startedMainActivity(BrandingDashboardActivity dashboard) {
        // getNextStartedActivity takes the intent off Robolectric's queue, so a second call would
        // see the next started activity or null.
        return Robolectric.buildActivity(BrandingMainActivity.class, shadowOf(dashboard).getNextStartedActivity()).setup().get();
    }

    /**
     * Runs the main looper while the downloads and nodes run on their own threads.
     */
    public static void waitFor(Callable<Boolean> condition) {
        // The loop has a sixty-second budget. Each round idles the main looper so posted callbacks
        // and results run, then sleeps 20 ms to let background threads move on.
        long deadline = System.currentTimeMillis() + 60000;
        try {
            while (!condition.call()) {
                assertTrue("timed out", System.currentTimeMillis() < deadline);
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // Exceptions from the condition or from sleep are rethrown as AssertionError, so
            // callers need no throws clause. The timeout's AssertionError is an Error and passes
            // this catch unchanged.
            throw new AssertionError(e);
        }
    }

    public static void waitForText(final View view, final String text) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Polls until the text appears anywhere in the view's flattened text.
                return textsOf(view).contains(text);
            }
        });
    }

    public static String textsOf(View view) {
        // The walk is depth-first. A TextView (EditText and Button included) gives its text plus a
        // newline and its children are not visited; a ViewGroup gives its children's texts in
        // child order; any other view gives "". Example: a group holding TextViews "A" and "B"
        // yields "A\nB\n".
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder texts = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(textsOf(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }
}
