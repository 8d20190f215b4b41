/*
 * Reports a node's outcome to its graph once the node finishes.
 */
package de.elmenex.messeapp.core.update.taskgraph;

public interface TaskGraphCallback {

	void onSuccess();
	void onFailure();
	
}
