/*
 * Base for updaters that keep one UpdateTask reference and report its outcome to an optional
 * UpdateCallback. finish clears the task before calling back, so the callback can start a new
 * update on the same updater.
 */
package de.elmenex.messeapp.core.update;

import android.app.Activity;

/**
 * Abstract base class which defines the callback for completed tasks.
 *
 */
public abstract class ContentUpdater {
    protected UpdateCallback callback;
    protected Activity activity;
    protected UpdateTask task;

    public ContentUpdater(Activity activity) {
        this(null, activity);
    }

    public ContentUpdater(UpdateCallback callback, Activity activity) {
        this.activity = activity;
        this.callback = callback;
    }

    public void setCallback(UpdateCallback callback) {
        this.callback = callback;
    }

    public void finish(boolean success) {
        task = null;
        if (callback != null) {
            callback.onComplete(success);
        }
    }

    /**
     * cancels update, use with caution!
     */
    public abstract void cancel();
}
