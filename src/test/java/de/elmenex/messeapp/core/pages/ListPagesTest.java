/*
 * Drives the app's list pages against data stored by a full update from the local content server
 * on port 8089. setUp starts the server, drops any leftover database helper and runs the update
 * from the dashboard. Each test then selects a page item on the dashboard or in the drawer, takes
 * the main activity this starts, and waits for the list's text. Some tests first change rows
 * through the ORMLite DAOs of the dashboard's helper, setting favourite timestamps or subevent
 * start times, so the page shows the case under test. Row taps go through tap, and assertDetailOf
 * checks the exhibitor detail fragment that a row opens.
 */
package de.elmenex.messeapp.core.pages;

import static de.elmenex.messeapp.core.update.DataUpdateTest.startedMainActivity;
import static de.elmenex.messeapp.core.update.DataUpdateTest.textsOf;
import static de.elmenex.messeapp.core.update.DataUpdateTest.updateFromDashboard;
import static de.elmenex.messeapp.core.update.DataUpdateTest.waitFor;
import static de.elmenex.messeapp.core.update.DataUpdateTest.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Resources;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.util.AbstractMap.SimpleEntry;
import java.util.Date;
import java.util.concurrent.Callable;

import de.elmenex.messeapp.core.LinkTarget;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.fragments.exhibitor.ExhibitorDetailFragment;
import de.elmenex.messeapp.core.ormlite.event.Subevent;
import de.elmenex.messeapp.core.ormlite.exhibitor.ExhibitorUserContent;
import de.elmenex.messeapp.core.tools.CoreUtils;
import de.quarilia.guide.drawer.BrandingDashboardActivity;
import de.quarilia.guide.drawer.BrandingMainActivity;
import stubs.content.ContentServer;

/**
 * List pages opened from the dashboard and its drawer, on the data of a full update from the
 * content-server stand-in (stubs/content).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class ListPagesTest {

    private ContentServer contentServer;
    private BrandingDashboardActivity dashboard;

    @Before
    public void setUp() throws IOException {
        contentServer = new ContentServer(8089, new File("stubs/content"));
        contentServer.start();
        // statics outlive each test's app: drop a database helper left over
        OpenHelperManager.setHelper(null);
        dashboard = Robolectric.buildActivity(BrandingDashboardActivity.class).setup().get();
        // The update must return 0, because every test reads the rows it stored.
        assertEquals(0, updateFromDashboard(dashboard));
    }

    @After
    public void tearDown() {
        contentServer.stop();
    }

    @Test
    public void searchFiltersTheExhibitorListAndARowOpensItsDetail() {
        dashboard.onPageItemSelected(new SimpleEntry<LinkTarget, String>(LinkTarget.PAGEITEM, "exhibitorsAZ"));
        BrandingMainActivity main = startedMainActivity(dashboard);
        final RecyclerView list = (RecyclerView) main.findViewById(ViewIds.recyclerListView);
        // The list fills asynchronously, so the test waits for a known exhibitor to appear before
        // it searches.
        waitForText(list, "Orbital Works");

        MenuItem search = shadowOf(main).getOptionsMenu().findItem(ViewIds.action_search);
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("avionics", true);
        // Waiting until the excluded name is gone shows that the filter has been applied to the
        // list.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !textsOf(list).contains("Orbital Works");
            }
        });
        // The filtered list keeps its letter section: the header "S" followed by its only match.
        assertEquals("S\nSkyline Avionics\n", textsOf(list));

        // Position 1 is the exhibitor row just below the "S" header at position 0.
        tap(list, 1);
        assertDetailOf(main, "Skyline Avionics");

        // Back on the list, clearing the search field and closing the search view shows all again.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        View searchView = shadowOf(main).getOptionsMenu().findItem(ViewIds.action_search).getActionView();
        View close = searchView.findViewById(Resources.getSystem().getIdentifier("search_close_btn", "id", "android"));
        // The first click clears the query text. The second click, on the now-empty field, closes
        // the search view and brings back the full list.
        close.performClick();
        close.performClick();
        waitForText(main.findViewById(ViewIds.recyclerListView), "Orbital Works");
    }

    @Test
    public void searchNarrowsTheCountryList() {
        dashboard.onPageItemSelected(new SimpleEntry<LinkTarget, String>(LinkTarget.PAGEITEM, "exhibitorCountries"));
        BrandingMainActivity main = startedMainActivity(dashboard);
        final RecyclerView list = (RecyclerView) main.findViewById(ViewIds.recyclerListView);
        waitForText(list, "United States");

        MenuItem search = shadowOf(main).getOptionsMenu().findItem(ViewIds.action_search);
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("de", true);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !textsOf(list).contains("United States");
            }
        });
        // Only Deutschland remains for "de", and this list shows no section header.
        assertEquals("Deutschland\n", textsOf(list));
    }

    @Test
    public void aProductRowListsTheExhibitorsOfThatProduct() {
        dashboard.onPageItemSelected(new SimpleEntry<LinkTarget, String>(LinkTarget.PAGEITEM, "exhibitorProducts"));
        BrandingMainActivity main = startedMainActivity(dashboard);
        RecyclerView list = (RecyclerView) main.findViewById(ViewIds.recyclerListView);
        waitForText(list, "Engine test rig");

        tap(list, 1); // Engine test rig
        // The product's exhibitors appear in the content frame; the test waits until one of them
        // shows.
        waitForText(main.findViewById(ViewIds.content_frame), "Northwind Aero Systems");
    }

    @Test
    public void favoritesOfTheDrawerListTheMarkedExhibitorsByHallAndARowOpensItsDetail() throws Exception {
        // IDs here join the event and the exhibitor id with "##". A set favourite timestamp is
        // what makes an exhibitor count as a favourite.
        Dao<ExhibitorUserContent, String> userContent = dashboard.getDatabaseHelper().getDao(ExhibitorUserContent.class);
        for (String id : new String[]{"2016_ila##ex2", "2016_ila##ex3"}) {
            ExhibitorUserContent exhibitor = userContent.queryForId(id);
            exhibitor.setFavoriteTimestamp(System.currentTimeMillis());
            userContent.update(exhibitor);
        }

        // Item 2 of the drawer's upper list opens the favourites page.
        shadowOf((ListView) dashboard.findViewById(ViewIds.left_drawer_upper_list)).performItemClick(2);
        BrandingMainActivity main = startedMainActivity(dashboard);
        // The first tab lists the favourite exhibitors under their halls.
        ListView list = (ListView) main.findViewById(android.R.id.list);
        // Each hall header comes before the favourites in that hall, and exhibitors that are not
        // favourites do not appear.
        waitForText(list, "Hall Hall 1 - Civil aviation\nSkyline Avionics\nHall Hall 2 - Space\nOrbital Works\n");

        // Position 1 is the first exhibitor, just below the Hall 1 header at position 0.
        shadowOf(list).performItemClick(1);
        assertDetailOf(main, "Skyline Avionics");
    }

    @Test
    public void whatsOnListsTheSubeventsOfTodayStartingNow() throws Exception {
        // Today's dates as the parser stores them: one starting now, one in 45 minutes.
        Date now = new Date();
        // Formatting and then parsing with the ISO date format drops the time of day, which leaves
        // today's date in the form the parser stores.
        Date today = CoreUtils.getIsoDateFormat().parse(CoreUtils.getIsoDateFormat().format(now));
        Dao<Subevent, String> subevents = dashboard.getDatabaseHelper().getDao(Subevent.class);
        String[] ids = {"2016_ila##d1", "2016_ila##d2"};
        for (int i = 0; i < ids.length; i++) {
            Subevent subevent = subevents.queryForId(ids[i]);
            subevent.setStartDate(today);
            // For i = 0 the start is now; for i = 1 it is now + 1 * 45 * 60000 ms, which is 45
            // minutes later. The round trip through the time format keeps only the time of day.
            subevent.setStartTime(CoreUtils.getTimeFormat().parse(CoreUtils.getTimeFormat().format(new Date(now.getTime() + i * 45 * 60000L))));
            subevents.update(subevent);
        }

        dashboard.onPageItemSelected(new SimpleEntry<LinkTarget, String>(LinkTarget.PAGEITEM, "whatson"));
        View list = startedMainActivity(dashboard).findViewById(ViewIds.recyclerListView);
        waitForText(list, "Opening keynote");

        // Only the subevent starting now may appear; the other subevent's title must be absent
        // from the list.
        assertFalse(textsOf(list).contains("Panel: small satellites"));
    }

    @Test
    public void theConferenceDaysAreTheDaysOfTheProgramme() {
        // Days are stored as midnight in Berlin, which is the evening before in UTC.
        dashboard.onPageItemSelected(new SimpleEntry<LinkTarget, String>(LinkTarget.PAGEITEM, "conferencesChronologic"));
        View list = startedMainActivity(dashboard).findViewById(ViewIds.recyclerListView);
        waitForText(list, "Jun 2016");
        // Exactly the two programme days must appear, in order, with no extra or shifted day.
        assertEquals("Wednesday, 01. Jun 2016\nThursday, 02. Jun 2016\n", textsOf(list));
    }

    /**
     * Sends a down event and an up event 10 ms apart at the centre of the visible child at the
     * given position, the way a finger tap would. Positions count visible children, headers
     * included.
     */
    private static void tap(RecyclerView list, int position) {
        View row = list.getChildAt(position);
        // getX and getY are relative to the list, which is the coordinate space the list's
        // dispatchTouchEvent expects.
        float x = row.getX() + row.getWidth() / 2f;
        float y = row.getY() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static void assertDetailOf(BrandingMainActivity main, String name) {
        // Idling first runs the fragment transaction that the click posted.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = main.getSupportFragmentManager().findFragmentById(ViewIds.content_frame);
        assertTrue(shown instanceof ExhibitorDetailFragment);
        // The detail's text must begin with the exhibitor's name as its first line.
        assertTrue(textsOf(shown.getView()).startsWith(name + "\n"));
    }
}
