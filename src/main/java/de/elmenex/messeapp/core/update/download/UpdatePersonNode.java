/*
 * Task graph node that imports persons from the file at PersonsUpdateTask's path into the database
 * through PersonParser, passing itself along.
 */
package de.elmenex.messeapp.core.update.download;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.ormlite.SqliteOpenHelper;
import de.elmenex.messeapp.core.tools.CoreUtils;
import de.elmenex.messeapp.core.update.taskgraph.TaskGraphNode;
import de.elmenex.messeapp.core.update.person.PersonParser;

public class UpdatePersonNode extends TaskGraphNode {

    @Override
    protected Boolean runUpdate(Void... params) {
        boolean success = PersonParser.readFromFile(OpenHelperManager.getHelper(CoreUtils.getAppContext(), SqliteOpenHelper.class), this, PersonsUpdateTask.filePath());

        // Pairs with the getHelper call in the parser's argument list and runs after the import
        // has returned.
        OpenHelperManager.releaseHelper();

        return success;
    }

    @Override
    public String getLabel() {
        return CoreUtils.getResString(StringResourceIds.progress_update_persons);
    }
}
