/*
 * Lets the user edit the match profile, which is the Person linked to the MatchUserProfile row for
 * the currently selected topic. onCreateView binds the text fields. onActivityCreated then loads
 * that row, refreshes its Person through the Person DAO and copies the values into the fields. The
 * back key writes the field text back into the Person and updates its row. The categories view
 * opens an interests list for that person. The delete menu action asks for confirmation, then
 * deactivates matching through MatchService and closes the host activity.
 */
package de.elmenex.messeapp.core.fragments.profile;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.j256.ormlite.dao.Dao;

import de.elmenex.messeapp.core.AnalyticsTracker;
import de.elmenex.messeapp.core.ApiPath;
import de.elmenex.messeapp.core.AppSettings;
import de.elmenex.messeapp.core.ClickManager;
import de.elmenex.messeapp.core.LayoutIds;
import de.elmenex.messeapp.core.MenuIds;
import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.activities.UserProfileActivity;
import de.elmenex.messeapp.core.fragments.KeyHandler;
import de.elmenex.messeapp.core.pages.BaseFragment;
import de.elmenex.messeapp.core.match.MatchService;
import de.elmenex.messeapp.core.ormlite.SqliteOpenHelper;
import de.elmenex.messeapp.core.ormlite.person.Person;
import de.elmenex.messeapp.core.ormlite.userprofile.MatchUserProfile;
import de.elmenex.messeapp.core.pages.ListPageItem;
import de.elmenex.messeapp.core.tools.CoreUtils;
import de.elmenex.messeapp.core.tools.lists.ListQueries;
import de.elmenex.messeapp.core.tools.lists.ListSettings;

import java.sql.SQLException;

/**
 * Acts as click listener for the categories view and, as a KeyHandler, saves edits in onBackKey.
 */
public class MatchProfileFragment extends BaseFragment
	implements View.OnClickListener, KeyHandler
{
	private EditText displayNameField;
	private EditText companyField;
	private EditText departmentField;
	private EditText functionField;
	private EditText mailField;
	private EditText phoneField;
	/**
	 * The only view in the layout whose clicks are routed to this fragment's onClick.
	 */
	private View categoriesView;
	
	/**
	 * Set in onActivityCreated; stays null if getDao throws before the assignment.
	 */
	private com.j256.ormlite.dao.Dao<de.elmenex.messeapp.core.ormlite.person.Person,java.lang.String> dao;
	/**
	 * Null when the topic has no match profile or loading failed; every method that reads or
	 * writes it checks for null first.
	 */
	private Person profile;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);
		
		// Without this flag onCreateOptionsMenu is never called, so the delete action would not
		// appear.
		setHasOptionsMenu(true);
		
		View page = inflater.inflate(LayoutIds.match_profile, container, false);
		
		displayNameField = (EditText)page.findViewById(ViewIds.match_displayname);
		// Validates the name as soon as focus leaves the field; only the inline error is used
		// here, the returned flag is discarded.
		displayNameField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				if(!hasFocus)
				{
					validateName();
				}
			}
		});
		companyField = (EditText)page.findViewById(ViewIds.match_company);
		departmentField = (EditText)page.findViewById(ViewIds.match_department);
		functionField = (EditText)page.findViewById(ViewIds.match_position);
		mailField = (EditText)page.findViewById(ViewIds.match_mail);
		phoneField = (EditText)page.findViewById(ViewIds.match_phone);
		
		categoriesView = page.findViewById(ViewIds.match_categories);
		categoriesView.setOnClickListener(this);
		
		// The privacy statement button is handled by the shared ClickManager rather than by this
		// fragment.
		page.findViewById(ViewIds.btn_match_data_privacy_statement).setOnClickListener(ClickManager.getInstance());
		
		return page;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		
		try {
			// The cast means the host must be a UserProfileActivity, otherwise a
			// ClassCastException is thrown.
			SqliteOpenHelper helper = ((UserProfileActivity)getActivity()).getDatabaseHelper();
			
			Dao<de.elmenex.messeapp.core.ormlite.userprofile.MatchUserProfile,java.lang.String> matchDao = helper.getDao(MatchUserProfile.class);
			this.dao = helper.getDao(Person.class);
			
			// Takes the first row whose topic column equals the selected topic; queryForFirst
			// returns null when none match.
			MatchUserProfile matchProfile = matchDao.queryForFirst(matchDao.queryBuilder().where().eq("topic", AppSettings.getInstance().selectedTopic).prepare());
			
			if(matchProfile != null)
			{
				this.profile = matchProfile.getPerson();
				// The Person from the foreign reference may carry little more than its id, so
				// refresh reloads its columns from the database before the fields are filled.
				this.dao.refresh(this.profile);
			}
			
			// Runs even when no profile was found; fillFields then leaves the fields as inflated.
			fillFields();
		}
		catch(SQLException ex)
		{
			// After a failure profile may stay null, in which case onClick and onBackKey do
			// nothing.
			Log.e(getClass().getSimpleName(), "failed to create match profile page", ex);
		}
	}
	
	private void fillFields()
	{
		if(this.profile != null)
		{
			if(CoreUtils.isBlank(this.profile.getDisplayName()))
			{
				// A blank stored name shows the text "newUser", which onBackKey later saves unless
				// the user changes it.
				this.displayNameField.setText("newUser");
			}
			else
			{
				this.displayNameField.setText(this.profile.getDisplayName());
			}
			
			this.companyField.setText(this.profile.getCompany());
			this.departmentField.setText(this.profile.getDepartment());
			this.functionField.setText(this.profile.getFunction());
			this.mailField.setText(this.profile.getMail());
			this.phoneField.setText(this.profile.getPhone());
		}
	}
	
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v)
	{
		// category view
		if(this.profile != null && v.getId() == ViewIds.match_categories)
		{
			// The interests list is titled with the match_interests string and filtered by this
			// person's id.
			ListSettings settings = ListQueries.matchCategoryList(CoreUtils.getResString(StringResourceIds.match_interests), this.profile.getId());
			AnalyticsTracker.getInstance().trackPath(ApiPath.PROFILE_MATCH_INTERESTS);
			new ListPageItem(settings).showInContentFrame();
		}
	}
	
	@Override
	protected String getActionBarTitle()
	{
		return CoreUtils.getResString(StringResourceIds.match_profileTitle);
	}
	
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		// The delete item is added before the superclass contributes its own items.
		inflater.inflate(MenuIds.profile_delete, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean handled = false;
		// Only the delete action is handled; any other item returns false so other handlers can
		// take it.
		if (item.getItemId() == ViewIds.action_delete_profile)
		{
			showDeleteDialog();
			handled = true;
		}
		return handled;
	}
	
	@Override
	public boolean onBackKey(int keyCode, KeyEvent event)
	{
		if(this.profile != null)
		{
			// Every field is copied back as-is, so an emptied field overwrites the stored value
			// with an empty string.
			this.profile.setDisplayName(this.displayNameField.getText().toString());
			this.profile.setCompany(this.companyField.getText().toString());
			this.profile.setDepartment(this.departmentField.getText().toString());
			this.profile.setFunction(this.functionField.getText().toString());
			this.profile.setMail(this.mailField.getText().toString());
			this.profile.setPhone(this.phoneField.getText().toString());
			
			try {
				// On failure the error is only logged and the edits are lost.
				dao.update(this.profile);
			}
			catch(SQLException ex)
			{
				Log.e(getClass().getSimpleName(), "failed to update person", ex);
			}
		}
		
		// Returns false on every path, whether or not a save happened.
		return false;
	}
	
	final boolean validateName()
	{
		// A blank name sets the name_required error on the field and fails; any other text passes.
		if(CoreUtils.isBlank(this.displayNameField.getText().toString()))
		{
			this.displayNameField.setError(CoreUtils.getResString(StringResourceIds.mail_name_required));
			return false;
		}
		
		return true;
	}
	
	private void showDeleteDialog()
	{
		// Confirmation dialog; the negative button has no listener and only dismisses it.
		new AlertDialog.Builder(getActivity())
			.setTitle(CoreUtils.getResString(StringResourceIds.user_profile_match_delete_title))
			.setMessage(CoreUtils.getResString(StringResourceIds.user_profile_match_delete_message))
			.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					// Deactivation is delegated to MatchService, and the host activity is then
					// closed.
					MatchService.getInstance().deactivate();
					getActivity().finish();
				}
				
			})
			.setNegativeButton(android.R.string.no, null)
			.setIcon(android.R.drawable.ic_dialog_alert)
			.show();
	}
	
}
