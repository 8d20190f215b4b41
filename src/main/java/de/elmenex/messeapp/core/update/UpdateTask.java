/*
 * AsyncTask base for updates: subclasses put the work in work(), which runs in the background, and
 * its boolean result goes to the owning ContentUpdater's finish on the main thread. While the task
 * is not marked finished and has an activity, a progress dialog shows the current message, which
 * published progress updates. Cancellation dismisses the dialog and reports failure to the owner.
 */
package de.elmenex.messeapp.core.update;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Looper;

import de.elmenex.messeapp.core.AppSettings;
import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.activities.MainActivity;
import de.elmenex.messeapp.core.tools.CoreUtils;

/**
 * 
 * Generic update task which optionally shows a progress dialog.
 * 
 */
@SuppressWarnings("unchecked")
public abstract class UpdateTask extends AsyncTask<Void, String, Boolean> {
    ProgressDialog progressDialog;
    protected ContentUpdater owner;
    private String progressMessage = "updating...";
    /**
     * When true no dialog is shown and progress is ignored; passing true to the constructor runs
     * the task silently.
     */
    private boolean finished;
    /**
     * Set only in onCancelled and read through wasCancelled.
     */
    private boolean cancelled = false;
    /**
     * Null means no dialog, and start executes on the calling thread.
     */
    public final Activity activity;

    @Override
    protected Boolean doInBackground(Void... params) {
        return doWork(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onResult(result);
    }

    @Override
    protected void onProgressUpdate(String... values) {
        updateProgress(values);
    }

    public UpdateTask(ContentUpdater owner, boolean finished, Activity activity) {
        this.owner = owner;
        this.finished = finished;
        this.activity = activity;
    }

    /**
     * Switching back to false reopens the dialog with the current progress message.
     */
    public void setFinished(boolean finished) {
        this.finished = finished;
        if (this.finished) {
            dismissDialog();
        } else {
            showDialog(progressMessage);
        }
    }

    public boolean isFinished() {
        return finished;
    }

    protected void dismissDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    protected void showDialog(String message) {
        dismissDialog();
        if (activity != null) {
            progressDialog = ProgressDialog.show(activity, "", message, true);
            // The dialog is cancelable only when the showExhibitorHalls setting is on; cancelling
            // it calls cancel(true), which leads to onCancelled.
            progressDialog.setCancelable(AppSettings.getInstance().showExhibitorHalls);
            progressDialog.setCanceledOnTouchOutside(AppSettings.getInstance().showExhibitorHalls);
            progressDialog.setOnCancelListener(new OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    cancel(true);
                }
            });
        }
    }

    protected void updateDialogMessage(final String message) {
        if (progressDialog != null && !isFinished()) {
            // Dialog views must be changed on the main thread; from any other thread the change is
            // posted through MainActivity.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                progressDialog.setMessage(message);
            } else {
                MainActivity.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.setMessage(message);
                    }
                });
            }
        }
    }

    protected String getProgressMessage() {
        return progressMessage;
    }

    protected void setProgressMessage(String message) {
        progressMessage = message;
    }

    /**
     * Starts update
     */
    public void start() {
        // showDialog and AsyncTask execution belong on the main thread, so they run there whenever
        // an activity is available.
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    executeTask();
                }
            });
        } else {
            executeTask();
        }
    }

    @SuppressLint("NewApi")
    private void executeTask() {
        if (!isFinished()) {
            showDialog(CoreUtils.getResString(StringResourceIds.progress_start_update));
        }
        // From Honeycomb on, the task runs on the executor from CoreUtils rather than AsyncTask's
        // default one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            executeOnExecutor(CoreUtils.getExecutor());
        } else {
            execute();
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();

        dismissDialog();
        cancelled = true;
        owner.finish(false);
    }

    public boolean wasCancelled() {
        return cancelled;
    }

    protected Boolean doWork(Void... params) {
        return work();
    }

    protected abstract boolean work();

    protected void updateProgress(String... values) {
        // Example: publishMessage("Loading") stores the message and publishes no values, so the
        // second branch shows "Loading"; a blank stored message changes nothing.
        if (!isFinished()) {
            if (values != null && values.length > 0 && values[0] != null) {
                updateDialogMessage(values[0]);
            } else if (!CoreUtils.isBlank(getProgressMessage())) {
                updateDialogMessage(getProgressMessage());
            }
        }
    }

    protected void onResult(Boolean result) {
        // Calling owner.finish first clears the owner's task and runs its callback before the
        // dialog goes away.
        owner.finish(result);
        dismissDialog();
    }

    protected void publishMessage(String value) {
        setProgressMessage(value);
        publishProgress();
    }
}
