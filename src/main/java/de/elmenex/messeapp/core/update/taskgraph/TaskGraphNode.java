/*
 * One unit of work in a task graph, run as an AsyncTask on the executor from CoreUtils. start
 * moves it from PENDING to RUNNIG and stores the graph callback. When runUpdate returns, finish
 * records SUCCESSFUL or FAILED before it notifies the callback. Predecessor and successor links
 * are kept symmetric, and cancellation moves the state to CANCELED.
 */
package de.elmenex.messeapp.core.update.taskgraph;

import android.os.AsyncTask;
import android.util.Log;

import de.elmenex.messeapp.core.tools.CoreUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class TaskGraphNode extends AsyncTask<Void, Integer, Boolean> {
	private static final String TAG = "TaskGraphNode";

	private List<TaskGraphNode> predecessors = new ArrayList<TaskGraphNode>();
	private List<TaskGraphNode> successors = new ArrayList<TaskGraphNode>();
	protected TaskGraphCallback listener;
	private TaskState state = TaskState.PENDING;


	@Override
	protected final Boolean doInBackground(Void... params) {
		return runUpdate(params);
	}

	/**
	 * The node's work, run in the background; it must return a non-null Boolean, or unboxing in
	 * finish throws.
	 */
	protected abstract Boolean runUpdate(Void... params);

	@Override
	protected void onPostExecute(Boolean result) {
		finish(result);
	}

	/**
	 * The state must be set before the listener runs, because onSuccess asks each successor
	 * whether all its predecessors succeeded, and that check reads this node's state.
	 */
	protected void finish(Boolean result) {
		super.onPostExecute(result);
		if (result) {
			state = TaskState.SUCCESSFUL;
			listener.onSuccess();
		} else {
			state = TaskState.FAILED;
			listener.onFailure();
		}
	}

	/**
	 * May only be called once per instance!
	 */
	public synchronized void start(TaskGraphCallback listener) {
		if (TaskState.PENDING == state) {
			this.listener = listener;
			state = TaskState.RUNNIG;
			executeOnExecutor(CoreUtils.getExecutor(), new Void[0]);
		}

	}

	public synchronized boolean isSuccessful() {
		return TaskState.SUCCESSFUL == state;
	}

	public synchronized boolean isFailed() {
		return TaskState.FAILED == state || TaskState.CANCELED == state;
	}

	public List<TaskGraphNode> getPredecessors() {
		return predecessors;
	}

	public List<TaskGraphNode> getSuccessors() {
		return successors;
	}

	public void addPredecessor(TaskGraphNode predecessor) {
		predecessors.add(predecessor);
		// The contains check ends the mutual call after one round trip, so linking from either
		// side adds one entry to each list.
		if (!predecessor.getSuccessors().contains(this)) {
			predecessor.addSuccessor(this);
		}
	}

	public void addSuccessor(TaskGraphNode successor) {
		successors.add(successor);
		if (!successor.getPredecessors().contains(this)) {
			successor.addPredecessor(this);
		}
	}

	public abstract String getLabel();

	public synchronized boolean areDependenciesSuccessful() {
		if (isCancelled()) {
			return false;
		}
		// With no predecessors the loop does nothing and the node is ready; a single predecessor
		// that is not yet SUCCESSFUL, e.g. still RUNNIG, makes the result false.
		boolean isSuccessful = true;
		for (TaskGraphNode node : predecessors) {
			isSuccessful &= node.isSuccessful();
		}
		return isSuccessful;
	}

	@Override
	protected synchronized void onCancelled() {
		super.onCancelled();
		Log.i(TAG, "canceled");
		state = TaskState.CANCELED;
	}

}
