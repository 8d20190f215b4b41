/*
 * Shows the profile menu, where the user switches the match feature on or off and opens the match
 * or VMP profile pages. onCreateView binds the buttons and hides sections according to AppSettings
 * flags. onResume reads the topic's MatchUserProfile and applies its state to the checkbox and the
 * match profile button. Toggling passes the requested state to MatchService with a callback that
 * applies it only on success. pendingActivation is computed before that call so that the first
 * successful enable, made while no profile or secret existed, opens the match profile page.
 */
package de.elmenex.messeapp.core.fragments.profile;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.j256.ormlite.dao.Dao;

import de.elmenex.messeapp.core.AppSettings;
import de.elmenex.messeapp.core.ClickManager;
import de.elmenex.messeapp.core.LayoutIds;
import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.activities.MainActivity;
import de.elmenex.messeapp.core.activities.ProfileType;
import de.elmenex.messeapp.core.pages.BaseFragment;
import de.elmenex.messeapp.core.match.MatchService;
import de.elmenex.messeapp.core.match.ResultCallback;
import de.elmenex.messeapp.core.ormlite.Settings;
import de.elmenex.messeapp.core.ormlite.userprofile.MatchUserProfile;
import de.elmenex.messeapp.core.pages.ProfilePageItem;
import de.elmenex.messeapp.core.tools.CoreUtils;

import java.sql.SQLException;

public class ProfileMenuFragment extends BaseFragment implements View.OnClickListener
{
	/**
	 * Taken once when the fragment is constructed.
	 */
	private final MatchService matchService = MatchService.getInstance();
	private LinearLayout matchLayout;
	private CheckBox matchCheckBox;
	/**
	 * True when a toggle started while setup was needed; cleared once the match profile page has
	 * been opened after enabling.
	 */
	private boolean pendingActivation;
	private LinearLayout activateButton;
	private LinearLayout profileButton;
	private LinearLayout privacyButton;
	private LinearLayout vmpButton;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);

		View v = inflater.inflate(LayoutIds.profile_menu, container, false);
		
		bindViews(v);
		// Visibility is decided only from AppSettings flags at view creation.
		updateVisibility();

		return v;
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		// Re-reads the state on every resume; if pendingActivation is still set and the database
		// now reports match as active, this also opens the match profile page.
		applyMatchState(isMatchActivated());
	}
	
	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		// The privacy button is not routed here; ClickManager handles it.
		if (id == ViewIds.btn_match_activate)
			toggleMatch();
		else if (id == ViewIds.btn_match_profile)
			new ProfilePageItem(ProfileType.MATCH).showInContentFrame();
		else if (id == ViewIds.btn_vmp_profile)
			new ProfilePageItem(ProfileType.VMP).showInContentFrame();
	}
    
	@Override
	protected String getActionBarTitle()
	{
		return CoreUtils.getResString(StringResourceIds.user_profile);
	}
	
	private void bindViews(View v)
	{
		matchLayout = (LinearLayout) v.findViewById(ViewIds.match_layout);
		matchCheckBox = (CheckBox)v.findViewById(ViewIds.checkBoxMatch);
		activateButton = (LinearLayout)v.findViewById(ViewIds.btn_match_activate);
		profileButton = (LinearLayout)v.findViewById(ViewIds.btn_match_profile);
		privacyButton = (LinearLayout)v.findViewById(ViewIds.btn_match_data_privacy_statement);
		vmpButton = (LinearLayout)v.findViewById(ViewIds.btn_vmp_profile);
		activateButton.setOnClickListener(this);
		profileButton.setOnClickListener(this);
		privacyButton.setOnClickListener(ClickManager.getInstance());
		vmpButton.setOnClickListener(this);
	}
	
	private boolean isMatchActivated()
	{
		try
		{
			Dao<MatchUserProfile,String> dao = MainActivity.getInstance().getDatabaseHelper().getDao(MatchUserProfile.class);
			MatchUserProfile profile = dao.queryForFirst(dao.queryBuilder().where().eq("topic", AppSettings.getInstance().selectedTopic).prepare());
			// All three conditions are required; for example, a row with the activated flag set
			// but a null person secret counts as off. Any SQLException also yields false.
			return profile != null && profile.getPersonSecret() != null && profile.isMatchActivated();
		}
		catch(SQLException ex)
		{
			Log.e(getClass().getSimpleName(), "failed to load match profile", ex);
		}
		return false;
	}
	
	private boolean needsSetup()
	{
		try
		{
			Dao<MatchUserProfile,String> dao = MainActivity.getInstance().getDatabaseHelper().getDao(MatchUserProfile.class);
			MatchUserProfile profile = dao.queryForFirst(dao.queryBuilder().where().eq("topic", AppSettings.getInstance().selectedTopic).prepare());
			// Setup is needed when there is no row or no person secret; a database error also
			// returns true.
			return profile == null || profile.getPersonSecret() == null;
		}
		catch (SQLException ex)
		{
			Log.e(getClass().getSimpleName(), "failed to load match profile", ex);
		}
		return true;
	}
	
	private void updateVisibility()
	{
		// With isFirstLaunch false the match section and privacy button are hidden; with isLoading
		// false the VMP button is hidden.
		if(!AppSettings.getInstance().isFirstLaunch)
		{
			matchLayout.setVisibility(View.GONE);
			privacyButton.setVisibility(View.GONE);
		}
		
		if(!AppSettings.getInstance().isLoading)
		{
			vmpButton.setVisibility(View.GONE);
		}
	}
	
	private void toggleMatch()
	{
		// The checkbox is read before the call, and the requested state is its inverse: unchecked
		// requests setActivated(true).
		final boolean checked = matchCheckBox.isChecked();
		pendingActivation = needsSetup();
		matchService.setActivated(!checked, new ResultCallback()
		{
			@Override
			public void onResult(boolean success)
			{
				// On failure nothing changes, so the checkbox and profile button keep their
				// previous state.
				if (success)
				{
					applyMatchState(!checked);
				}
			}
		});
	}
	
	private void applyMatchState(boolean enabled)
	{
		// While disabled, the match profile button is not clickable and is drawn at half opacity.
		matchCheckBox.setChecked(enabled);
		profileButton.setClickable(enabled);
		profileButton.setAlpha(enabled ? 1f : .5f);
		if (enabled)
			try
			{
				Dao<Settings,String> dao = MainActivity.getInstance().getDatabaseHelper().getDao(Settings.class);
				// Each enable, including each resume while match is active, stores the text
				// "false" for SHOW_PROFILE_PAGE_FIRST.
				Settings setting = dao.queryForId(Settings.SettingName.SHOW_PROFILE_PAGE_FIRST.toString());
				setting.setValue("false");
				dao.update(setting);
			}
			catch (SQLException ex)
			{
				Log.e(getClass().getSimpleName(), "failed to update setting " + Settings.SettingName.SHOW_PROFILE_PAGE_FIRST, ex);
			}
		// The flag is reset before navigating, so the match profile page opens only once per
		// setup.
		if (enabled && pendingActivation)
		{
			pendingActivation = false;
			new ProfilePageItem(ProfileType.MATCH).showInContentFrame();
		}
	}
}
