/*
 * Task graph node that imports special fair items from the file at SpecialFairItemsUpdateTask's
 * path into the database through SpecialFairParser, passing itself along.
 */
package de.elmenex.messeapp.core.update.download;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.ormlite.SqliteOpenHelper;
import de.elmenex.messeapp.core.tools.CoreUtils;
import de.elmenex.messeapp.core.update.taskgraph.TaskGraphNode;
import de.elmenex.messeapp.core.update.specialfair.SpecialFairParser;

public class UpdateSpecialFairItemNode extends TaskGraphNode {

    @Override
    protected Boolean runUpdate(Void... params) {
        boolean success = SpecialFairParser.importFile(OpenHelperManager.getHelper(CoreUtils.getAppContext(), SqliteOpenHelper.class), this, SpecialFairItemsUpdateTask.filePath());

        // Pairs with the getHelper call in the importer's argument list and runs after the import
        // has returned.
        OpenHelperManager.releaseHelper();

        return success;
    }

    @Override
    public String getLabel() {
        return CoreUtils.getResString(StringResourceIds.progress_update_specialFairItems);
    }
}
