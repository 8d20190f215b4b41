/*
 * Wraps a TaskGraphProgressTask so that a graph can be run with a progress dialog and cancelled
 * without interrupting work that is already running.
 */
package de.elmenex.messeapp.core.update.taskgraph;

import android.content.Context;

public class TaskGraphExecutor {

	TaskGraphProgressTask task;


	public TaskGraphExecutor(TaskGraph graph, Context context,
							 boolean isSilent, String dialogTitle) {
		task = new TaskGraphProgressTask(this, graph, context, isSilent, dialogTitle);
	}

	public void execute() {
		task.execute();
	}

	public void cancel() {
		task.cancel(false);
	}

}
