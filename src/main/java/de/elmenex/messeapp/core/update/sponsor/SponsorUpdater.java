/*
 * Decides when to run the sponsor update: updateIfDue starts it only when the network is available
 * and the last successful sponsor update is either unrecorded or older than the interval. The
 * timestamp is read from the Settings table as epoch milliseconds, and each update runs as a
 * silent ConcurrentSponsorUpdateTask.
 */
package de.elmenex.messeapp.core.update.sponsor;

import android.app.Activity;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import de.elmenex.messeapp.core.ormlite.Settings;
import de.elmenex.messeapp.core.ormlite.SqliteOpenHelper;
import de.elmenex.messeapp.core.tools.CoreUtils;
import de.elmenex.messeapp.core.update.ConcurrentContentUpdater;
import de.elmenex.messeapp.core.update.UpdateCallback;
import de.elmenex.messeapp.core.update.UpdateTask;

import java.util.Date;

public class SponsorUpdater extends ConcurrentContentUpdater {

	private static final long UPDATE_INTERVAL_MS = 24*60*1000; // 24 minutes
	
	public SponsorUpdater(UpdateCallback updateCallback, Activity activity) {
		super(updateCallback, activity);
	}

	@Override
	public UpdateTask createTask() {
		return new ConcurrentSponsorUpdateTask(this, true, activity);
	}

	public boolean isUpdateDue() {
		Date currentDate = new Date();
		Settings lastUpdate;
		SqliteOpenHelper db = (SqliteOpenHelper) OpenHelperManager.getHelper(CoreUtils.getAppContext(),
				SqliteOpenHelper.class);
		RuntimeExceptionDao<Settings, String> dao = db.getRuntimeExceptionDao(Settings.class);
		lastUpdate = dao.queryForId(Settings.SettingName.LAST_SPONSOR_UPDATE_SUCCESS.toString());

		// The Settings row is already loaded, so the helper reference can be released before its
		// value is used.
		OpenHelperManager.releaseHelper();
		
		if (lastUpdate == null || lastUpdate.getValue() == null) {
			return true;
		}

		// Example: with a stored value of 1,000,000 the update becomes due once the clock passes
		// 2,440,000 ms. A stored value that is not a number makes parseLong throw.
		long lastUpdateDateMillis = Long.parseLong(lastUpdate.getValue());
		if (lastUpdateDateMillis + UPDATE_INTERVAL_MS < currentDate.getTime()) {
			return true;
		}
		return false;
	}

	public void updateIfDue() {
		if (CoreUtils.isNetworkAvailable() && isUpdateDue()) {
			startUpdate();
		}
	}

	@Override
	public void startUpdate(){
		super.startUpdate();
	}

	@Override
	public void finish(boolean success){
		super.finish(success);
	}

}
