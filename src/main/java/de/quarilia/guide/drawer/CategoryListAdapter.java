/*
 * Feeds the special-fair category list from SQLite. The constructor gets the shared ORMLite
 * helper, builds a read-only category helper and keeps one query builder ordered by name
 * ascending. loadItems and getCounter both work from that single builder, which getCounter also
 * modifies. Each row shows only the category name.
 */
package de.quarilia.guide.drawer;

import android.view.View;
import android.widget.TextView;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import de.elmenex.messeapp.core.ormlite.SqliteOpenHelper;
import de.elmenex.messeapp.core.ormlite.category.SpecialFairItemCategory;
import de.elmenex.messeapp.core.tools.CoreUtils;
import de.elmenex.module.android.database.ReadOnlyDbHelper;
import de.elmenex.module.android.database.DbHelperBuilder;
import de.elmenex.module.android.database.query.WhereQueryBuilder;
import de.elmenex.module.android.listengine.datasource.ListCounter;
import de.elmenex.module.android.listengine.datasource.ListDataSource;

import java.sql.SQLException;
import java.util.List;

/**
 * Datenquelle für die Liste der Special-Fair-Kategorien.
 */
public class CategoryListAdapter implements ListDataSource<SpecialFairItemCategory> {

    /** database support */
    private final SqliteOpenHelper dbHelper;

    /** category dao */
    private final ReadOnlyDbHelper<SpecialFairItemCategory> categoryDao;

    /** category query builder */
    WhereQueryBuilder<SpecialFairItemCategory> queryBuilder;

    /**
     * Konstruktor.
     */
    public CategoryListAdapter() {
        dbHelper = OpenHelperManager.getHelper(CoreUtils.getAppContext(), SqliteOpenHelper.class);
        categoryDao = DbHelperBuilder.of(SpecialFairItemCategory.class)
                .withOpenHelper(dbHelper)
                .build();
        // This builder is shared state; the name ordering set next applies to every later query
        // and count made through it.
        queryBuilder = categoryDao.getRegistration();
        queryBuilder.orderBy("name", true);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_category;
    }

    @Override
    public int getItemBackgroundResId() {
        return R.drawable.btn_flat;
    }

    @Override
    public void bindView(View view, SpecialFairItemCategory category) {
        TextView title = (TextView) view.findViewById(R.id.listitem_name);
        title.setText(category.getName());
    }

    @Override
    public List<SpecialFairItemCategory> loadItems(int i, int i1, @android.support.annotation.Nullable String s) throws SQLException {
        // Ignores the bounds and the search text and returns every category in name order in a
        // single call; hasMore returning false matches this.
        return queryBuilder.query();
    }

    @Override
    public ListCounter getCounter() throws SQLException {
        // Offset and limit are cleared before counting, so the count covers all categories; for
        // example, 12 rows give 12 whatever paging was set earlier.
        queryBuilder.offset(null).limit(null);
        // The count is read once here; the returned counter keeps that number and does not query
        // again.
        final int itemCount = (int) categoryDao.count(queryBuilder);
        return new ListCounter() {
            @Override
            public int count() {
                return itemCount;
            }
        };
    }

    @Override
    public boolean hasMore() throws SQLException {
        return false;
    }

    @Override
    public String getTitle() {
        return CoreUtils.getResString(R.string.list_has_no_data);
    }

    @Override
    public String getEmptyText() {
        return null;
    }
}
