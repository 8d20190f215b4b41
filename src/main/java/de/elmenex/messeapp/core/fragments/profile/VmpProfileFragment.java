/*
 * Manages the VMP login for the selected topic, treating a stored VmpUserProfile row as being
 * logged in. updateViews shows either empty editable fields with a login label, or the read-only
 * login name, a masked password and a logout label. Login stores a new profile with the MD5 hex of
 * the password and the portal key and name from resources, then asks VmpCommunicator to fetch
 * data. The result comes back in onResult: OK closes the page, and any other result deletes the
 * stored profile. Logout deletes the row and closes the page.
 */
package de.elmenex.messeapp.core.fragments.profile;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.j256.ormlite.dao.Dao;

import de.elmenex.messeapp.core.AnalyticsAction;
import de.elmenex.messeapp.core.AnalyticsTracker;
import de.elmenex.messeapp.core.AppSettings;
import de.elmenex.messeapp.core.LayoutIds;
import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.activities.MainActivity;
import de.elmenex.messeapp.core.pages.BaseFragment;
import de.elmenex.messeapp.core.ormlite.userprofile.VmpUserProfile;
import de.elmenex.messeapp.core.pages.PageBackStack;
import de.elmenex.messeapp.core.tools.CoreUtils;
import de.elmenex.messeapp.core.vmp.VmpCallback;
import de.elmenex.messeapp.core.vmp.VmpCommunicator;
import de.elmenex.messeapp.core.vmp.VmpResult;

import java.security.MessageDigest;
import java.sql.SQLException;

public class VmpProfileFragment extends BaseFragment implements View.OnClickListener, VmpCallback
{
	private EditText loginNameField;
	private EditText passwordField;
	private Button loginButton;
	
	private Dao<VmpUserProfile,String> vmpDao;
	/**
	 * A null value means logged out; both fields are set in onCreateView.
	 */
	private VmpUserProfile vmpProfile;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);
		
		View v = inflater.inflate(LayoutIds.vmp_profile_fragment, container, false);
		loginNameField = (EditText)v.findViewById(ViewIds.user_profile_vmp_login_name);
		passwordField = (EditText)v.findViewById(ViewIds.user_profile_vmp_login_password);
		loginButton = (Button)v.findViewById(ViewIds.user_profile_vmp_login_button);
		loginButton.setOnClickListener(this);
		
		try
		{
			vmpDao = MainActivity.getInstance().getDatabaseHelper().getDao(VmpUserProfile.class);
			// If the query fails, vmpProfile stays null and the page shows the login form.
			vmpProfile = vmpDao.queryForFirst(vmpDao.queryBuilder().where().eq("topic", AppSettings.getInstance().selectedTopic).prepare());
		}
		catch(SQLException ex)
		{
			Log.e(getClass().getSimpleName(), "failed to load vmp user profile", ex);
		}
		
		return v;
	}
	
	@Override
	public void onResume()
	{
		// Runs on every resume, so the views follow vmpProfile's current state.
		updateViews();
		super.onResume();
	}
	
	private void updateViews()
	{
		if(vmpProfile == null)
		{
			loginNameField.setText("");
			loginNameField.setEnabled(true);
			passwordField.setText("");
			passwordField.setEnabled(true);
			loginButton.setText(StringResourceIds.user_profile_vmp_login);
		}
		else
		{
			loginNameField.setText(vmpProfile.getLoginName());
			loginNameField.setEnabled(false);
			// The password field shows a fixed placeholder; the stored hash is never displayed.
			passwordField.setText("xxxxxxxx");
			passwordField.setEnabled(false);
			loginButton.setText(StringResourceIds.user_profile_vmp_logout);
		}
	}
	
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v)
	{
		if(v.getId() == ViewIds.user_profile_vmp_login_button)
		{
			if(vmpProfile != null)
			{
				try
				{
					// If the delete fails, vmpProfile is kept, but the page still closes below.
					vmpDao.delete(vmpProfile);
					
					vmpProfile = null;
					
					AnalyticsTracker.getInstance().trackEvent(AnalyticsAction.LOGOUT, "vmpProfile_logout", "", 0L);
				}
				catch (SQLException ex)
				{
					Log.e(getClass().getSimpleName(), "failed to delete vmp user profile", ex);
				}
				
				// The app's PageBackStack and the fragment manager's stack are popped together to
				// keep them in step.
				PageBackStack.pop();
				getFragmentManager().popBackStack();
			}
			else
			{
				login();
			}
		}
	}
	
	private void login()
	{
		AnalyticsTracker.getInstance().trackEvent(AnalyticsAction.LOGIN, "vmpProfile_login", "", 0L);
		
		String loginName = loginNameField.getText().toString();
		
		String password = passwordField.getText().toString();
		
		try
		{
			String portalAuthKey = CoreUtils.getResString(StringResourceIds.user_portal_vmp_auth_key);
			
			String portalName = CoreUtils.getResString(StringResourceIds.user_portal_vmp_name);
			
			// for vmp, the password is hashed 
			MessageDigest md = MessageDigest.getInstance("MD5");
			// The password is encoded as UTF-8 and hashed to a 16-byte MD5 digest, which is stored
			// as hex text.
			byte[] digest = md.digest(password.getBytes("UTF-8"));

			// Assigned before create, so if create throws, vmpProfile still holds the unsaved
			// object.
			vmpProfile = new VmpUserProfile();
			vmpProfile.setPortalAuthKey(portalAuthKey);
			vmpProfile.setPortalName(portalName);
			vmpProfile.setLoginName(loginName);
			vmpProfile.setPassword(CoreUtils.toHex(digest));
			
			vmpDao.create(vmpProfile);
		}
		catch(Exception ex)
		{
			Log.e(getClass().getSimpleName(), "failed to create vmp user profile", ex);
		}
		
		// Called on every path, even when building or storing the profile threw; the outcome
		// arrives in onResult.
		VmpCommunicator.fetchData(this);
	}

	@Override
	public void onResult(VmpResult result)
	{
		if(result == VmpResult.OK)
		{
			// On success the stored profile is kept and the page closes.
			PageBackStack.pop();
			getFragmentManager().popBackStack();
		}
		else
		{
			try
			{
				// Any result other than OK removes the stored credentials, and the views are
				// refreshed only on the next updateViews.
				vmpDao.delete(vmpProfile);
				
				vmpProfile = null;
			}
			catch (SQLException ex)
			{
				Log.e(getClass().getSimpleName(), "failed to delete vmp user profile", ex);
			}
		}
	}
	
	@Override
	protected String getActionBarTitle()
	{
		return CoreUtils.getResString(StringResourceIds.user_profile_vmp_profile);
	}
}
