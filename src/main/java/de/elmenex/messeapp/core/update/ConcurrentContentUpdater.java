/*
 * Runs one UpdateTask at a time for an updater. startUpdate fails at once without network and
 * refuses while a non-cancelled task exists; otherwise the subclass builds a task through
 * createTask and the task is started. The task later reports through the inherited finish, which
 * clears the task field and calls the callback.
 */
package de.elmenex.messeapp.core.update;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.tools.CoreUtils;

public abstract class ConcurrentContentUpdater extends ContentUpdater {
	private static final String TAG = "ConcurrentContentUpdater";

	public ConcurrentContentUpdater(Activity activity) {
		this(null, activity);
	}

	public ConcurrentContentUpdater(UpdateCallback callback, Activity activity) {
		super(callback, activity);
	}

	public void notifyResult(boolean success) {
        if (task != null) {
            task.setFinished(success);
        }
	}

	@Override
	public void cancel() {
		if (task != null) {
			// cancel(false) does not interrupt the running work; AsyncTask then calls onCancelled,
			// which reports failure through finish.
			task.cancel(false);
			task = null;
		}
	}

	public void startUpdate() {
		// Without network the update ends at once as failed, so a chain waiting on the callback
		// goes on.
		if (!CoreUtils.isNetworkAvailable()) {
			CoreUtils.showToastRes(StringResourceIds.alert_update_no_network, Toast.LENGTH_LONG);
			finish(false);
		} else if (task != null && !task.isCancelled()) {
			CoreUtils.showShortToast(CoreUtils.getResString(StringResourceIds.alert_update_active));
			Log.i(TAG, CoreUtils.getResString(StringResourceIds.alert_update_active));
		} else {
			cancel();
			task = createTask();
			task.start();
		}
	}

	public abstract UpdateTask createTask();
}
