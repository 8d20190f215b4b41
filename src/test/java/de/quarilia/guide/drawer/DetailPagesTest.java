/*
 * Runs detail pages end to end under Robolectric. setUp starts ContentServer, clears the shared
 * database helper, builds the dashboard and requires its update to return 0. Each test then
 * reaches the main activity through main(), opens a registered list page, passes a database row to
 * that page's onItemClick, drains the main looper, and inspects the content frame's texts, the
 * started intents, the latest dialogs or the log. The main field stays null until main() first
 * runs, so shownTexts and direct reads of main are only valid after an open helper or main() has
 * been called.
 */
package de.quarilia.guide.drawer;

import static de.elmenex.messeapp.core.update.DataUpdateTest.startedMainActivity;
import static de.elmenex.messeapp.core.update.DataUpdateTest.textsOf;
import static de.elmenex.messeapp.core.update.DataUpdateTest.updateFromDashboard;
import static de.elmenex.messeapp.core.update.DataUpdateTest.waitForText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.Menu;
import android.view.SubMenu;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.PopupMenu;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.sql.SQLException;
import java.util.AbstractMap.SimpleEntry;

import de.elmenex.messeapp.core.AppSettings;
import de.elmenex.messeapp.core.LinkTarget;
import de.elmenex.messeapp.core.ormlite.event.Subevent;
import de.elmenex.messeapp.core.ormlite.exhibitor.Exhibitor;
import de.elmenex.messeapp.core.ormlite.person.Person;
import de.elmenex.messeapp.core.ormlite.sfi.SpecialFairItem;
import de.elmenex.messeapp.core.pages.ExhibitorDetailPage;
import de.elmenex.messeapp.core.pages.PersonPageItem;
import de.elmenex.messeapp.core.pages.SearchableListPage;
import de.elmenex.messeapp.core.pages.SubeventPageItem;
import de.elmenex.messeapp.core.tools.CoreUtils;
import de.elmenex.messeapp.core.pages.PageManager;
import stubs.content.ContentServer;

/**
 * Detail pages and their actions on the data of the content-server stand-in's full update, opened
 * from the dashboard's page registry the way the lists open them.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailPagesTest {

    /**
     * Database ids are this prefix plus a short id, so row(Exhibitor.class, "ex1") queries the id
     * TOPIC + "ex1".
     */
    private static final String TOPIC = "2016_ila##";

    /**
     * Started in every setUp and stopped in every tearDown, so each test gets a server of its own.
     */
    private ContentServer contentServer;
    private BrandingDashboardActivity dashboard;
    /**
     * Null at the start of each test, because JUnit creates a new instance per test method; main()
     * fills it lazily.
     */
    private BrandingMainActivity main;

    @Before
    public void setUp() throws Exception {
        // The server is built from a port and the stubs/content directory, and it has to be
        // started before the dashboard update below runs.
        contentServer = new ContentServer(8089, new File("stubs/content"));
        contentServer.start();
        // statics outlive each test's app: drop a database helper left over
        OpenHelperManager.setHelper(null);
        // The dashboard is built only after the helper reset, so it does not pick up a helper from
        // an earlier test.
        dashboard = Robolectric.buildActivity(BrandingDashboardActivity.class).setup().get();
        // The detail pages read the rows this update stores, so a nonzero result stops the test
        // before its body runs.
        assertEquals(0, updateFromDashboard(dashboard));
    }

    @After
    public void tearDown() {
        contentServer.stop();
    }

    @Test
    public void exhibitorFromTheListShowsItsDetails() throws Exception {
        openExhibitor("ex1");

        // Each assertion passes the whole shown text as its message, so a failure prints what the
        // page actually displayed.
        String shown = shownTexts();
        assertTrue(shown, shown.contains("Northwind Aero Systems"));
        assertTrue(shown, shown.contains("Airport Road 1"));
        assertTrue(shown, shown.contains("Hall 1, stand 101"));
        assertTrue(shown, shown.contains("info@northwind.example.com"));
    }

    @Test
    public void subeventFromTheConferenceListShowsItsDetails() throws Exception {
        openSubevent("d1");

        String shown = shownTexts();
        assertTrue(shown, shown.contains("Opening keynote"));
        assertTrue(shown, shown.contains("Dr. Anna Berger"));
        assertTrue(shown, shown.contains("Space Conference"));
    }

    @Test
    public void subeventsEventButtonShowsTheEventDetails() throws Exception {
        openSubevent("d1");

        // The click moves from the subevent page to its parent event's page, and that page's texts
        // are checked below.
        main.findViewById(ViewIds.btn_parentEvent).performClick();
        waitForText(main.findViewById(ViewIds.content_frame), "Panel: small satellites"); // the dates list loads apart

        String shown = shownTexts();
        assertTrue(shown, shown.contains("The conference opens with a keynote on engine testing."));
        assertTrue(shown, shown.contains("Conference website"));
    }

    @Test
    public void speakerFromTheSpeakerListShowsItsDetailsAndSharesTheAppsLink() throws Exception {
        // Two apps are registered because shareWith requires the share submenu to hold exactly two
        // entries.
        installShareApp(new ComponentName("org.example.mail", "org.example.mail.ShareActivity"));
        ComponentName chat = installShareApp(new ComponentName("org.example.chat", "org.example.chat.ShareActivity"));
        openFromList("conferencesSpeakers", row(Person.class, "p1"));

        String shown = shownTexts();
        assertTrue(shown, shown.contains("Anna Berger leads the engine test programme."));
        assertTrue(shown, shown.contains("anna.berger@example.com"));
        String text = shareWith(chat).getStringExtra(Intent.EXTRA_TEXT);
        // The shared text must contain the app's download URL, read from the string resource.
        assertTrue(text, text.contains(CoreUtils.getResString(R.string.app_download_url)));
        // All entries logged under the AnalyticsTracker tag are joined into one string, and one of
        // them must mention person_unknown.
        assertTrue(ShadowLog.getLogsForTag("AnalyticsTracker").toString().contains("person_unknown"));
    }

    @Test
    public void aircraftFromTheAzListShowsItsDetailPageSections() throws Exception {
        openFromList("aircraftAZ", row(SpecialFairItem.class, "sfi1"));

        String shown = shownTexts();
        assertTrue(shown, shown.contains("Facts"));
        assertTrue(shown, shown.contains("Show the exhibitor"));
        assertTrue(shown, shown.contains("Add to calendar"));
    }

    @Test
    public void linksToRowsThatAreGoneDoNotCrash() throws Exception {
        // A gone person or exhibitor leaves the shown page; a gone subevent shows an empty page.
        Object shown = main().getSupportFragmentManager().findFragmentById(ViewIds.content_frame);
        new PersonPageItem(TOPIC + "gone").showInContentFrame();
        idle();
        new ExhibitorDetailPage(TOPIC + "gone").showInContentFrame();
        idle();
        // Showing a gone person or a gone exhibitor must leave this same fragment object in the
        // content frame; the gone subevent below is only required not to throw.
        assertEquals(shown, main.getSupportFragmentManager().findFragmentById(ViewIds.content_frame));
        new SubeventPageItem(TOPIC + "gone").showInContentFrame();
        idle();
    }

    @Test
    public void meetingRequestMailsTheFilledTemplateToTheExhibitor() throws Exception {
        openExhibitor("ex1");
        // Opens the appointment request form; idling lets the pending fragment work finish before
        // the form's views are looked up.
        main.findViewById(ViewIds.appoint_button_layout).performClick();
        idle();

        ((EditText) main.findViewById(ViewIds.name_input)).setText("Jane Doe");
        // The date field opens two dialogs in turn, and each is confirmed through its positive
        // button.
        main.findViewById(ViewIds.date_input).performClick();
        confirmLatestDialog(); // the day
        confirmLatestDialog(); // the time
        main.findViewById(ViewIds.btn_send_request).performClick();
        idle();
        // A third dialog comes up after sending and has to be confirmed before the mail intent is
        // started.
        confirmLatestDialog(); // content outside the app

        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"info@northwind.example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        String text = mail.getStringExtra(Intent.EXTRA_TEXT);
        // The filled text must name both the exhibitor and the entered name, and it must contain
        // no '#' characters.
        assertTrue(text, text.contains("Northwind Aero Systems") && text.contains("Jane Doe") && !text.contains("#"));
    }

    @Test
    public void shareMenuSendsTheExhibitorToTheChosenApp() throws Exception {
        AppSettings.getInstance().showPhoneNumbers = true; // the brand's switch for the share menu
        installShareApp(new ComponentName("org.example.mail", "org.example.mail.ShareActivity"));
        ComponentName chat = installShareApp(new ComponentName("org.example.chat", "org.example.chat.ShareActivity"));
        openExhibitor("ex1");

        Intent share = shareWith(chat);
        // The started intent must be addressed to exactly the component that was picked in the
        // submenu.
        assertEquals(chat, share.getComponent());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT), share.getStringExtra(Intent.EXTRA_TEXT).contains("Northwind Aero Systems"));
    }

    /**
     * Picks the app in the share menu of the page shown, which lists the two installed apps.
     */
    private Intent shareWith(ComponentName app) {
        // The PopupMenu serves only to get an empty Menu, which the activity fills as it would
        // fill its options menu.
        Menu menu = new PopupMenu(main, new View(main)).getMenu();
        main.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        // The share item is triggered before its submenu is read, and the submenu is then expected
        // to list the two registered apps.
        menu.performIdentifierAction(ViewIds.menu_item_share, 0);
        SubMenu apps = menu.findItem(ViewIds.menu_item_share).getSubMenu();
        assertEquals(2, apps.size());
        // Clicks every entry whose intent targets the given component; the intent returned is the
        // next one the activity started.
        for (int i = 0; i < apps.size(); i++) {
            if (app.equals(apps.getItem(i).getIntent().getComponent())) {
                apps.performIdentifierAction(apps.getItem(i).getItemId(), 0);
            }
        }
        // Robolectric returns null here when nothing was started, and a null would make the
        // callers' reads of the intent fail.
        return shadowOf(main).getNextStartedActivity();
    }

    private ComponentName installShareApp(ComponentName app) throws Exception {
        // addActivityIfNotPresent keeps a repeated call from adding the same activity twice.
        shadowOf(dashboard.getPackageManager()).addActivityIfNotPresent(app);
        // The filter for ACTION_SEND with text/plain lets a plain-text share resolve to this
        // activity.
        shadowOf(dashboard.getPackageManager()).addIntentFilterForActivity(app, new IntentFilter(Intent.ACTION_SEND, "text/plain"));
        return app;
    }

    private BrandingMainActivity main() {
        // Picking exhibitorsAZ on the dashboard starts the main activity, and startedMainActivity
        // returns it.
        if (main == null) {
            dashboard.onPageItemSelected(new SimpleEntry<LinkTarget, String>(LinkTarget.PAGEITEM, "exhibitorsAZ"));
            main = startedMainActivity(dashboard);
            // Draining this intent means the next getNextStartedActivity call returns the share or
            // mail intent a test is waiting for.
            shadowOf(main).getNextStartedActivity(); // the sponsor splash, when one is due
        }
        return main;
    }

    private void openExhibitor(String id) throws Exception {
        openFromList("exhibitorsAZ", row(Exhibitor.class, id));
    }

    private void openSubevent(String id) throws Exception {
        openFromList("conferencesAZ", row(Subevent.class, id));
    }

    private <T> T row(Class<T> table, String id) throws SQLException {
        // ORMLite's queryForId returns null when no row has the id, and that null is then passed
        // on as the clicked item.
        Dao<T, String> dao = main().getDatabaseHelper().getDao(table);
        return dao.queryForId(TOPIC + id);
    }

    /**
     * Opens the registered list page and picks the row's item as its row click does.
     */
    @SuppressWarnings("unchecked")
    private void openFromList(String listPageId, Object item) {
        // The list page has to be shown and idled first, because PageManager.getPage is read for
        // the same id on the next lines.
        main().onPageItemSelected(new SimpleEntry<LinkTarget, String>(LinkTarget.PAGEITEM, listPageId));
        idle();
        ((SearchableListPage<Object>) PageManager.getPage(listPageId)).onItemClick(null, item);
        idle();
    }

    private static void confirmLatestDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void idle() {
        // Runs every task queued on the main looper, including fragment transactions and posted
        // clicks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String shownTexts() {
        // Reads the main field directly, so it returns nothing useful before main() has run.
        return textsOf(main.findViewById(ViewIds.content_frame));
    }
}
