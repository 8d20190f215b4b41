package de.elmenex.messeapp.core.update.taskgraph;

/**
 * PENDING becomes RUNNIG in start(), then SUCCESSFUL or FAILED in finish(), or CANCELED in
 * onCancelled().
 */
enum TaskState {
	PENDING, // readiness is determined by predecessors having SUCEEDED
	RUNNIG,  // doInBackgound is executing
	SUCCESSFUL,
	FAILED,
	CANCELED
}
