/*
 * Content updater whose createTask returns a non-silent ConcurrentUpdateTask bound to this updater
 * and its activity, so each update runs through the task graph.
 */
package de.elmenex.messeapp.core.update.concurrent;

import android.app.Activity;

import de.elmenex.messeapp.core.update.ConcurrentContentUpdater;
import de.elmenex.messeapp.core.update.UpdateCallback;
import de.elmenex.messeapp.core.update.UpdateTask;

public class UpdateTaskFactory extends ConcurrentContentUpdater {

	public UpdateTaskFactory(UpdateCallback cb, Activity activity) {
		super(cb, activity);
	}

	@Override
	public UpdateTask createTask() {
		return new ConcurrentUpdateTask(this, false, this.activity);
	}

}
