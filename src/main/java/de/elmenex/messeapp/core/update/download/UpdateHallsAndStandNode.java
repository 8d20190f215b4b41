/*
 * Task graph node that imports halls and stands from the file at HallsUpdateTask's path into the
 * database through HallAndStandParser, passing itself along. It reads a file that must already be
 * present and downloads nothing itself.
 */
package de.elmenex.messeapp.core.update.download;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.ormlite.SqliteOpenHelper;
import de.elmenex.messeapp.core.tools.CoreUtils;
import de.elmenex.messeapp.core.update.taskgraph.TaskGraphNode;
import de.elmenex.messeapp.core.update.hall.HallAndStandParser;

public class UpdateHallsAndStandNode extends TaskGraphNode {

    @Override
    protected Boolean runUpdate(Void... params) {
        boolean success = HallAndStandParser.readFromFile(HallsUpdateTask.filePath(), this,
                OpenHelperManager.getHelper(CoreUtils.getAppContext(), SqliteOpenHelper.class));

        // Pairs with the getHelper call in the argument list above and runs after the parser has
        // returned.
        OpenHelperManager.releaseHelper();

        return success;
    }

    @Override
    public String getLabel() {
        return CoreUtils.getResString(StringResourceIds.progress_update_hallsAndStand);
    }
}
