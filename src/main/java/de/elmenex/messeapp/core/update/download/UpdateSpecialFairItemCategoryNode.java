/*
 * Task graph node that imports special fair item categories from the file at
 * SpecialFairCategoriesUpdateTask's path. It wraps the shared open helper in a data source built
 * for SpecialFairItemCategory and tagged WEBSERVICE, and hands both to CategoryParser along with
 * itself. The helper is released once parsing returns.
 */
package de.elmenex.messeapp.core.update.download;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.ormlite.SqliteOpenHelper;
import de.elmenex.messeapp.core.ormlite.category.SpecialFairItemCategory;
import de.elmenex.messeapp.core.tools.CoreUtils;
import de.elmenex.messeapp.core.update.taskgraph.TaskGraphNode;
import de.elmenex.messeapp.core.update.concurrent.parser.CategoryParser;
import de.elmenex.module.android.database.DataSource;
import de.elmenex.module.android.database.DbHelper;
import de.elmenex.module.android.database.DbHelperBuilder;

public class UpdateSpecialFairItemCategoryNode extends TaskGraphNode {

    @Override
    protected Boolean runUpdate(Void... params) {
	    SqliteOpenHelper dbHelper = OpenHelperManager.getHelper(CoreUtils.getAppContext(), SqliteOpenHelper.class);

	    // Typed to SpecialFairItemCategory and tagged WEBSERVICE, so rows written through it are
	    // attributed to that source.
	    DbHelper dataSource = DbHelperBuilder.of(SpecialFairItemCategory.class).asDataSourceBuilder()
			    .withDataSource(DataSource.WEBSERVICE).withOpenHelper(dbHelper).build();

        boolean success = CategoryParser.parseFile(dbHelper, SpecialFairItemCategory.class, dataSource, this, SpecialFairCategoriesUpdateTask.filePath());

        // Pairs with the getHelper call at the start of this method.
        OpenHelperManager.releaseHelper();

        return success;
    }

    @Override
    public String getLabel() {
        return CoreUtils.getResString(StringResourceIds.progress_update_specialFairItemCategorys);
    }


}
