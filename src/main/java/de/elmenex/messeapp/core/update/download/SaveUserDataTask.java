/*
 * Update step that shows the save-user-data label while its runTask does no work and always
 * reports success, so the graph moves straight on.
 */
package de.elmenex.messeapp.core.update.download;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.tools.CoreUtils;
import de.elmenex.messeapp.core.update.taskgraph.TaskGraphNode;

public class SaveUserDataTask extends TaskGraphNode {

    @Override
    protected Boolean runUpdate(Void... params) {
        return runTask(params);
    }

    @Override
    public String getLabel() {
        return CoreUtils.getResString(StringResourceIds.progress_update_save_user_data);
    }

    protected Boolean runTask(Void... erased) {
        return true;
    }
}
