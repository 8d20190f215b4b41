/*
 * Parses the exhibitor category file at UpdateExhibitorCategoryNode.filePath() into the database
 * with CategoryParser. A DbHelper for Category, built with the WEBSERVICE data source on the
 * shared SqliteOpenHelper, is handed to the parser, and the parser's boolean becomes the task
 * result.
 */
package de.elmenex.messeapp.core.update.download;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.ormlite.SqliteOpenHelper;
import de.elmenex.messeapp.core.ormlite.category.Category;
import de.elmenex.messeapp.core.tools.CoreUtils;
import de.elmenex.messeapp.core.update.concurrent.parser.CategoryParser;
import de.elmenex.messeapp.core.update.taskgraph.TaskGraphNode;
import de.elmenex.module.android.database.DataSource;
import de.elmenex.module.android.database.DbHelper;
import de.elmenex.module.android.database.DbHelperBuilder;

public class ExhibitorCategoriesUpdateTask extends TaskGraphNode {

    @Override
    protected Boolean runUpdate(Void... params) {
        return runTask(params);
    }

    @Override
    public String getLabel() {
        return CoreUtils.getResString(StringResourceIds.progress_update_exhibitor_categories);
    }

    protected Boolean runTask(Void... params) {
        SqliteOpenHelper helper = OpenHelperManager.getHelper(CoreUtils.getAppContext(),
                SqliteOpenHelper.class);
        DbHelper dbHelper = DbHelperBuilder.of(Category.class).asDataSourceBuilder()
                .withDataSource(DataSource.WEBSERVICE).withOpenHelper(helper).build();

        boolean result = CategoryParser.parseFile(helper, Category.class, dbHelper, this,
                UpdateExhibitorCategoryNode.filePath());

        // Both resources are freed only after parseFile has returned; its result is passed back
        // unchanged.
        OpenHelperManager.releaseHelper();
        dbHelper.close();
        return result;
    }
}
