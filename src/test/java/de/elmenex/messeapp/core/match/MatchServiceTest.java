/*
 * Each test runs AsyncTasks inline and starts a MatchServer on the port of url_match_rest_api that
 * accepts the app's version name. It resets the static click manager, database helper and match
 * service, and opens the main activity. MatchService reports outcomes through callback, which
 * appends them to results, so each test asserts the whole sequence of outcomes. answer fills the
 * field of the dialog on screen and confirms it, and logIn runs the mail and token dialogs with
 * the token the server mailed. otherDevice creates a second profile straight over HTTP, and
 * tearDown closes the service and destroys the activity.
 */
package de.elmenex.messeapp.core.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;

import org.json.JSONArray;
import org.json.JSONObject;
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

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.SQLException;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.elmenex.messeapp.core.AnalyticsTracker;
import de.elmenex.messeapp.core.AppSettings;
import de.elmenex.messeapp.core.ClickManager;
import de.elmenex.messeapp.core.LinkTarget;
import de.elmenex.messeapp.core.MessageId;
import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.activities.MainActivity;
import de.elmenex.messeapp.core.ormlite.category.MatchCategory;
import de.elmenex.messeapp.core.ormlite.person.Person;
import de.elmenex.messeapp.core.ormlite.person.PersonUserContent;
import de.elmenex.messeapp.core.pages.PersonPageItem;
import de.elmenex.messeapp.core.tools.CoreUtils;
import de.quarilia.guide.drawer.BrandingMainActivity;
import stubs.match.MatchServer;

/**
 * Matchmaking against the match stand-in: activating match registers a mail, the mailed token
 * confirms it, interest clicks sync the profile, matches come from another device's profile with a
 * shared interest, and a message reaches the other person.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchServiceTest {

    private MatchServer server;
    private ActivityController<BrandingMainActivity> main;
    /**
     * Outcomes in the order the callbacks arrive; logIn empties it so a test sees only its own.
     */
    private final List<Boolean> results = new ArrayList<>();
    private final ResultCallback callback = results::add;

    @Before
    public void setUp() throws IOException {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The server is told which version name to accept;
        // registrationIsRefusedToAnUnknownAppVersion restarts it with another one.
        server = startServer(AppSettings.getInstance().versionName);
        // what the dashboard sets up on start
        ClickManager.setInstance(new ClickManager(null));
        AnalyticsTracker.getInstance(RuntimeEnvironment.getApplication());
        // statics outlive each test's app: drop a database helper and match service left over
        OpenHelperManager.setHelper(null);
        MatchService.resetInstance();
        // The main activity is started with a pageLink extra naming the page item none.
        Intent intent = new Intent().putExtra("pageLink", new SimpleEntry<>(LinkTarget.PAGEITEM, "none"));
        main = Robolectric.buildActivity(BrandingMainActivity.class, intent).setup();
    }

    @After
    public void tearDown() {
        // both release their hold on the database helper, so the next test opens a fresh database
        MatchService.getInstance().close();
        main.pause().stop().destroy();
        server.stop();
    }

    @Test
    public void registersTheMailAndConfirmsTheMailedToken() {
        MatchService.getInstance().setActivated(true, callback);
        answer(ViewIds.inputEmail, "anna@example.org");
        // The token is the last mail the server sent to that address.
        answer(ViewIds.inputToken, last(server.mailsTo("anna@example.org")));

        assertEquals(Arrays.asList(true), results);
        assertNotNull(MatchService.getInstance().getProfile().getPersonSecret());
        // the page login gate lets the user through from now on
        MatchService.getInstance().requireLogin(true, callback);
        // Once the login is confirmed, requireLogin reports true with no dialog to answer.
        assertEquals(Arrays.asList(true, true), results);
    }

    @Test
    public void aWrongTokenIsRefused() {
        MatchService.getInstance().requireLogin(true, callback);
        answer(ViewIds.inputEmail, "anna@example.org");
        answer(ViewIds.inputToken, "wrong");
        // A wrong token produces an alert with this text, which is confirmed before the false
        // outcome is checked.
        assertEquals(CoreUtils.getResString(StringResourceIds.user_profile_match_wrong_token_text), shownMessage());
        confirmAlert();

        assertEquals(Arrays.asList(false), results);
        assertNull(MatchService.getInstance().getProfile().getPersonSecret());
    }

    @Test
    public void registrationIsRefusedToAnUnknownAppVersion() throws IOException {
        server.stop();
        // A server accepting another version name refuses the registration at the mail step,
        // before any token is asked for.
        server = startServer("another app");
        MatchService.getInstance().setActivated(true, callback);
        answer(ViewIds.inputEmail, "anna@example.org");
        assertEquals(CoreUtils.getResString(StringResourceIds.match_registration_not_allowed_message), shownMessage());
        confirmAlert();

        assertEquals(Arrays.asList(false), results);
        // No profile exists when registration is refused.
        assertNull(MatchService.getInstance().getProfile());
    }

    @Test
    public void anInterestClickSyncsTheProfile() throws SQLException {
        logIn("anna@example.org");
        pickInterest("c1");
        // The interest click leaves PROFILE_SYNCED set in the preferences, which reads false here
        // if it is missing.
        assertTrue(CoreUtils.getPreferences().getBoolean(MatchPreferenceKeys.PROFILE_SYNCED, false));
    }

    @Test
    public void matchesAreTheProfilesSharingAnInterest() throws Exception {
        logIn("anna@example.org");
        pickInterest("c1");
        // bob shares c1 with this profile and carl only has c3, so only bob should come back as a
        // match.
        otherDevice("bob@example.org", "c2", "c1");
        otherDevice("carl@example.org", "c3");

        MatchService.getInstance().loadMatches(callback);
        idle();

        assertEquals(Arrays.asList(true), results);
        List<String> mails = new ArrayList<>();
        // Matches are stored as Person rows, read here through the main activity's database
        // helper.
        for (Person person : MainActivity.getInstance().getDatabaseHelper().getDao(Person.class).queryForAll()) {
            mails.add(person.getMail());
        }
        assertTrue(mails.contains("bob@example.org"));
        assertFalse(mails.contains("carl@example.org"));
    }

    @Test
    public void aMessageFromAMatchsPageReachesThePersonWhoIsMarkedAsMailed() throws Exception {
        logIn("anna@example.org");
        pickInterest("c1");
        // The profile id gets the app prefix, the form used for the person page and for its user
        // content.
        String bob = CoreUtils.addAppPrefix(otherDevice("bob@example.org", "c1"));
        MatchService.getInstance().loadMatches(callback);
        idle();

        new PersonPageItem(bob).openAsRoot(ViewIds.content_frame);
        idle();
        // The mail button shows for a loaded match; its click opens the mail form with mail_text
        // and btn_send_mail.
        assertEquals(View.VISIBLE, MainActivity.getInstance().findViewById(ViewIds.contact_mail_button_layout).getVisibility());
        MainActivity.getInstance().findViewById(ViewIds.contact_mail_button_layout).performClick();
        idle();
        ((TextView) MainActivity.getInstance().findViewById(ViewIds.mail_text)).setText("See you at the stand");
        MainActivity.getInstance().findViewById(ViewIds.btn_send_mail).performClick();
        idle();

        assertEquals("See you at the stand", last(server.mailsTo("bob@example.org")));
        // The person's user content records that a mail was sent.
        assertTrue(MainActivity.getInstance().getDatabaseHelper().<Dao<PersonUserContent, String>, PersonUserContent>getDao(PersonUserContent.class)
                .queryForId(bob).isMailSent());
    }

    private static MatchServer startServer(String appVersionName) throws IOException {
        // Only the port comes from the app's match URL, so the app's requests reach this server.
        MatchServer server = new MatchServer(new URL(CoreUtils.getResString(StringResourceIds.url_match_rest_api)).getPort(), appVersionName);
        server.start();
        return server;
    }

    private void logIn(String mail) {
        MatchService.getInstance().requireLogin(true, callback);
        answer(ViewIds.inputEmail, mail);
        answer(ViewIds.inputToken, last(server.mailsTo(mail)));
        results.clear();
    }

    /** Ticks an interest in the profile's interest list; its category came with the content update. */
    private static void pickInterest(String id) throws SQLException {
        MatchCategory category = new MatchCategory(id);
        category.setName(id);
        // The category row is created first, as a content update would have stored it, and then
        // the mark message is dispatched with its id.
        MainActivity.getInstance().getDatabaseHelper().getDao(MatchCategory.class).create(category);
        ClickManager.getInstance().dispatchMessageWithParams(MessageId.MID_MARK_MATCH_CATEGORY, new Object[] {id, "0"});
        idle();
    }

    /** Types text into the field of the dialog on screen and presses its OK button. */
    private static void answer(int fieldId, String text) {
        idle();
        // The latest alert dialog is the one the previous step opened.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(fieldId)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static String shownMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** Presses the one button of the alert on screen. */
    private static void confirmAlert() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        Button ok = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        (ok.getVisibility() == View.VISIBLE ? ok : dialog.getButton(DialogInterface.BUTTON_NEUTRAL)).performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String last(List<String> list) {
        // Throws if the list is empty, that is, if nothing has been mailed to the address.
        return list.get(list.size() - 1);
    }

    /** Registers, confirms and fills a profile as another device would, straight over HTTP. */
    private String otherDevice(String mail, String... interests) throws Exception {
        // The environment placeholder in the app's match URL is replaced by the environment name,
        // then the path to the selected topic's profiles is appended.
        String profiles = CoreUtils.getResString(StringResourceIds.url_match_rest_api).replace("{$environmentKind}", AppSettings.getInstance().environmentName)
                + "/rest/match/topic/" + AppSettings.getInstance().selectedTopic + "/profile";
        // Registering the mail returns the new profile's id; the server mails a token to that
        // address.
        String id = request("POST", profiles, new JSONObject().put("email", mail), null, null).getString("profileId");
        // Confirming the token mailed to this address returns the secret that signs the profile
        // update.
        String secret = request("POST", profiles + "/" + id + "/connection", new JSONObject().put("userToken", last(server.mailsTo(mail))), null, null).getString("secret");
        // The PUT is signed with the profile id and secret and makes the profile active with the
        // given interests.
        request("PUT", profiles + "/" + id, new JSONObject().put("id", id).put("displayName", mail).put("email", mail).put("matchActive", true)
                .put("interests", new JSONArray(Arrays.asList(interests))), id, secret);
        return id;
    }

    private static JSONObject request(String method, String url, JSONObject body, String personId, String secret) throws Exception {
        // Seconds since the epoch, sent in the timestamp header and mixed into the signature.
        long timestamp = System.currentTimeMillis() / 1000;
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method);
        connection.setDoOutput(true);
        connection.setRequestProperty("timestamp", String.valueOf(timestamp));
        // Without a secret the request is signed as the app: accessKey is the SHA-256 hex of
        // version name plus timestamp, so version v at timestamp 1234 hashes the string v1234.
        if (secret == null) {
            connection.setRequestProperty("accessKey", CoreUtils.sha256Hex(AppSettings.getInstance().versionName + timestamp));
        } else {
            // With a secret the request is signed as the person, hashing the secret plus the
            // timestamp the same way.
            connection.setRequestProperty("personId", personId);
            connection.setRequestProperty("personAccessKey", CoreUtils.sha256Hex(secret + timestamp));
        }
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        try (BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"))) {
            // Only the first line of the response is parsed, so the server's JSON must come on one
            // line.
            return new JSONObject(in.readLine());
        }
    }
}
