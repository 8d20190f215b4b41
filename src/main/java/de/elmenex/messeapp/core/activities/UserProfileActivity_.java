/*
 * Layered on UserProfileActivity, this class reads the profile type from the launching intent,
 * sets the user profile layout and runs inject once views exist. During onCreate it swaps in its
 * own view-change notifier, registers itself as a listener, restores the previous notifier and
 * then sets the content view. Each setContentView variant fires this instance's notifier, which
 * calls onViewChanged and so runs inject. The static intentFor methods return a
 * UserProfileIntentBuilder for a context, a framework fragment or a support fragment.
 */
package de.elmenex.messeapp.core.activities;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import de.elmenex.messeapp.core.LayoutIds;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@SuppressWarnings("all")
public final class UserProfileActivity_ extends UserProfileActivity implements HasViews, OnViewChangedListener {

    public static final String PROFILE_TYPE_KEY = "profileType";
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static registration in bindFromBundle attaches to whichever notifier is current.
        // Swapping first makes this activity's listener land on its own notifier, and restoring
        // afterwards leaves the previous notifier in place for other code.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        // profileType is read before super.onCreate, so it is already set while the base class
        // creates the screen subcomponent.
        bindFromBundle(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The content is set after the notifier is restored, yet it still reaches onViewChanged
        // because setContentView notifies the viewChangedNotifier field directly.
        setContentView(LayoutIds.activity_user_profile);
    }

    private void bindFromBundle(Bundle savedInstanceState) {
        // handleExit does not end the activity; it only copies the profileType extra from the
        // current intent.
        handleExit();
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewChangedNotifier.notifyViewChanged(this);
    }

    // HasViews needs a plain findViewById; Activity's is generic from API 26 on.
    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    public static UserProfileIntentBuilder intentFor(Context context) {
        return new UserProfileIntentBuilder(context);
    }

    public static UserProfileIntentBuilder intentFor(Fragment fragment) {
        return new UserProfileIntentBuilder(fragment);
    }

    public static UserProfileIntentBuilder intentForSupportFragment(android.support.v4.app.Fragment supportFragment) {
        return new UserProfileIntentBuilder(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // onBackPressed is called here only below SDK level 5, for key code 4 with no repeat. On
        // every level the event still goes on to super.onKeyDown.
        if (SdkVersionHelper.getSdkInt() < 5 && keyCode == 4 && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void handleExit() {
        Intent intent_ = getIntent();
        Bundle extras_ = intent_.getExtras();
        // Without extras, or without the key, profileType keeps its previous value. A value under
        // the key that is not a ProfileType throws ClassCastException.
        if (extras_!= null && extras_.containsKey(PROFILE_TYPE_KEY)) {
            profileType = ((ProfileType) extras_.getSerializable(PROFILE_TYPE_KEY));
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // This runs after super.setIntent, so getIntent already returns the new intent, and its
        // profileType, if present, replaces the old one.
        handleExit();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fires once per setContentView call, so inject runs again whenever the content view is
        // replaced.
        inject();
    }

}
