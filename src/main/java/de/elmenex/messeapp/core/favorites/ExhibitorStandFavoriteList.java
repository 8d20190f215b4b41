package de.elmenex.messeapp.core.favorites;

import android.support.annotation.NonNull;

import com.j256.ormlite.stmt.query.OrderBy;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.CoreApplication;
import de.elmenex.messeapp.core.exhibitorlist.ExhibitorListBase;
import de.elmenex.messeapp.core.ormlite.SqliteOpenHelper;
import de.elmenex.messeapp.core.ormlite.exhibitor.ExhibitorUserContent;
import de.elmenex.messeapp.core.ormlite.exhibitor.Hall;
import de.elmenex.messeapp.core.ormlite.exhibitor.Stand;
import de.elmenex.messeapp.core.ormlite.linktable.LinkExhibitorStand;
import de.elmenex.messeapp.core.tools.CoreUtils;
import de.elmenex.module.android.database.ReadOnlyDbHelper;
import de.elmenex.module.android.database.DbHelperBuilder;
import de.elmenex.module.android.database.query.WhereQueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Custom Exhibitor list query class to filter favorized values from database.
 */
public class ExhibitorStandFavoriteList extends ExhibitorListBase {
    private static final long serialVersionUID = 5205200704104666492L;

    /**
     * Query builder for the exhibitor user content table.
     */
    private WhereQueryBuilder<ExhibitorUserContent> exhibitorQuery;

    /**
     * Used to join the exhibitor-stand link table.
     */
    private ReadOnlyDbHelper<LinkExhibitorStand> linkQuery;

    /**
     * Used to join the stand table.
     */
    private ReadOnlyDbHelper<Stand> standQuery;

    /**
     * Used to join the hall table.
     */
    private ReadOnlyDbHelper<Hall> hallQuery;


    /**
     * base constructor, prepares the user content, stand, hall and link queries
     */
    protected ExhibitorStandFavoriteList(final boolean isSectioned) {
        super(isSectioned);
        final SqliteOpenHelper openHelper = CoreApplication.getAppComponent().activity().getDatabaseHelper();
        // The stand, hall and link helpers stay open for the life of this list because getJoins
        // asks each of them for a builder; only the user content helper is closed once its builder
        // is taken.
        final ReadOnlyDbHelper<ExhibitorUserContent> userContentHelper = DbHelperBuilder.of(ExhibitorUserContent.class).withOpenHelper(openHelper).build();
        this.standQuery = DbHelperBuilder.of(Stand.class).withOpenHelper(openHelper).build();
        this.hallQuery = DbHelperBuilder.of(Hall.class).withOpenHelper(openHelper).build();
        this.linkQuery = DbHelperBuilder.of(LinkExhibitorStand.class).withOpenHelper(openHelper).build();
        this.exhibitorQuery = userContentHelper.getRegistration();
        userContentHelper.close();
    }

    /**
     * Returns a copy of the parent's selected columns
     *
     * @return column names
     */
    @Override
    @NonNull
    public Collection<String> getSelectedColumns() {
        // A copy, so callers may change the column list without touching the parent's collection.
        return new ArrayList<String>(super.getSelectedColumns());
    }

    @Override
    protected List<WhereQueryBuilder<?>> getJoins() throws SQLException {
        // The favorite filter matches ExhibitorFavoriteList: favoriteTimestamp must be above 0.
        final List<WhereQueryBuilder<?>> joins = super.getJoins();

        // add where clause for the user content table
        this.exhibitorQuery.newWhere().gt("favoriteTimestamp", 0);
        // add joins for the stand and hall tables
        final WhereQueryBuilder<Stand> stand = this.standQuery.getRegistration();
        final WhereQueryBuilder<Hall> hall = this.hallQuery.getRegistration();
        final WhereQueryBuilder<LinkExhibitorStand> standLink = this.linkQuery.getRegistration();
        standLink.join(stand.join(hall)); // connect link to Stand and Stand to Hall
        // Resulting order: parent joins, then the favorite filter on user content, then the link
        // table carrying the stand and hall joins.
        joins.add(this.exhibitorQuery);
        // add Link table to add stand reference
        joins.add(standLink);
        return joins;
    }

    @Override
    @NonNull
    public List<OrderBy> getOrderBys() {
        // Returns the parent's order unchanged; the stand and hall joins do not alter sorting
        // here.
        return super.getOrderBys();
    }

    @Override
    @NonNull
    protected String getSectionColumn() {
        // Sections come from the parent's column as well.
        return super.getSectionColumn();
    }

    @Override
    public String getEmptyText() {
        return null;
    }

    @Override
    public String getTitle() {
        return CoreUtils.getResString(StringResourceIds.empty_list_exhibitor_favorites);
    }
}
