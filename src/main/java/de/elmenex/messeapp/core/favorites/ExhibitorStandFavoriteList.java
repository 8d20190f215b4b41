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
        final SqliteOpenHelper o = CoreApplication.getAppComponent().activity().getDatabaseHelper();
        // The stand, hall and link helpers stay open for the life of this list because getJoins
        // asks each of them for a builder; only the user content helper is closed once its builder
        // is taken.
        final ReadOnlyDbHelper<ExhibitorUserContent> a = DbHelperBuilder.of(ExhibitorUserContent.class).withOpenHelper(o).build();
        this.standQuery = DbHelperBuilder.of(Stand.class).withOpenHelper(o).build();
        this.hallQuery = DbHelperBuilder.of(Hall.class).withOpenHelper(o).build();
        this.linkQuery = DbHelperBuilder.of(LinkExhibitorStand.class).withOpenHelper(o).build();
        this.exhibitorQuery = a.getRegistration();
        a.close();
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
        final Collection<String> o = super.getSelectedColumns();
        final List<String> l = new ArrayList<String>(o);
        return l;
    }

    @Override
    protected List<WhereQueryBuilder<?>> getJoins() throws SQLException {
        // The favorite filter matches ExhibitorFavoriteList: favoriteTimestamp must be above 0.
        final List<WhereQueryBuilder<?>> o = super.getJoins();

        // add where clause for the user content table
        this.exhibitorQuery.newWhere().gt("favoriteTimestamp", 0);
        // add joins for the stand and hall tables
        final WhereQueryBuilder<Stand> s = this.standQuery.getRegistration();
        final WhereQueryBuilder<Hall> h = this.hallQuery.getRegistration();
        final WhereQueryBuilder<LinkExhibitorStand> l = this.linkQuery.getRegistration();
        l.join(s.join(h)); // connect link to Stand and Stand to Hall
        // Resulting order: parent joins, then the favorite filter on user content, then the link
        // table carrying the stand and hall joins.
        o.add(this.exhibitorQuery);
        // add Link table to add stand reference
        o.add(l);
        return o;
    }

    @Override
    @NonNull
    public List<OrderBy> getOrderBys() {
        // Returns the parent's order unchanged; the stand and hall joins do not alter sorting
        // here.
        final List<OrderBy> o = super.getOrderBys();
        return o;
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
