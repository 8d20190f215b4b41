/*
 * Holds dependent nodes, starts those whose predecessors have all succeeded, and counts finished
 * nodes so that pollers can tell when the run is over. Node callbacks start successors on success;
 * on failure they mark the graph cancelled and count the failed node together with everything
 * after it. runningNodes is locked on its own monitor because status reads from the polling thread
 * and callbacks both touch it.
 */
package de.elmenex.messeapp.core.update.taskgraph;

import android.content.Context;
import android.util.Log;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.tools.CoreUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class TaskGraph {

	private static final String TAG = "TaskGraph";
	private List<TaskGraphNode> nodes = new ArrayList<TaskGraphNode>();
	List<TaskGraphNode> runningNodes = new ArrayList<TaskGraphNode>();
	TaskCounter completed = new TaskCounter(this, 0);
	protected final Context context;
	boolean cancelled = false;

	public TaskGraph(Context context) {
		this.context = context;
	}

	public String getStatusMessage() {
		String status = getProgressText();
		synchronized (runningNodes) {
			if (runningNodes.size() > 0) {
				// Only the first running node's label is shown, e.g. the progress text with "1 /
				// 3" followed by the parse node's label.
				status += "\n\n" + runningNodes.get(0).getLabel();
			}
		}
		return status;
	}

	public String getProgressText() {
		String progress = CoreUtils.getResString(StringResourceIds.progress_start_update) + " " + completed.getCount() + " / ";
		progress += nodes.size();
		return progress;
	}

	public void startReadyNodes() {
		for (TaskGraphNode node : nodes) {
			// Nodes without predecessors qualify at once; a node that was already started is
			// ignored by its own start, which only acts from PENDING.
			if (node.areDependenciesSuccessful()) {
				startNode(node);
			}
		}
	}

	public boolean isAllDone() {
		return completed.getCount() == nodes.size();
	}

	/**
	 * Recursively cancel the sucessors of failed nodes.
	 */
	final void cancelSuccessors(TaskGraphNode node) {
		// A node reached from several failed predecessors is cancelled and counted once only, or
		// the count would pass the node total and isAllDone would never become true.
		if (node.isCancelled()) {
			return;
		}
		Log.d(TAG, "canceling because of predecessor failure: " + node.getLabel());
		node.cancel(false);
		// Example: when the first node of a three-node chain fails, the failed node and both of
		// its followers are each counted here, so the count reaches 3 of 3.
		completed.setCount(completed.getCount() + 1);
		for (TaskGraphNode n : node.getSuccessors()) {
			cancelSuccessors(n);
		}
	}

	final void startNode(TaskGraphNode node) {
		TaskGraphCallback callback = new TaskGraphNodeCallback(this, node);
		synchronized (runningNodes) {
			runningNodes.add(node);
			node.start(callback);
		}
	}


	public void cancelAll() {
		cancelled = true;
		for (TaskGraphNode n : nodes) {
			Log.d(TAG, "canceling " + n.getLabel());
			n.cancel(false);
		}
		Log.i(TAG, "canceled");
		onFinished();
	}

	protected abstract void onFinished();

	public TaskGraphNode addNode(TaskGraphNode node) {
		this.nodes.add(node);
		return node;
	}

	public boolean isCancelled() {
		return cancelled;
	}

}
