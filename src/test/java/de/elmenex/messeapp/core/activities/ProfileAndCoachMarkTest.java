/*
 * Robolectric tests of leaving the match profile screen and of closing the coach marks. The
 * profile tests go through MatchService to create and connect a profile in the dashboard's
 * database, open UserProfileActivity_ from the dashboard, press back and answer the dialogs. After
 * each step the main looper is idled so that posted work such as dialog clicks and finishing runs
 * before the checks.
 */
package de.elmenex.messeapp.core.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;

import com.j256.ormlite.dao.Dao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.match.MatchService;
import de.elmenex.messeapp.core.ormlite.category.MatchCategory;
import de.elmenex.messeapp.core.ormlite.person.Person;
import de.elmenex.messeapp.core.ormlite.userprofile.MatchUserProfile;
import de.elmenex.messeapp.core.pages.PageBackStack;
import de.elmenex.messeapp.core.tools.CoreUtils;
import de.quarilia.guide.drawer.BrandingDashboardActivity;

@RunWith(RobolectricTestRunner.class)
public class ProfileAndCoachMarkTest {

    @Test
    public void leavingTheMatchProfileChecksItIsComplete() throws Exception {
        // The dashboard supplies both the database helper behind the daos and the context that
        // starts the profile screen.
        BrandingDashboardActivity dashboard = Robolectric.buildActivity(BrandingDashboardActivity.class).setup().get();
        // the profile the match server answers for a registered mail address, without an interest
        Dao<MatchUserProfile, String> profiles = dashboard.getDatabaseHelper().getDao(MatchUserProfile.class);
        Person person = new Person("p-anna");
        person.setMail("anna@example.org");
        MatchService.getInstance().onProfileCreated(person);
        // Connecting with an empty category list stores the profile with no interest.
        MatchService.getInstance().onProfileConnected(person, Collections.<String>emptyList(), "secret");

        UserProfileActivity_ activity = openProfile(dashboard);
        // The stack size before pressing back is the baseline the stay branch is compared against.
        int pages = PageBackStack.size();
        pressBack(activity);
        // staying keeps the profile page on the page stack
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(pages, PageBackStack.size());
        // A second back press asks again, so the activity is not finishing until the incomplete
        // dialog is answered.
        pressBack(activity);
        assertFalse(activity.isFinishing());
        AlertDialog leave = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(CoreUtils.getResString(StringResourceIds.user_profile_match_incomplete_title), shadowOf(leave).getTitle());
        // Leaving through the positive button finishes the screen but leaves matching switched
        // off; get(0) takes the only profile stored above.
        leave.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
        assertFalse(profiles.queryForAll().get(0).isMatchActivated());

        // once it has a name and an interest, the profile is left without asking
        MatchCategory interest = new MatchCategory("c1");
        interest.setName("Drones");
        // Stores the category c1 that the second connect refers to.
        dashboard.getDatabaseHelper().getDao(MatchCategory.class).create(interest);
        person.setDisplayName("Anna");
        MatchService.getInstance().onProfileConnected(person, Collections.singletonList("c1"), "secret");
        activity = openProfile(dashboard);
        ((EditText) activity.findViewById(ViewIds.match_mail)).setText("anna.b@example.org");
        // With the profile complete, back finishes at once, and the edited mail is written to the
        // Person row.
        pressBack(activity);
        assertTrue(activity.isFinishing());
        assertEquals("anna.b@example.org", dashboard.getDatabaseHelper().<Dao<Person, String>, Person>getDao(Person.class).queryForId(person.getId()).getMail());
    }

    @Test
    public void coachMarksCloseOnATap() {
        CoachMarkActivity coachMarks = Robolectric.buildActivity(CoachMarkActivity.class).setup().get();
        // A tap anywhere on the content root closes the coach marks.
        coachMarks.findViewById(android.R.id.content).performClick();
        assertTrue(coachMarks.isFinishing());
    }

    private static UserProfileActivity_ openProfile(BrandingDashboardActivity dashboard) {
        // Under Robolectric start only records the intent, so the activity is built from that
        // recorded intent with its extras.
        UserProfileActivity_.intentFor(dashboard).setProfileType(ProfileType.MATCH).start();
        UserProfileActivity_ activity = Robolectric.buildActivity(UserProfileActivity_.class,
                shadowOf(dashboard).getNextStartedActivity()).setup().get();
        idle();
        return activity;
    }

    private static void pressBack(UserProfileActivity_ activity) {
        // Only the key-down event is sent, straight to onKeyDown.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
    }

    private static void idle() {
        // Runs everything queued on the main looper, such as dialog results and finish calls.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
