/*
 * Shows checkboxes for allowing analytics and notifications and stores each choice in the shared
 * preferences. onCreateView binds both checkboxes to this listener, hides the notifications option
 * unless a filter is active, and checks both from AppSettings. onClick dispatches by view id to a
 * toggle. Each toggle reads the current value from AppSettings, inverts it, sets the checkbox and
 * writes the new value, so it only flips correctly if AppSettings reads the same preference keys
 * written here.
 */
package de.elmenex.messeapp.core.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import de.elmenex.messeapp.core.AppSettings;
import de.elmenex.messeapp.core.LayoutIds;
import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.pages.BaseFragment;
import de.elmenex.messeapp.core.tools.CoreUtils;

public class OptionsFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = "OptionsPage";

    /*---------- lifecycle ----------*/

    public static OptionsFragment newInstance() {
        OptionsFragment fragment = new OptionsFragment();

        Bundle args = new Bundle();
        // An empty Bundle is handed to setArguments; newInstance puts no values in it.
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Only defers to BaseFragment; no state is restored here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(LayoutIds.options_fragment, container, false);

        bindClick(rootView, ViewIds.btn_analytics);
        bindClick(rootView, ViewIds.btn_notifications);

        if(!AppSettings.getInstance().isFilterActive) {
            // Only the option row is hidden; its checkbox stays bound and is still checked below.
            hideView(rootView, ViewIds.option_allow_notifications);
        }

        setAnalyticsChecked(rootView, AppSettings.isAnalyticsAllowed());
        setNotificationsChecked(rootView, AppSettings.isNotificationsAllowed());

        return rootView;
    }

    /*---------- listener ----------*/

    @Override
    public void onClick(View view) {
        int id = view.getId();

        if(id == ViewIds.btn_analytics) {
            toggleAnalytics();
        }
        else if(id == ViewIds.btn_notifications) {
            toggleNotifications();
        }
    }

    /*---------- convenience ----------*/

    private View bindClick(View parent, int id) {
        // A missing view is skipped, so a layout without one of the ids does not fail at this
        // step.
        View view = parent.findViewById(id);
        if(view != null) {
            view.setOnClickListener(this);
        }
        return view;
    }

    private void hideView(View parent, int id) {
        View view = parent.findViewById(id);
        if(view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /*---------- notifications ----------*/

    private void toggleNotifications() {
        // The value comes from AppSettings, not from the checkbox: a stored false becomes true,
        // and that then overrides whatever state the click gave the checkbox.
        boolean isNotificationsAllowed = !AppSettings.isNotificationsAllowed();
        setNotificationsChecked(getView(), isNotificationsAllowed);
        saveNotificationsAllowed(isNotificationsAllowed);
    }

    private void saveNotificationsAllowed(boolean isNotificationsAllowed) {
        final SharedPreferences.Editor editor = CoreUtils.getPreferences().edit();
        editor.putBoolean("IS_NOTIFICATIONS_ALLOWED", isNotificationsAllowed);
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();
    }

    private void setNotificationsChecked(View parent, boolean isAnalyticsAllowed) {
        // The clicked button id is the CheckBox itself, so its check mark is set directly.
        CheckBox checkBox = (CheckBox) parent.findViewById(ViewIds.btn_notifications);
        checkBox.setChecked(isAnalyticsAllowed);
    }

    /*---------- analytics ----------*/

    private void toggleAnalytics() {
        // Same flow as toggleNotifications: invert the stored value, show it, then persist it.
        boolean isAnalyticsAllowed = !AppSettings.isAnalyticsAllowed();
        setAnalyticsChecked(getView(), isAnalyticsAllowed);
        saveAnalyticsAllowed(isAnalyticsAllowed);
    }

    private void saveAnalyticsAllowed(boolean isAnalyticsAllowed) {
        final SharedPreferences.Editor editor = CoreUtils.getPreferences().edit();
        editor.putBoolean("IS_ANALYTICS_ALLOWED", isAnalyticsAllowed);
        editor.apply();
    }

    private void setAnalyticsChecked(View parent, boolean isAnalyticsAllowed) {
        CheckBox checkBox = (CheckBox) parent.findViewById(ViewIds.btn_analytics);
        checkBox.setChecked(isAnalyticsAllowed);
    }

    /*---------- getter / setter ----------*/

    @Override protected String getActionBarTitle() {
        return CoreUtils.getResString(StringResourceIds.btn_options);
    }
}
