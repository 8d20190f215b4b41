/*
 * Task graph node that reads the navigation file at the path given by NavigationUpdateTask and
 * imports it into the database through NavigationParser, passing itself along. It does no download
 * of its own, so that file must already exist when the node runs.
 */
package de.elmenex.messeapp.core.update.download;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.ormlite.SqliteOpenHelper;
import de.elmenex.messeapp.core.tools.CoreUtils;
import de.elmenex.messeapp.core.update.taskgraph.TaskGraphNode;
import de.elmenex.messeapp.core.update.navigation.NavigationParser;

public class UpdateFlexibleNavigationNode extends TaskGraphNode {

    @Override
    protected Boolean runUpdate(Void... params) {
        // Each getHelper here is paired with the releaseHelper below, which runs once parsing
        // returns; the node's result is the parser's boolean.
        SqliteOpenHelper dbHelper = OpenHelperManager.getHelper(CoreUtils.getAppContext(), SqliteOpenHelper.class);

        boolean success = NavigationParser.readNavigationFile(dbHelper, this, NavigationUpdateTask.filePath());

        OpenHelperManager.releaseHelper();

        return success;
    }

    @Override
    public String getLabel() {
        return CoreUtils.getResString(StringResourceIds.progress_update_flexible_navigation);
    }


}
