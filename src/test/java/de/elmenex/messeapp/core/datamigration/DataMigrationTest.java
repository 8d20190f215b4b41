/*
 * Each test run serves stubs/content from a ContentServer on port 8089. The single test does a
 * full update, marks every stored news entry unread with raw SQL, then runs the YouTube feed
 * update twice. After the first update it waits for the migration to mark two entries read; after
 * the second it checks that the migration manager logged that no task remained for
 * AFTER_YOUTUBE_UPDATE.
 */
package de.elmenex.messeapp.core.datamigration;

import static de.elmenex.messeapp.core.update.DataUpdateTest.updateFeeds;
import static de.elmenex.messeapp.core.update.DataUpdateTest.updateFromDashboard;
import static de.elmenex.messeapp.core.update.DataUpdateTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.j256.ormlite.dao.Dao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.concurrent.Callable;

import de.elmenex.messeapp.core.AppSettings;
import de.elmenex.messeapp.core.CoreApplication;
import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.ormlite.news.RssNewsEntryUserContent;
import de.quarilia.guide.drawer.BrandingDashboardActivity;
import stubs.content.ContentServer;

/**
 * The migration task the app loads at its start runs after the first YouTube update from the
 * content-server stand-in. The app's start loads the tasks once per JVM, so this class holds one
 * test, which keeps the database helper the app's start opened for the task.
 */
@RunWith(RobolectricTestRunner.class)
public class DataMigrationTest {

    private ContentServer contentServer;

    @Before
    public void setUp() throws Exception {
        contentServer = new ContentServer(8089, new File("stubs/content"));
        contentServer.start();
    }

    @After
    public void tearDown() {
        contentServer.stop();
    }

    @Test
    public void youtubeEntriesAreMarkedReadAfterTheFirstYoutubeUpdateOnly() throws Exception {
        BrandingDashboardActivity dashboard = Robolectric.buildActivity(BrandingDashboardActivity.class).setup().get();
        assertEquals(0, updateFromDashboard(dashboard));
        // the unread videos an older version left
        final Dao<RssNewsEntryUserContent, String> userContent = dashboard.getDatabaseHelper().getDao(RssNewsEntryUserContent.class);
        // The raw UPDATE resets isRead on every row, so any entry read afterwards was marked by
        // the migration.
        userContent.updateRaw("UPDATE RssNewsEntryUserContent SET isRead = 0");

        int youtubeFeed = AppSettings.getInstance().getIdForResource(StringResourceIds.url_youtube);
        updateFeeds(false, youtubeFeed);
        // The migration runs after the feed update, so the test polls until exactly two entries
        // are read.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return userContent.queryForEq("isRead", true).size() == 2;
            }
        });
        assertTrue(userContent.queryForId("2016_ila##4/https://www.youtube.com/watch?v=opening2016/Wed Jun 01 18:00:00 UTC 2016").isRead());

        // Clearing the log leaves only the messages of the second update to search.
        ShadowLog.clear();
        updateFeeds(false, youtubeFeed);
        assertTrue(ShadowLog.getLogsForTag("DataMigrationManager").toString()
                .contains("no data migration tasks found for mode AFTER_YOUTUBE_UPDATE"));
        // The app's stored version is checked once both updates have run.
        assertEquals(40001, ((CoreApplication) RuntimeEnvironment.getApplication()).getStoredVersion());
    }
}
