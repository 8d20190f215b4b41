/*
 * Passes one node's outcome back to its graph: success counts the node and starts each successor
 * that is now ready, while failure cancels the graph and counts the node along with its
 * successors.
 */
package de.elmenex.messeapp.core.update.taskgraph;

import java.util.List;

class TaskGraphNodeCallback implements TaskGraphCallback {

	final TaskGraph graph;
	private TaskGraphNode node;

	public TaskGraphNodeCallback(TaskGraph graph,
			TaskGraphNode node) {
		this.graph = graph;
		this.node = node;
	}

	@Override
	public void onSuccess() {

		synchronized (graph.runningNodes) {
			graph.runningNodes.remove(node);
		}
		graph.completed.setCount(graph.completed.getCount() + 1);

		List<TaskGraphNode> sucessors = node.getSuccessors();
		for (TaskGraphNode succ : sucessors) {
			if (succ.areDependenciesSuccessful()) {
				graph.startNode(succ);
			}
		}
	}

	@Override
	public void onFailure() {
		synchronized (graph.runningNodes) {
			graph.runningNodes.remove(node);
			// Setting this flag makes the owning update report failure, even though the count
			// still reaches the total.
			graph.cancelled = true;
		}
		graph.cancelSuccessors(node);
	}

}
