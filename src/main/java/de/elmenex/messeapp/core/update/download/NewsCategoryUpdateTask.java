/*
 * Parses the news category file into NewsCategory rows as one task-graph step. loadNewsCategories
 * gets a shared SqliteOpenHelper and builds a DbHelper on it that is bound to the WEBSERVICE data
 * source. It hands both to CategoryParser with this node and, once parsing returns, releases the
 * helper, closes the DbHelper and returns the parse result.
 */
package de.elmenex.messeapp.core.update.download;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.ormlite.SqliteOpenHelper;
import de.elmenex.messeapp.core.ormlite.category.NewsCategory;
import de.elmenex.messeapp.core.tools.CoreUtils;
import de.elmenex.messeapp.core.update.concurrent.parser.CategoryParser;
import de.elmenex.messeapp.core.update.taskgraph.TaskGraphNode;
import de.elmenex.module.android.database.DataSource;
import de.elmenex.module.android.database.DbHelper;
import de.elmenex.module.android.database.DbHelperBuilder;

public class NewsCategoryUpdateTask extends TaskGraphNode {
    @Override
    protected Boolean runUpdate(Void... params) {
        return loadNewsCategories(params);
    }

    @Override
    public String getLabel() {
        return CoreUtils.getResString(StringResourceIds.progress_update_exhibitor_news_categories);
    }

    protected Boolean loadNewsCategories(Void... params) {
        Class<NewsCategory> klass = NewsCategory.class;
        SqliteOpenHelper h = OpenHelperManager.getHelper(CoreUtils.getAppContext(), SqliteOpenHelper.class);
        // buildDbHelper loads the change cache at once and throws if no open helper is set, so h
        // must be obtained before this chain runs. Every row saved through d is stamped with
        // WEBSERVICE.
        DbHelper<NewsCategory> d =
                DbHelperBuilder.of(klass)
                               .asDataSourceBuilder()
                               .withDataSource(DataSource.WEBSERVICE)
                               .withOpenHelperChained(h)
                               .buildDbHelper();
        boolean result = CategoryParser.parseFile(
                h,
                klass, d,
                this,
                UpdateExhibitorNewsCategoryNode.filePath()
        );
        OpenHelperManager.releaseHelper();
        // Closing unregisters d from the event bus and drops its cache, so d must not be used
        // after this line.
        d.close();
        return result;
    }
}
