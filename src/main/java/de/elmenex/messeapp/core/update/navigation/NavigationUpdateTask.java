/*
 * Runs the navigation download as a one-node task graph and shows the node's label as progress.
 * work starts the graph and polls every 200 ms until it finishes or this task is cancelled, then
 * closes the dialog.
 */
package de.elmenex.messeapp.core.update.navigation;

import android.app.Activity;

import de.elmenex.messeapp.core.update.ContentUpdater;
import de.elmenex.messeapp.core.update.UpdateTask;
import de.elmenex.messeapp.core.update.taskgraph.TaskGraph;
import de.elmenex.messeapp.core.update.download.FlexNaviDownloadTask;

public class NavigationUpdateTask extends UpdateTask {

	private TaskGraph updateController;
	private final FlexNaviDownloadTask statusInfo;
	
	
	public NavigationUpdateTask(ContentUpdater container, boolean forced,
			Activity activity) {
		super(container, forced, activity);
		
		updateController = new TaskGraph(activity) {
			
			@Override
			protected void onFinished() {
				// nichts nachträglich zu tun
			}
		};
		
		statusInfo = new FlexNaviDownloadTask();
		updateController.addNode(statusInfo);

		showDialog(statusInfo.getLabel());
	}
	
	@Override
	protected boolean work() {
		updateController.startReadyNodes();
		
		pollProgress();
		
		dismissDialog();
		
		// The non-short-circuit | evaluates both flags; the result is false if either the graph or
		// this task was cancelled.
		return !(updateController.isCancelled() | isCancelled());
	}
	
	@Override
	protected void onCancelled() {
		updateController.cancelAll();
		super.onCancelled();
	}

	private void pollProgress() {
		while (!updateController.isAllDone() && !isCancelled()) {
			try {
				publishProgress(statusInfo.getLabel());
				Thread.sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
