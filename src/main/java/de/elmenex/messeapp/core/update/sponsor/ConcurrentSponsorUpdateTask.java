/*
 * Runs the sponsor content update as a chain of three graph nodes: download, then XML parsing,
 * then sponsor graphics, each started only after its predecessor succeeds. The constructor builds
 * the chain only when the sponsor webservice URL resource is non-blank; otherwise the graph stays
 * empty. work() starts the ready nodes and polls progress until every node counts as done or the
 * task is cancelled. It posts a ContentRefreshEvent only when neither the graph nor the task was
 * cancelled.
 */
package de.elmenex.messeapp.core.update.sponsor;

import android.app.Activity;
import android.util.Log;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.tools.CoreUtils;
import de.elmenex.messeapp.core.update.ContentUpdater;
import de.elmenex.messeapp.core.update.UpdateTask;
import de.elmenex.messeapp.core.update.taskgraph.TaskGraph;
import de.elmenex.messeapp.core.update.taskgraph.TaskGraphNode;
import de.elmenex.messeapp.core.update.download.SponsorsUpdateTask;
import de.elmenex.messeapp.core.update.download.UpdateSponsorGraphicsNode;
import de.elmenex.messeapp.core.update.download.UpdateSponsorNode;
import de.elmenex.module.android.bus.events.ContentRefreshEvent;

public class ConcurrentSponsorUpdateTask extends UpdateTask {
	
	private static final String TAG = "ConcurrentSponsorUpdateTask";
	private TaskGraph graph;

	public ConcurrentSponsorUpdateTask(ContentUpdater contentUpdater, boolean isSilent, Activity activity) {
		super(contentUpdater, isSilent, activity);
		graph = new TaskGraph(activity) {
			@Override
			protected void onFinished() {
			}
		};
		
		if (hasUrl(StringResourceIds.url_sponsor_webservice)) {
			SponsorsUpdateTask download = new SponsorsUpdateTask();
			TaskGraphNode xmlparse = new UpdateSponsorNode();
			TaskGraphNode images = new UpdateSponsorGraphicsNode();
			
			xmlparse.addPredecessor(download);
			images.addPredecessor(xmlparse);

			graph.addNode(download);
			graph.addNode(xmlparse);
			graph.addNode(images);

			showDialog(xmlparse.getLabel());
		}
		
	}

	private boolean hasUrl(int resId) {
		String url = CoreUtils.getResString(resId);
		return !CoreUtils.isBlankOrNull(url);
	}
	
	@Override
	protected boolean work() {
		graph.startReadyNodes();
		pollProgress();

		dismissDialog();
		// A failed node marks the graph cancelled, so a failure anywhere gives false. With an
		// empty graph (no URL) isAllDone holds at once, since 0 == 0, and the result is true.
		boolean result = !(graph.isCancelled() | isCancelled());
		if ( result) {
			de.greenrobot.event.EventBus.getDefault().post(new ContentRefreshEvent());
		}
		return result;
	}
	
	public void pollProgress() {
		while (!graph.isAllDone() && !isCancelled()) {
			try {
				publishProgress(graph.getStatusMessage());
				Thread.sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	
	
	@Override
	protected void onCancelled() {
		Log.i(TAG, "canceled");
		graph.cancelAll();
		super.onCancelled();
	}
}
