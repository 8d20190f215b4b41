/*
 * Holds an int behind synchronized accessors; TaskGraph uses one to count nodes that count as
 * done.
 */
package de.elmenex.messeapp.core.update.taskgraph;

public class TaskCounter {

	final TaskGraph graph;
	private int count;

	public TaskCounter(TaskGraph graph, int i) {
		this.graph = graph;
		this.count = i;
	}

	public synchronized int getCount(){
		return count;
	}

	public synchronized void setCount(int count){
		this.count = count;
	}
}
