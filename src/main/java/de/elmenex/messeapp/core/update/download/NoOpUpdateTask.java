/*
 * Update node with an empty label whose runTask does nothing and always reports success.
 */
package de.elmenex.messeapp.core.update.download;

import de.elmenex.messeapp.core.update.taskgraph.TaskGraphNode;

/**
 * no op task
 */
public class NoOpUpdateTask extends TaskGraphNode {

    @Override
    protected Boolean runUpdate(Void... params) {
        return runTask(params);
    }

    @Override
    public String getLabel() {
        return "";
    }

    protected Boolean runTask(Void... params) {
        return true;
    }
}
