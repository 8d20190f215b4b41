/*
 * Builds the intent that opens UserProfileActivity_ with a profile type extra, starting from a
 * context, a platform fragment or a support fragment. startForResult picks the launcher by what
 * the builder was created from: support fragment first, then platform fragment, then an activity
 * context, and otherwise a plain start without a result.
 */
package de.elmenex.messeapp.core.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import org.androidannotations.api.builder.ActivityIntentBuilder;

public class UserProfileIntentBuilder extends ActivityIntentBuilder<UserProfileIntentBuilder> {
    private Fragment fragment;
    private android.support.v4.app.Fragment supportFragment;

    public UserProfileIntentBuilder(Context context) {
        super(context, UserProfileActivity_.class);
    }

    public UserProfileIntentBuilder(Fragment fragment) {
        super(fragment.getActivity(), UserProfileActivity_.class);
        this.fragment = fragment;
    }

    public UserProfileIntentBuilder(android.support.v4.app.Fragment supportFragment) {
        super(supportFragment.getActivity(), UserProfileActivity_.class);
        this.supportFragment = supportFragment;
    }

    @Override
    public void startForResult(int requestCode) {
        if (supportFragment != null) {
            supportFragment.startActivityForResult(intent, requestCode);
        } else if (fragment != null) {
            // Launch options are only passed on API 16 and above, where this overload exists.
            if (Build.VERSION.SDK_INT >= 16) {
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                fragment.startActivityForResult(intent, requestCode);
            }
        } else if (context instanceof Activity) {
            // ActivityCompat handles the launch options across API levels itself.
            ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
        } else {
            // A context that is not an activity cannot receive results, so the request code is
            // dropped and the activity is only started.
            if (Build.VERSION.SDK_INT >= 16) {
                context.startActivity(intent, lastOptions);
            } else {
                context.startActivity(intent);
            }
        }
    }

    public UserProfileIntentBuilder setProfileType(ProfileType profileType) {
        // Stored under the key profileType, the name of the @Extra field that UserProfileActivity
        // reads it into.
        return super.extra("profileType", profileType);
    }
}
