/*
 * Keeps the local match profile and the persons and category links it brings in, reading and
 * writing them through ORMLite DAOs and DbHelpers bound to the MATCH data source. A lazily built
 * singleton loads the profile for the selected topic once, when it is constructed. setActivated
 * and requireLogin pick a step from the profile's state: show the registration email dialog, offer
 * a choice between mail and code, or update the profile directly. MatchCommunicator then answers
 * through the MatchCallback methods, which persist the data and report to the stored
 * ResultCallback via notifyResult. close releases the database helpers, and deactivate deletes the
 * profile data and drops the singleton.
 */
package de.elmenex.messeapp.core.match;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import de.elmenex.messeapp.core.AnalyticsAction;
import de.elmenex.messeapp.core.AnalyticsTracker;
import de.elmenex.messeapp.core.AppSettings;
import de.elmenex.messeapp.core.CoreApplication;
import de.elmenex.messeapp.core.LayoutIds;
import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.ormlite.SqliteOpenHelper;
import de.elmenex.messeapp.core.ormlite.category.MatchCategory;
import de.elmenex.messeapp.core.ormlite.linktable.LinkPersonMatchCategory;
import de.elmenex.messeapp.core.ormlite.person.Person;
import de.elmenex.messeapp.core.ormlite.person.PersonUserContent;
import de.elmenex.messeapp.core.ormlite.userprofile.MatchUserProfile;
import de.elmenex.messeapp.core.tools.CoreUtils;
import de.elmenex.module.android.database.DataSource;
import de.elmenex.module.android.database.DbHelper;
import de.elmenex.module.android.database.DbHelperBuilder;

import java.io.Closeable;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

public class MatchService implements MatchCallback, Closeable {

	public static String PROFILE_UPDATED_ACTION = "matchProfileUpdated";

	/**
	 * Null until getInstance runs; resetInstance and a successful deactivate set it back to null
	 * so the next call rebuilds the service and queries the profile again.
	 */
	private static MatchService instance = null;

	private Dao<Person, String> personDao;
	private Dao<MatchUserProfile, String> profileDao;
	/**
	 * Works on link rows between persons and match categories, not on the categories themselves;
	 * deactivate uses it to delete by personId.
	 */
	private Dao<LinkPersonMatchCategory, String> categoryDao;

	private DbHelper<MatchUserProfile> profileHelper;

	DbHelper<Person> personHelper;
	DbHelper<PersonUserContent> userContentHelper;

	private DbHelper<LinkPersonMatchCategory> linkHelper;

	/**
	 * Result target of the flow in progress; dialog listeners and MatchCommunicator callbacks
	 * report to it through notifyResult.
	 */
	private ResultCallback callback;

	/**
	 * Null when no profile exists for the selected topic, when the query failed, or after
	 * deactivate.
	 */
	MatchUserProfile matchProfile;

	/**
	 * OpenHelperManager.getHelper takes a reference on the shared helper, and close gives it back
	 * with releaseHelper. If an SQLException is thrown, the fields after the failing step stay
	 * null but the instance is still created.
	 */
	private MatchService() {
		try {
			SqliteOpenHelper helper = OpenHelperManager.getHelper(
					CoreApplication.getAppComponent().activity(),
					SqliteOpenHelper.class);
			personDao = helper.getDao(Person.class);
			profileDao = helper.getDao(MatchUserProfile.class);
			categoryDao = helper.getDao(LinkPersonMatchCategory.class);

			profileHelper = DbHelperBuilder.of(MatchUserProfile.class)
					.asDataSourceBuilder().withOpenHelper(helper).withDataSource(DataSource.MATCH).build();
			personHelper = DbHelperBuilder.of(Person.class).asDataSourceBuilder().withOpenHelper(helper).withDataSource(DataSource.MATCH).build();
			userContentHelper = DbHelperBuilder.of(PersonUserContent.class).asDataSourceBuilder().withOpenHelper(helper).withDataSource(DataSource.MATCH).build();

			linkHelper = DbHelperBuilder.of(LinkPersonMatchCategory.class).asDataSourceBuilder().withOpenHelper(helper).withDataSource(DataSource.MATCH).build();

			// queryForFirst returns null when no row matches, so a topic without a profile leaves
			// matchProfile null. A topic change is picked up only after a new instance is built.
			matchProfile = profileDao.queryForFirst(profileDao.queryBuilder().where().eq("topic", AppSettings.getInstance().selectedTopic).prepare());

		} catch (SQLException e) {
			Log.e(getClass().getSimpleName(), "failed to get match user profile", e);
		}
	}

	public static MatchService getInstance() {
		if (instance == null) {
			instance = new MatchService();
		}
		return instance;
	}

	public static void resetInstance() {
		instance = null;
	}

	public MatchUserProfile getProfile() {
		return matchProfile;
	}

	/**
	 * Needs a loaded profile, because a null matchProfile fails at the first step. The server is
	 * told first, then link rows are deleted by personId before the person and profile rows. On an
	 * SQLException, matchProfile and the singleton are both kept.
	 */
	public void deactivate() {
		try {
			matchProfile.setMatchActivated(false);
			MatchCommunicator.updateProfile(matchProfile);

			DeleteBuilder<LinkPersonMatchCategory, String> deleteBuilder = categoryDao.deleteBuilder();
			deleteBuilder.where().eq("personId", matchProfile.getPerson().getId());
			categoryDao.delete(deleteBuilder.prepare());

			personDao.delete(matchProfile.getPerson());
			profileDao.delete(matchProfile);

			matchProfile = null;
			// Helpers are released before the singleton is dropped, so the next getInstance opens
			// fresh ones.
			close();
			instance = null;
		} catch (SQLException e) {
			Log.e("MatchProfileFragment", "error deactivating profile", e);
		}
	}

	/**
	 * The login gate of pages that need a match profile: a profile with a person secret counts as
	 * logged in and the callback gets true at once; otherwise setActivated starts the registration
	 * or code dialogs and the callback gets their result.
	 */
	public void requireLogin(boolean activated, ResultCallback callback) {
		if (matchProfile != null && matchProfile.getPersonSecret() != null) {
			callback.onResult(true);
		} else {
			setActivated(activated, callback);
		}
	}

	/**
	 * The callback is stored first so dialog buttons and later MatchCommunicator callbacks can
	 * reach it. With no profile or no match id, registration starts with an empty email field.
	 * With a match id but no secret, the user chooses between entering a code and sending the
	 * email again. With both, the flag is applied, pushed to the server, stored locally and
	 * reported at once.
	 */
	public void setActivated(boolean activated, ResultCallback callback) {
		this.callback = callback;

		// Tracking runs before the branch, so each call is counted even if the user later cancels
		// a dialog.
		trackActivation(activated);

		if(matchProfile == null || matchProfile.getMatchId() == null) {
			showEmailDialog((String) null);
		} else if(matchProfile.getPersonSecret() == null) {
				showMailCodeDialog();
		} else {
			matchProfile.setMatchActivated(activated);
			MatchCommunicator.updateProfile(matchProfile);
			try {
				profileDao.update(matchProfile);
				callback.onResult(true);
			} catch (SQLException e) {
				Log.e(getClass().getSimpleName(), "Failed to update match user profile", e);
				callback.onResult(false);
			}
		}
	}

	@Override
	public void close() {
		profileHelper.close();
		personHelper.close();
		userContentHelper.close();
		linkHelper.close();

		OpenHelperManager.releaseHelper();
	}

	private void showMailCodeDialog() {
		// Posted to the UI thread so it can be started from MatchCommunicator callbacks as well as
		// from UI code.
		CoreApplication.getAppComponent().activity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				new AlertDialog.Builder(CoreApplication.getAppComponent().activity())
						.setMessage(StringResourceIds.match_choose_mail_code_dialog)
						.setPositiveButton(CoreUtils.getResString(StringResourceIds.match_code), new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								showTokenDialog();
							}
						})
						.setNegativeButton(CoreUtils.getResString(StringResourceIds.pr_email), new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Reopens registration with the person's stored mail filled in, so
								// a new code email can be requested.
								showEmailDialog(matchProfile.getPerson().getMail());
							}
						})
						.show();
			}
		});
	}

	private void trackActivation(boolean activated) {
		// The choice of LOGIN or LOGOUT follows the requested state, with a fixed label and value
		// 0.
		if (activated) {
			AnalyticsTracker.getInstance().trackEvent(AnalyticsAction.LOGIN, "matchProfile_activate", "", 0L);
		} else {
			AnalyticsTracker.getInstance().trackEvent(AnalyticsAction.LOGOUT, "matchProfile_deactivate", "", 0L);
		}
	}

	@SuppressLint("InflateParams")
	private void showEmailDialog(final String email) {
		CoreApplication.getAppComponent().activity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				LayoutInflater inflater = CoreApplication.getAppComponent().activity().getLayoutInflater();
				View dialogLayout = inflater.inflate(LayoutIds.match_dialog_email, null);

				final EditText inputEmail = (EditText) dialogLayout.findViewById(ViewIds.inputEmail);

				// A null email leaves the field empty, which is how a fresh registration or a
				// retry after a failed one starts.
				if (email != null) {
					inputEmail.setText(email);
				}

				final DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// One listener serves both buttons. Positive sends the entered address,
						// whose outcome comes back through onProfileCreated or onCreateFailed, and
						// any other button reports false.
						if (which == Dialog.BUTTON_POSITIVE) {
							MatchCommunicator.register(MatchService.this, inputEmail.getText().toString());
						} else {
							notifyResult(false);
						}

					}
				};

				final String title = CoreUtils.getResString(StringResourceIds.match_activate_dialog_title);

				final String[] actionText = {
						CoreUtils.getResString(StringResourceIds.dialog_ok),
						CoreUtils.getResString(StringResourceIds.dialog_cancel) };

				final AlertDialog.Builder builder = new AlertDialog.Builder(CoreApplication.getAppComponent().activity())
						.setTitle(title).setView(dialogLayout)
						.setPositiveButton(actionText[0], onClickListener)
						.setNegativeButton(actionText[1], onClickListener);
				builder.show();
			}
		});
	}

	/**
	 * The field is cleared before the call, so repeated reports do nothing and a callback that
	 * starts a new flow from inside onResult keeps the callback it stores.
	 */
	private void notifyResult(boolean result) {
		if(callback != null) {
			ResultCallback tmp = callback;
			callback = null;

			tmp.onResult(result);
		}
	}

	/**
	 * shows a dialog with input field for the token from the received email.
	 * confirming submits the entered token; if the dialog is cancelled the
	 * callback receives false as parameter value.
	 */
	@SuppressLint("InflateParams")
	final void showTokenDialog() {
		CoreApplication.getAppComponent().activity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				LayoutInflater inflater = CoreApplication.getAppComponent().activity().getLayoutInflater();
				View dialogLayout = inflater.inflate(LayoutIds.match_dialog_token, null);

				final EditText inputToken = (EditText) dialogLayout.findViewById(ViewIds.inputToken);

				final DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The entered token goes out with the current profile; the answer arrives
						// through onProfileConnected or onConnectFailed.
						MatchCommunicator.confirmProfile(MatchService.this, matchProfile,
								inputToken.getText().toString());
					}
				};

				final DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The "later" button ends the flow with false and leaves the profile
						// without a secret, so the next requireLogin shows the mail-or-code choice
						// again.
						notifyResult(false);
					}
				};

				final String title = CoreUtils.getResString(StringResourceIds.match_code);

				final String[] actionText = {
						CoreUtils.getResString(StringResourceIds.dialog_ok),
						CoreUtils.getResString(StringResourceIds.dialog_later) };

				final AlertDialog.Builder builder = new AlertDialog.Builder(CoreApplication.getAppComponent().activity())
						.setTitle(title).setView(dialogLayout)
						.setPositiveButton(actionText[0], okListener)
						.setNegativeButton(actionText[1], cancelListener);
				builder.show();
			}
		});

	}

	/**
	 * Stores no callback, so onMatchesFound reports only to a callback still pending from an
	 * earlier flow.
	 */
	public void refreshMatches() {
		if (matchProfile == null) {
			Log.i("MatchWorker", "match nicht aktiviert");
		} else {
			MatchCommunicator.fetchMatchingPersons(matchProfile, this);
		}
	}

	/**
	 * With no profile it reports false straight away; otherwise the result comes from
	 * onMatchesFound.
	 */
	public void loadMatches(ResultCallback callback) {
		this.callback = callback;

		if (matchProfile == null) {
			Log.i("MatchWorker", "match nicht aktiviert");
			callback.onResult(false);
		} else {
			MatchCommunicator.fetchMatchingPersons(matchProfile, this);
		}
	}

	@Override
	public void onMatchesFound(final Map<Person, List<String>> persons) {
		try {
			// All saves and the cleanup run inside one callBatchTasks call; any exception inside
			// it ends up in the catch block and reports false.
			personDao.callBatchTasks(new Callable<Void>() {

				@Override
				public Void call() throws Exception {
					for (Person p : persons.keySet()) {
						p.setUserGenerated(true);

                        PersonUserContent userContent = new PersonUserContent(p.getIdWithoutTopic());
						p.setUserContent(userContent);
						// insertIfAbsent keeps an existing user-content row, so favorites already
						// set on a re-matched person survive the fresh object.
						userContentHelper.insertIfAbsent(userContent);

						personHelper.save(p);
						addCategories(p, persons.get(p));
					}
					// A favoriteTimestamp above 0 marks a favorite; only those rows feed the keep
					// set.
					Dao<PersonUserContent, String> userContentDao = CoreApplication.getAppComponent().activity().getDatabaseHelper().getDao(PersonUserContent.class);
					List<PersonUserContent> userContents = userContentDao.query(userContentDao
							.queryBuilder().where()
							.gt("favoriteTimestamp", 0)
							.prepare());

					// keep favorites and the own profile person, drop all other matched persons
					Set<String> keep = new HashSet<String>();
					for (PersonUserContent u : userContents) {
						keep.add(u.getRelatedObject().getId());
					}

					// The own profile person is added to the keep set even if it is not a
					// favorite.
					keep.add(matchProfile.getPerson().getId());
					personHelper.clearExcept(keep);

					return null;
				}
			});

			notifyResult(true);
		} catch (Exception e) {
			Log.e(getClass().getSimpleName(), "Failed to insert matching persons to db", e);

			notifyResult(false);
		}
	}

	/**
	 * Saves one link row per category name for the person. A null list throws, which both callers
	 * catch and report as false.
	 */
	private void addCategories(Person person, List<String> categories) {
		for (String c : categories) {
			LinkPersonMatchCategory link = new LinkPersonMatchCategory();
			link.setPerson(person);
			link.setMatchCategory(new MatchCategory(c));
			linkHelper.save(link);
		}
	}

	@Override
	public void onMatchesFailed(MatchStatus matchStatus) {
	}

	@Override
	public void onProfileCreated(Person person) {
		matchProfile = new MatchUserProfile();
		matchProfile.setMatchActivated(true);
		matchProfile.setMatchId(person.getIdWithoutTopic());

        PersonUserContent userContent = new PersonUserContent(person.getIdWithoutTopic());
		person.setUserContent(userContent);
		person.setDisplayName("");

		matchProfile.setPerson(person);

		userContentHelper.insertIfAbsent(userContent);
		personHelper.save(person);
		profileHelper.save(matchProfile);

		showTokenDialog();
	}

	@Override
	public void onCreateFailed(MatchStatus matchStatus) {
		// A refused registration shows a notice whose OK button ends the flow with false; any
		// other failure reopens an empty email dialog so the user can retry.
		if (matchStatus == MatchStatus.MATCH_REGISTRATION_NOT_ALLOWED) {
			new AlertDialog.Builder(CoreApplication.getAppComponent().activity())
					.setTitle(StringResourceIds.match_registration_not_allowed_title)
					.setMessage(StringResourceIds.match_registration_not_allowed_message)
					.setIconAttribute(android.R.attr.alertDialogIcon)
					.setNeutralButton(android.R.string.ok, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							onNeutralClick(dialog, which);
						}

					})
					.show();
		} else {
			showEmailDialog((String) null);
		}
	}

	private void onNeutralClick(DialogInterface dialog, int which) {
		notifyResult(false);
	}

	@Override
	public void onProfileConnected(Person person, List<String> categories, String secret) {
        PersonUserContent userContent = new PersonUserContent(person.getIdWithoutTopic());
		person.setUserContent(userContent);
		matchProfile.setPersonSecret(secret);
		person.setUserGenerated(true);
		try {
			personHelper.save(person);
			profileHelper.save(matchProfile);
			addCategories(person, categories);

			notifyResult(true);
		} catch (Exception e) {
			Log.e(getClass().getSimpleName(), "Failed to create match user profile", e);

			notifyResult(false);
		}
	}

	@Override
	public void onConnectFailed(MatchStatus matchStatus) {
		notifyResult(false);
	}
}
