/*
 * Exercises the user-portal client against a local PortalServer that listens on the port of the
 * configured url_user_portal, uses the configured auth key, and holds one registered account.
 * setUp makes AsyncTasks run inline, resets the static ClickManager, analytics, database helper
 * and match service, and builds the main activity. Logging in goes through the form on the portal
 * profile page. After that, VmpCommunicator's postData and fetchData report VmpResult values to a
 * callback, which the tests collect in a list.
 */
package de.elmenex.messeapp.core.vmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.net.URL;
import java.sql.SQLException;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.elmenex.messeapp.core.AnalyticsTracker;
import de.elmenex.messeapp.core.ClickManager;
import de.elmenex.messeapp.core.LinkTarget;
import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.activities.MainActivity;
import de.elmenex.messeapp.core.activities.ProfileType;
import de.elmenex.messeapp.core.match.MatchService;
import de.elmenex.messeapp.core.ormlite.exhibitor.Exhibitor;
import de.elmenex.messeapp.core.ormlite.exhibitor.ExhibitorUserContent;
import de.elmenex.messeapp.core.ormlite.userprofile.VmpUserProfile;
import de.elmenex.messeapp.core.pages.ProfilePageItem;
import de.elmenex.messeapp.core.tools.CoreUtils;
import de.quarilia.guide.drawer.BrandingMainActivity;
import stubs.portal.PortalServer;

/**
 * The user portal against the portal stand-in: logging in on the portal profile page, and the
 * favourite exhibitors going to the portal and coming back from it.
 */
@RunWith(RobolectricTestRunner.class)
public class VmpCommunicatorTest {

    private PortalServer server;
    private ActivityController<BrandingMainActivity> main;

    @Before
    public void setUp() throws IOException {
        // AsyncTask bodies now run on the calling thread, so idle() alone is enough to finish
        // portal requests, with no polling.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The server takes whatever port the configured portal URL names, so the app's requests
        // reach it without changing any settings.
        server = new PortalServer(new URL(CoreUtils.getResString(StringResourceIds.url_user_portal)).getPort(),
                CoreUtils.getResString(StringResourceIds.user_portal_vmp_auth_key));
        // an e-mail login, whose "+" reaches the portal only when the URL encodes it
        server.addAccount(CoreUtils.getResString(StringResourceIds.user_portal_vmp_name), "anna+fair@example.org", "secret");
        server.start();
        // what the dashboard sets up on start
        ClickManager.setInstance(new ClickManager(null));
        AnalyticsTracker.getInstance(RuntimeEnvironment.getApplication());
        // statics outlive each test's app: drop a database helper and match service left over
        OpenHelperManager.setHelper(null);
        MatchService.resetInstance();
        // The activity is started on a page item named "none", because each test opens the pages
        // it needs.
        Intent intent = new Intent().putExtra("pageLink", new SimpleEntry<>(LinkTarget.PAGEITEM, "none"));
        main = Robolectric.buildActivity(BrandingMainActivity.class, intent).setup();
    }

    @After
    public void tearDown() {
        // the page login check opened the match service; both let go of the database helper, so
        // the next test opens a fresh database
        MatchService.getInstance().close();
        main.pause().stop().destroy();
        server.stop();
    }

    @Test
    public void logsInWithTheRightPassword() throws SQLException {
        logIn("anna+fair@example.org", "secret");
        assertNotNull(profile());
    }

    @Test
    public void aWrongPasswordIsRefused() throws SQLException {
        logIn("anna+fair@example.org", "guess");
        assertNull(profile());
        // A refused login stores no profile and shows the login error text in an alert dialog.
        assertEquals(CoreUtils.getResString(StringResourceIds.user_profile_vmp_login_error_text),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void favoritesGoToThePortalAndComeBack() throws SQLException {
        Exhibitor acme = exhibitor("acme", true);
        Exhibitor bolt = exhibitor("bolt", false);
        logIn("anna+fair@example.org", "secret");
        // coming back to the main screen sends the favourites
        main.pause().resume();
        idle();

        // on another device, or after the favourite was lost here, the portal brings it back
        acme.getUserContent().setFavoriteTimestamp(0);
        userContents().update(acme.getUserContent());
        List<VmpResult> results = new ArrayList<>();
        // fetchData reports one result. The portal still lists acme as a favourite and sets it
        // again here, while bolt, never sent as a favourite, stays unmarked.
        VmpCommunicator.fetchData(results::add);
        idle();

        assertEquals(Arrays.asList(VmpResult.OK), results);
        assertTrue(userContents().queryForId(acme.getUserContent().getId()).isFavorite());
        assertFalse(userContents().queryForId(bolt.getUserContent().getId()).isFavorite());
    }

    @Test
    public void withoutPortalLoginNothingIsSent() {
        // No login happens in this test, so postData must answer NOT_LOGGED_IN.
        List<VmpResult> results = new ArrayList<>();
        VmpCommunicator.postData(results::add);
        idle();
        assertEquals(Arrays.asList(VmpResult.NOT_LOGGED_IN), results);
    }

    /** Logs in on the portal profile page. */
    private static void logIn(String login, String password) {
        // openAsRoot puts the VMP profile page into the content frame, and
        // MainActivity.getInstance then gives the activity whose form is filled in.
        new ProfilePageItem(ProfileType.VMP).openAsRoot(ViewIds.content_frame);
        idle();
        MainActivity activity = MainActivity.getInstance();
        ((EditText) activity.findViewById(ViewIds.user_profile_vmp_login_name)).setText(login);
        ((EditText) activity.findViewById(ViewIds.user_profile_vmp_login_password)).setText(password);
        activity.findViewById(ViewIds.user_profile_vmp_login_button).performClick();
        // The login request runs inline on the AsyncTask executor, and idling delivers its outcome
        // to the page.
        idle();
    }

    private static VmpUserProfile profile() throws SQLException {
        Dao<VmpUserProfile, String> dao = MainActivity.getInstance().getDatabaseHelper().getDao(VmpUserProfile.class);
        // Any stored profile means a login succeeded; with none stored this returns null.
        return dao.queryForFirst(dao.queryBuilder().prepare());
    }

    /** An exhibitor as the content update stores it, marked as favourite or not. */
    private static Exhibitor exhibitor(String alias, boolean favorite) throws SQLException {
        // The id, name, order key and alias are all set to the alias. The user content row is
        // created first, then the exhibitor row that refers to it.
        Exhibitor exhibitor = new Exhibitor(alias);
        exhibitor.setName(alias);
        exhibitor.setOrderKey(alias);
        exhibitor.setIdAlias(alias);
        exhibitor.setUserContent(new ExhibitorUserContent(alias));
        // A timestamp of 0 marks a non-favourite, while the current time marks a favourite.
        exhibitor.getUserContent().setFavoriteTimestamp(favorite ? System.currentTimeMillis() : 0);
        userContents().create(exhibitor.getUserContent());
        MainActivity.getInstance().getDatabaseHelper().getDao(Exhibitor.class).create(exhibitor);
        return exhibitor;
    }

    private static Dao<ExhibitorUserContent, String> userContents() throws SQLException {
        return MainActivity.getInstance().getDatabaseHelper().getDao(ExhibitorUserContent.class);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
