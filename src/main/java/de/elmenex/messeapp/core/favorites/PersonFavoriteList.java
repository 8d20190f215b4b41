/*
 * Supplies person rows whose favoriteTimestamp in the person user content table is above zero. The
 * constructor gets a query builder for that table and keeps it. getJoins adds the
 * greater-than-zero condition to that builder and returns it as the only join. It does not call
 * super.getJoins, so no join from PersonListAdapter is used here.
 */
package de.elmenex.messeapp.core.favorites;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.CoreApplication;
import de.elmenex.messeapp.core.ormlite.SqliteOpenHelper;
import de.elmenex.messeapp.core.ormlite.person.PersonUserContent;
import de.elmenex.messeapp.core.person.PersonListAdapter;
import de.elmenex.messeapp.core.tools.CoreUtils;
import de.elmenex.module.android.database.ReadOnlyDbHelper;
import de.elmenex.module.android.database.DbHelperBuilder;
import de.elmenex.module.android.database.query.WhereQueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Custom Person list query class to filter favorized values from database.
 */
public class PersonFavoriteList extends PersonListAdapter {
    private static final long serialVersionUID = 669094435491374870L;

    /**
     * Query builder for the person user content table.
     */
    private WhereQueryBuilder<PersonUserContent> personQuery;


    /**
     * base constructor, prepares the user content query
     */
    protected PersonFavoriteList(final boolean isSectioned) {
        super(isSectioned);
        final SqliteOpenHelper openHelper = CoreApplication.getAppComponent().activity().getDatabaseHelper();
        final ReadOnlyDbHelper<PersonUserContent> userContentHelper = DbHelperBuilder.of(PersonUserContent.class).withOpenHelper(openHelper).build();
        // The helper only hands out this builder and is closed at once; the builder stays in the
        // field for getJoins.
        this.personQuery = userContentHelper.getRegistration();
        userContentHelper.close();
    }

    @Override
    protected List<WhereQueryBuilder<?>> getJoins() throws SQLException {
        // add where clause for the user content table
        this.personQuery.newWhere().gt("favoriteTimestamp", 0);
        final List<WhereQueryBuilder<?>> joins = new ArrayList<WhereQueryBuilder<?>>();
        joins.add(this.personQuery);
        return joins;
    }

    @Override
    public String getEmptyText() {
        // Returns null rather than an empty-list text; getTitle returns the empty-list string
        // resource instead.
        return null;
    }

    @Override
    public String getTitle() {
        return CoreUtils.getResString(StringResourceIds.empty_list_person_favorites);
    }
}
