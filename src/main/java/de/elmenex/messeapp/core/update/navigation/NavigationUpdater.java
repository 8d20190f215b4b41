/*
 * Supplies navigation update tasks: each createTask call builds a new NavigationUpdateTask that is
 * not forced and shows progress on the given activity.
 */
package de.elmenex.messeapp.core.update.navigation;

import android.app.Activity;

import de.elmenex.messeapp.core.update.ConcurrentContentUpdater;
import de.elmenex.messeapp.core.update.UpdateCallback;
import de.elmenex.messeapp.core.update.UpdateTask;

public class NavigationUpdater extends ConcurrentContentUpdater {

	public NavigationUpdater(UpdateCallback callback, Activity activity) {
		super(callback, activity);
	}

	@Override
	public UpdateTask createTask() {
		return new NavigationUpdateTask(this, false, activity);
	}
}
