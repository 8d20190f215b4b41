/*
 * Handles the confirm button of the leave-incomplete-profile dialog: it turns matching off on the
 * stored profile, marks the profile as synced in the preferences and returns the activity to the
 * state it started in.
 */
package de.elmenex.messeapp.core.activities;

import android.content.DialogInterface;
import android.util.Log;

import de.elmenex.messeapp.core.match.MatchPreferenceKeys;
import de.elmenex.messeapp.core.match.MatchService;
import de.elmenex.messeapp.core.ormlite.userprofile.MatchUserProfile;
import de.elmenex.messeapp.core.tools.CoreUtils;

import java.sql.SQLException;

class LeaveDialogListener implements DialogInterface.OnClickListener {

    final UserProfileActivity profileActivity;

    LeaveDialogListener(UserProfileActivity profileActivity) {
        this.profileActivity = profileActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // set match active false
        MatchUserProfile profile = MatchService.getInstance().getProfile();
        profile.setMatchActivated(false);
        // A failed database update is only logged; the preference flag is still written and the
        // activity still closes.
        try {
            profileActivity.dbHelper.getDao(MatchUserProfile.class).update(profile);
        } catch (SQLException e) {
            Log.e("UserProfileActivity", "failed to update match profile", e);
        }
        // store flag in the preferences
        CoreUtils.getPreferences().edit().putBoolean(MatchPreferenceKeys.PROFILE_SYNCED, true).apply();

        profileActivity.popToInitialState();
    }
}
