/*
 * Runs a two-node task graph for one feed: a download node, then an update node that waits for it.
 * work() starts the ready nodes and blocks, publishing the graph's status message every 200 ms
 * until every node is done or this task is cancelled. Cancelling this task cancels the whole
 * graph. When the graph reports it has finished, a toast with the alert_update_canceled string is
 * posted to the main thread.
 */
package de.elmenex.messeapp.core.update.rss;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.tools.CoreUtils;
import de.elmenex.messeapp.core.update.ContentUpdater;
import de.elmenex.messeapp.core.update.UpdateTask;
import de.elmenex.messeapp.core.update.taskgraph.TaskGraph;
import de.elmenex.messeapp.core.update.taskgraph.TaskGraphNode;
import de.elmenex.messeapp.core.update.download.RssNewsUpdateTask;
import de.elmenex.messeapp.core.update.download.UpdateRssNewsNode;

public class ConcurrentRssNewsUpdateTask extends UpdateTask {

	private static final String TAG = "ConcurrentRssNewsUpdateTask";
	private TaskGraph newsLoader;
	int feedId;
	public ConcurrentRssNewsUpdateTask(ContentUpdater listener, boolean cancelable, Activity activity, int feedId) {
		super(listener, cancelable, activity);
		this.feedId = feedId;
		newsLoader = new TaskGraph(activity) {

			@Override
			protected void onFinished() {
				notifyFinished();
			}
		};
		// Must run after feedId is assigned and newsLoader is built, because it uses both.
		addUpdateNodes();
		
	}

	public TaskGraphNode addUpdateNodes() {
		RssNewsUpdateTask task = new RssNewsUpdateTask(feedId);
		newsLoader.addNode(task);
		// The update node reads the file the download task writes to, and the predecessor link
		// keeps it from starting before the download is done.
		TaskGraphNode updateNode = newsLoader.addNode(new UpdateRssNewsNode(feedId, task.filePath())) ;
		updateNode.addPredecessor(task);
		return updateNode;
	}

	@Override
	protected boolean work() {
		newsLoader.startReadyNodes();
		pollProgress();
		// False if either the graph or this task was cancelled, even when the loop ended normally.
		return !(newsLoader.isCancelled() || isCancelled());
	}

	public void pollProgress() {
		// The loop only ends when every node is done or this task is cancelled; an interrupt is
		// only printed, and polling goes on.
		while (!newsLoader.isAllDone()) {

			// wait 0,2 seconds:
			if (!isCancelled()) {
				try {
					publishProgress(newsLoader.getStatusMessage());
					Thread.sleep(200);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			} else {
				break;
			}

		}
	}

	final void notifyFinished() {
		CoreUtils.getMainHandler().post(new Runnable() {

			@Override
			public void run() {
				Toast.makeText(activity, CoreUtils.getResString(StringResourceIds.alert_update_canceled), Toast.LENGTH_LONG).show();
			}
		});

	}
	
	@Override
	protected void onCancelled() {
		Log.i(TAG, "canceled");
		newsLoader.cancelAll();
		super.onCancelled();
		
		
	}
	

}
