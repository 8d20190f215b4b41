package de.elmenex.messeapp.core.favorites;

import de.elmenex.messeapp.core.CoreApplication;
import de.elmenex.messeapp.core.subevent.SubeventDataManager;
import de.elmenex.messeapp.core.subevent.SubeventSortOrder;
import de.elmenex.messeapp.core.ormlite.SqliteOpenHelper;
import de.elmenex.messeapp.core.ormlite.category.SubeventCategory;
import de.elmenex.messeapp.core.ormlite.event.SubeventUserContent;
import de.elmenex.module.android.database.ReadOnlyDbHelper;
import de.elmenex.module.android.database.DbHelperBuilder;
import de.elmenex.module.android.database.query.WhereQueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Custom Subevent list query class to filter favorized values from database.
 * unlike others this Adapter does not use a Join with LinkTable; instead uses SubeventUserContent
 */
public class SubeventFavoriteList extends SubeventDataManager {
    private static final long serialVersionUID = -5988216281889400830L;

    /**
     * Query builder for the subevent user content table.
     */
    private final WhereQueryBuilder<SubeventUserContent> subeventQuery;


    /**
     * base constructor, prepares the user content query
     */
    public SubeventFavoriteList(final SubeventCategory category) {
        // Sort order is always chronological; category may be null.
        super(SubeventSortOrder.CHRONOLOGICAL, category);
        final SqliteOpenHelper openHelper = CoreApplication.getAppComponent().activity().getDatabaseHelper();
        // The helper is closed once the query builder is taken; the final field keeps only the
        // builder.
        final ReadOnlyDbHelper<SubeventUserContent> userContentHelper = DbHelperBuilder.of(SubeventUserContent.class).withOpenHelper(openHelper).build();
        this.subeventQuery = userContentHelper.getRegistration();
        userContentHelper.close();
    }

    @Override
    protected List<WhereQueryBuilder<?>> getJoins() throws SQLException {
        // The parent may return null. Its joins are copied into a new list so the parent's list is
        // not modified here, and the favorite filter is appended last.
        final List<WhereQueryBuilder<?>> parentJoins = super.getJoins();

        // add where clause for the user content table
        this.subeventQuery.newWhere().gt("favoriteTimestamp", 0);

        final List<WhereQueryBuilder<?>> joins = new ArrayList<WhereQueryBuilder<?>>();
        if (parentJoins != null) {
            joins.addAll(parentJoins);
        }
        joins.add(this.subeventQuery);
        return joins;
    }

    @Override
    public String getEmptyText() {
        return null;
    }
}
