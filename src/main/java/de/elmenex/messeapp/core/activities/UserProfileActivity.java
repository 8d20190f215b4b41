package de.elmenex.messeapp.core.activities;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.Window;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.fragments.KeyHandler;
import de.elmenex.messeapp.core.match.MatchCommunicator;
import de.elmenex.messeapp.core.match.MatchService;
import de.elmenex.messeapp.core.pages.ProfilePageItem;
import de.elmenex.messeapp.core.pages.PageBackStack;
import de.elmenex.messeapp.core.ormlite.SqliteOpenHelper;
import de.elmenex.messeapp.core.ormlite.person.Person;
import de.elmenex.messeapp.core.tools.CoreUtils;

import java.sql.SQLException;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

/**
 * Eine Activity für den Userbereich
 *
 */
@EActivity(resName = "activity_user_profile")
public class UserProfileActivity extends BaseActivity {

    private static final String TAG = "UserProfileActivity";

    /**
     * PageBackStack size when the profile opened. popToInitialState pops back to exactly this
     * size.
     */
    private int initialStackSize;

    /**
     * Filled from the profileType extra. Only MATCH is acted on in this class.
     */
    @Extra
    ProfileType profileType;

    SqliteOpenHelper dbHelper;

    @Override
    public SqliteOpenHelper getDatabaseHelper() {
        return dbHelper;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must happen before the content view is set.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
    }

    /**
     * Runs after the layout is bound. The stack size is taken before the profile page opens, so
     * that page is popped on exit as well.
     */
    @AfterViews
    void inject() {
        initialStackSize = PageBackStack.size();
        // Acquired here and released in onDestroy. Each getHelper needs a matching releaseHelper.
        dbHelper = OpenHelperManager.getHelper(this, SqliteOpenHelper.class);

        switch (profileType) {
            case MATCH:
                new ProfilePageItem(ProfileType.MATCH).showInContentFrame();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        OpenHelperManager.releaseHelper();
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        boolean ret = false;

        // For MATCH, back is consumed in every branch. Other profile types return false.
        if (keyCode == KeyEvent.KEYCODE_BACK && profileType == ProfileType.MATCH) {
            Fragment topFragment = CoreUtils.getTopFragment(getSupportFragmentManager());

            if (topFragment instanceof KeyHandler && ((KeyHandler) topFragment).onBackKey(keyCode, event)) {
                //Event wurde im Fragment verarbeitet

            } else {
                //Event wurde nicht verarbeitet

                if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
                    //wenn PageBackstack nicht leer ist, nehme oberste Seite vom PageBackstack
                    if (!PageBackStack.isEmpty()) {
                        // The page stack is popped along with the fragment stack to keep the two
                        // in step.
                        PageBackStack.pop();
                    }

                    //es sind Fragments im fragmentBackstack
                    //oberstes Fragment vom Backstack entfernen
                    getSupportFragmentManager().popBackStack();
                } else {
                    // Leaving goes through the completeness check, which may keep the activity
                    // open; popToInitialState then pops the profile page.
                    handleExit();
                }
            }

            ret = true;
        }

        return ret;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = false;

        // For types other than MATCH nothing is handled here, the home button included, and false
        // is returned.
        if (profileType == ProfileType.MATCH) {
            switch (item.getItemId()) {
                case android.R.id.home:
                    //verify the profile is complete
                    handleExit();
                    ret = true;
                    break;

                default:
                    ret = super.onOptionsItemSelected(item);
                    break;
            }
        }

        return ret;
    }

    /**
     * Diese Methode schließt den Profilbereich bei vollständigem Profil,
     * sonst wird ein Alert-Dialog angezeigt
     *
     */
    private void handleExit() {
        if (isMatchProfileComplete()) {
            popToInitialState();
        } else {
            showIncompleteProfileDialog();
        }
    }

    /**
     * Diese Methode baut einen Dialog, mit der Frage ab, ob der Bereich des Profils verlassen werden soll.
     *
     */
    private void showIncompleteProfileDialog() {
        new AlertDialog.Builder(this).setTitle(CoreUtils.getResString(StringResourceIds.user_profile_match_incomplete_title)).setMessage(CoreUtils.getResString(StringResourceIds.user_profile_match_confirm_leave)).setPositiveButton(CoreUtils.getResString(StringResourceIds.yes), new LeaveDialogListener(UserProfileActivity.this)).setNegativeButton(CoreUtils.getResString(StringResourceIds.no), null).show();
    }

    /**
     * Diese Methode entfernt alle seit dem Start hinzugekommenen Seiten vom PageBackStack
     * und schließt die Profilseite
     *
     */
    final void popToInitialState() {
        // Pops every page added since inject ran. For example, a size of 3 at start and 5 now
        // means two pops.
        while (PageBackStack.size() > initialStackSize) {
            PageBackStack.pop();
        }

        // Runs on both exit paths: a complete profile and a confirmed leave.
        MatchCommunicator.updateStoredProfile();

        finish();
    }

    /**
     * Diese Methode prüft die Daten des ProfilTemplates auf Vollständigkeit
     *
     * @return True bei vollständigen Daten
     */
    private boolean isMatchProfileComplete() {
        try {
            Person person = MatchService.getInstance().getProfile().getPerson();
            // Reloaded from the database so the check sees the stored values.
            dbHelper.getDao(Person.class).refresh(person);

            boolean hasDisplayName = !CoreUtils.isBlankOrNull(person.getDisplayName());
            boolean hasMail = !CoreUtils.isBlankOrNull(person.getMail());
            // All three are required: display name, mail address and at least one match category.
            boolean hasCategory = !person.getMatchCategories().isEmpty();

            return hasDisplayName && hasMail && hasCategory;
        } catch (SQLException e) {
            Log.e(TAG, "error receiving match person information", e);
            // A database failure counts as incomplete, so the leave dialog is shown.
            return false;
        }
    }
}
