/*
 * Imports exhibitor data into the database from the file at UpdateExhibitorNode.filePath(), as one
 * task-graph step. runUpdate delegates to loadExhibitors, which passes this node to the parser,
 * and getLabel supplies the progress text.
 */
package de.elmenex.messeapp.core.update.download;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.ormlite.SqliteOpenHelper;
import de.elmenex.messeapp.core.tools.CoreUtils;
import de.elmenex.messeapp.core.update.cleanup.ExhibitorParser;
import de.elmenex.messeapp.core.update.taskgraph.TaskGraphNode;

public class ExhibitorUpdateTask extends TaskGraphNode {
    @Override
    protected Boolean runUpdate(Void... params) {
        return loadExhibitors(params);
    }

    @Override
    public String getLabel() {
        return CoreUtils.getResString(StringResourceIds.progress_update_exhibitors);
    }

    protected Boolean loadExhibitors(Void... params) {
        boolean result = ExhibitorParser.importFile(
                UpdateExhibitorNode.filePath(),
                this,
                OpenHelperManager.getHelper(CoreUtils.getAppContext(), SqliteOpenHelper.class)
        );
        // The helper is released only after importFile returns, so it stays open for the whole
        // import.
        OpenHelperManager.releaseHelper();
        return result;
    }
}
