/*
 * Imports events from the file at UpdateEventNode.filePath() with EventXmlParser, holding the
 * shared SqliteOpenHelper only for the length of the import and returning the importer's boolean
 * as the task result.
 */
package de.elmenex.messeapp.core.update.download;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.ormlite.SqliteOpenHelper;
import de.elmenex.messeapp.core.tools.CoreUtils;
import de.elmenex.messeapp.core.update.dates.EventXmlParser;
import de.elmenex.messeapp.core.update.taskgraph.TaskGraphNode;

public class EventsUpdateTask extends TaskGraphNode {

    @Override
    protected Boolean runUpdate(Void... params) {
        return runTask(params);
    }

    @Override
    public String getLabel() {
        return CoreUtils.getResString(StringResourceIds.progress_update_events);
    }

    protected Boolean runTask(Void... params) {
        SqliteOpenHelper helper = OpenHelperManager.getHelper(CoreUtils.getAppContext(),
                SqliteOpenHelper.class);
        boolean result = EventXmlParser.importFile(helper, this,
                UpdateEventNode.filePath());
        // Matches the getHelper call above with one release.
        OpenHelperManager.releaseHelper();
        return result;
    }
}
