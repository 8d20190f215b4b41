/*
 * Checks the news pages on feeds that the update service downloads from the local content server
 * on port 8089. setUp starts the server, drops any leftover database helper, opens the dashboard
 * and marks the first database update as done, so feeds fetched later are stored unread. One test
 * follows the news alarm: leaving the main activity schedules it, and the test runs the feed
 * update the alarm names. It then opens the notification's intent and checks that rows shown bold
 * turn plain once read. The other test loads the YouTube feed and checks that a video row leaves
 * the app through the confirmation dialog.
 */
package de.elmenex.messeapp.core.pages;

import static de.elmenex.messeapp.core.update.DataUpdateTest.startedMainActivity;
import static de.elmenex.messeapp.core.update.DataUpdateTest.textsOf;
import static de.elmenex.messeapp.core.update.DataUpdateTest.updateFeeds;
import static de.elmenex.messeapp.core.update.DataUpdateTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.AbstractMap.SimpleEntry;
import java.util.concurrent.Callable;

import de.elmenex.messeapp.core.AppSettings;
import de.elmenex.messeapp.core.LinkTarget;
import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.tools.CoreUtils;
import de.elmenex.messeapp.core.update.DataUpdateService;
import de.quarilia.guide.drawer.BrandingDashboardActivity;
import de.quarilia.guide.drawer.BrandingMainActivity;
import stubs.content.ContentServer;

/**
 * News feeds of the content-server stand-in, downloaded by the update service.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class NewsListsTest {

    private ContentServer contentServer;
    private BrandingDashboardActivity dashboard;

    @Before
    public void setUp() throws Exception {
        contentServer = new ContentServer(8089, new File("stubs/content"));
        contentServer.start();
        OpenHelperManager.setHelper(null);
        dashboard = Robolectric.buildActivity(BrandingDashboardActivity.class).setup().get();
        // an install past its first update, after which new news are no longer stored as read
        CoreUtils.getPreferences().edit().putBoolean(AppSettings.KEY_INITIAL_DB_UPDATE, false).commit();
    }

    @After
    public void tearDown() {
        contentServer.stop();
    }

    @Test
    public void newsAlarmsNotificationOpensTheNewsListWhoseEntriesAreReadInTheApp() {
        // Leaving the main activity sets the news alarm, whose update of the first feed this runs.
        dashboard.onPageItemSelected(new SimpleEntry<LinkTarget, String>(LinkTarget.PAGEITEM, NewsPageItem.NEWS_PAGE_ID));
        // Pausing and stopping the activity ends it the way leaving it would, and that is what
        // schedules the alarm.
        Robolectric.buildActivity(BrandingMainActivity.class, shadowOf(dashboard).getNextStartedActivity()).setup().pause().stop();
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        // The alarm's PendingIntent is unwrapped to the intent it would deliver, and the first
        // feed id in that intent is the feed updated next.
        Intent alarm = shadowOf(shadowOf(alarms).peekNextScheduledAlarm().operation).getSavedIntent();
        updateFeeds(true, alarm.getIntArrayExtra(DataUpdateService.EXTRA_RSS_FEED_ID)[0]);
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The first notification posted by the update is used; its content intent is what tapping
        // it would open.
        Intent tapped = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();

        BrandingMainActivity main = Robolectric.buildActivity(BrandingMainActivity.class, tapped).setup().get();
        // The alarm must be cancelled once the new main activity has been set up.
        assertNull(shadowOf(alarms).peekNextScheduledAlarm()); // a new main activity cancels the alarm
        ListView list = waitForRows(main, 2);
        assertTrue(textsOf(list.getChildAt(0)).contains("Shuttle buses from the city centre"));
        // A fresh entry shows a bold title, marking it as unread.
        assertTrue(isBold(list.getChildAt(0)));
        // The row view, its position and its id are passed in the same way the list would pass
        // them to its item click listener.
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        shadowOf(Looper.getMainLooper()).idle();
        // The entry opens its link in the app's WebView.
        assertEquals("http://www.example.com/news/shuttle", shadowOf((WebView) main.findViewById(ViewIds.info_WebView)).getLastLoadedUrl());

        main.onBackPressed();
        list = waitForRows(main, 2);
        // After going back, the opened entry is plain while the other is still bold, so reading
        // one entry marks only that entry.
        assertFalse(isBold(list.getChildAt(0)));
        assertTrue(isBold(list.getChildAt(1)));
    }

    @Test
    public void youtubeVideosOpenOutsideTheApp() {
        // Loads the feed whose id AppSettings maps to the url_youtube resource.
        updateFeeds(true, AppSettings.getInstance().getIdForResource(StringResourceIds.url_youtube));
        dashboard.onPageItemSelected(new SimpleEntry<LinkTarget, String>(LinkTarget.PAGEITEM, NewsPageItem.NEWS_PAGE_ID));
        BrandingMainActivity main = startedMainActivity(dashboard);
        // A bare view carrying the button's id is enough here, since the activity's onClick is
        // called with that view directly.
        View youtubeButton = new View(main);
        youtubeButton.setId(ViewIds.btn_youtube_showlist);

        main.onClick(youtubeButton);
        ListView list = waitForRows(main, 2);
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(main).clearNextStartedActivities();
        // Accepting the leave-the-app dialog starts the video intent. Clearing the queue first
        // leaves that intent as the only one to read.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent video = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("https://www.youtube.com/watch?v=interview2016", video.getDataString());
    }

    /**
     * Polls until a list with android.R.id.list exists and has exactly the given number of
     * laid-out children. It then looks the list up again rather than keeping the earlier
     * reference. A list with more rows than fit on screen would never reach the count.
     */
    private static ListView waitForRows(final BrandingMainActivity main, final int rows) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ListView list = (ListView) main.findViewById(android.R.id.list);
                return list != null && list.getChildCount() == rows;
            }
        });
        return (ListView) main.findViewById(android.R.id.list);
    }

    private static boolean isBold(View row) {
        Typeface title = ((TextView) row.findViewById(ViewIds.listitem_newstitle)).getTypeface();
        // A null typeface counts as not bold. The bit test also accepts BOLD_ITALIC, because that
        // style includes the BOLD bit.
        return title != null && (title.getStyle() & Typeface.BOLD) != 0;
    }
}
