package de.elmenex.messeapp.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.android.gms.analytics.HitBuilders;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Wrapper for the Google Analytics tracker
 */
public class AnalyticsTracker {

	private static final String LOG_TAG = "AnalyticsTracker";

	private com.google.android.gms.analytics.Tracker tracker;

	/**
	 * Set only by getInstance(Context); stays null until that runs and is never reset afterwards.
	 */
	private static AnalyticsTracker instance = null;

	private Context context;

	/**
	 * singleton like access to create method (note: return value can be null)
	 *
	 * @return the current instance of AnalyticsTracker
	 */
	public static AnalyticsTracker getInstance() {
		// Returns null if getInstance(Context) has not been called yet, so callers must check the
		// result.
		return instance;
	}

	/**
	 * singleton access to create method creates an instance of AnalyticsTracker
	 * if no instance is set
	 *
	 */
	public static AnalyticsTracker getInstance(Context context) {
		// Only the first call creates the instance; the context passed to any later call is
		// ignored.
		if (instance == null) {
			instance = new AnalyticsTracker(context);
		}
		return instance;
	}

	private AnalyticsTracker(Context context) {
		this.context = context;

		// The tracker may be null; isAnalyticsAllowed then returns false and every track call does
		// nothing.
		tracker = CoreApplication.getAppComponent().tracker();
	}

	/**
	 * Note: This is simple a wrapper method that makes it easy to convert a
	 * path to an analytics path string. Also make sure, there is no pii
	 * included!
	 *
	 * @param path
	 *            Api Path
	 */
	public void trackPath(ApiPath path) {
		trackScreen(path.toString());
	}

	/**
	 * This is simple a wrapper method that makes it easy to convert a path to
	 * an analytics path string and appending the id of the current object Also
	 * make sure, there is no pii included!
	 *
	 * @param path
	 *            ApiPath
	 * @param id
	 */
	public void trackPath(ApiPath path, String id) {
		String trackPath = path.toString();
		// A null id tracks the bare path. Otherwise the id is appended as is, e.g.
		// EXHIBITOR_DETAILS with "123" gives "exhibitor/details/123".
		if (id != null) {
			trackPath += id;
		}
		trackScreen(trackPath);
	}

	/**
	 * This is simple a wrapper method that makes it easy to convert a path to
	 * an analytics path string and appending the unique formatted date of the
	 * current object
	 *
	 * @param path
	 *            ApiPath
	 * @param date
	 */
	public void trackPath(ApiPath path, Date date) {
		// Formats in the device's default time zone. After sanitizing, the dashes become
		// underscores, so the tracked suffix reads yyyy_MM_dd.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String dateStr = null;
		if (date != null) {
			dateStr = sdf.format(date);
		}

		trackPath(path, dateStr);
	}

	/**
	 * tracks the given screen
	 *
	 * @param screenName
	 *            name of the screen
	 */
	public void trackScreen(String screenName) {
		// Checked on every call, so a change to the preference takes effect at the next call.
		if (!isAnalyticsAllowed()) {
			return;
		}

		// screenName must not be null; replaceUmlauts calls methods on it.
		screenName = sanitizeScreenName(screenName);
		Log.i(LOG_TAG, screenName);

		tracker.setScreenName(screenName);
		tracker.send(new HitBuilders.ScreenViewBuilder().build());
		tracker.setScreenName(null);
	}

	/**
	 * tracks an event, uses AnalyticsAction enum to provide most common action
	 * naming and removes all other special chars besides letters and numbers,
	 * also new lines and spaces are part of the special chars and will be
	 * replaced with underscore
	 *
	 * @param action
	 *            predefined action enum
	 * @param category
	 *            free text string category
	 * @param label
	 *            free text label for the event
	 * @param value
	 *            event value (not sent)
	 */
	public void trackEvent(AnalyticsAction action, String category, String label, long value) {
		trackEvent(action.toString(), category, label, value);
	}

	/**
	 * tracks and event
	 *
	 * @param category
	 *            free text string category
	 * @param action
	 *            free text action
	 * @param label
	 *            free text label for the event
	 * @param value
	 *            event value (not sent)
	 */
	public void trackEvent(String category, String action, String label, long value) {
		if (!isAnalyticsAllowed()) {
			return;
		}

		// All three parts must be non-null. The value argument is never sent.
		category = sanitizeEventPart(category);
		action = sanitizeEventPart(action);
		label = sanitizeEventPart(label);

		// Action and label are logged without a separator between them.
		Log.i(LOG_TAG, category + " " + action + label);

		tracker.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).build());
	}

	/**
	 * removes special chars for screen names
	 *
	 * @param screenName
	 *            screenname
	 * @return sanitized screenname
	 */
	private String sanitizeScreenName(String screenName) {
		// Umlauts are spelled out first, so "Büro" becomes "Buero" instead of "B_ro". Slashes are
		// kept so path segments stay apart.
		screenName = replaceUmlauts(screenName);
		return screenName.replaceAll("[^A-Za-z0-9/]", "_");
	}

	/**
	 * removes special chars and whitespace for event parts
	 *
	 * @param part
	 *            event part string
	 * @return sanitized event string
	 */
	private String sanitizeEventPart(String part) {
		part = replaceUmlauts(part);
		// Unlike screen names, slashes also become underscores here, e.g. "Save & Exit" gives
		// "Save___Exit".
		return part.replaceAll("[^A-Za-z0-9]", "_");
	}

	/**
	 * replaces German umlauts and the sharp s with their ASCII spellings
	 *
	 * @param text
	 * @return sanitized text
	 */
	private String replaceUmlauts(String text) {
		// Only these seven characters are mapped; any other non-ASCII letter ends up as an
		// underscore.
		text = text.replace("ä", "ae");
		text = text.replace("ü", "ue");
		text = text.replace("ö", "oe");
		text = text.replace("Ü", "Ue");
		text = text.replace("Ä", "Ae");
		text = text.replace("Ö", "Oe");

		text = text.replace("ß", "ss");

		return text;
	}

	/**
	 * Checks if the user was allowed to use google analytics. The value
	 * corresponds to the preference key IS_ANALYTICS_ALLOWED (default true)
	 *
	 * @return Returns true if user was allowed to use analytics otherwise false
	 */
	public boolean isAnalyticsAllowed() {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		// A missing preference counts as allowed.
		return (tracker != null && sp.getBoolean("IS_ANALYTICS_ALLOWED", true));
	}

}
