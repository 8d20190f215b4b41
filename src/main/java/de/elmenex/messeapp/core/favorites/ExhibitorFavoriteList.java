package de.elmenex.messeapp.core.favorites;

import android.support.annotation.NonNull;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.CoreApplication;
import de.elmenex.messeapp.core.exhibitorlist.ExhibitorListBase;
import de.elmenex.messeapp.core.ormlite.SqliteOpenHelper;
import de.elmenex.messeapp.core.ormlite.exhibitor.ExhibitorUserContent;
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
public class ExhibitorFavoriteList extends ExhibitorListBase {
    private static final long serialVersionUID = 5205200704104666492L;

    /**
     * Query builder for the exhibitor user content table.
     */
    private WhereQueryBuilder<ExhibitorUserContent> exhibitorQuery;


    /**
     * base constructor, prepares the user content query
     */
    protected ExhibitorFavoriteList(final boolean isSectioned) {
        super(isSectioned);
        final SqliteOpenHelper openHelper = CoreApplication.getAppComponent().activity().getDatabaseHelper();
        // The helper only supplies the user content query builder; it is closed right away, and
        // just the builder is kept for getJoins.
        final ReadOnlyDbHelper<ExhibitorUserContent> userContentHelper = DbHelperBuilder.of(ExhibitorUserContent.class).withOpenHelper(openHelper).build();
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
        // Copied into a new list so callers can add or remove columns without changing the
        // collection the parent returned.
        return new ArrayList<String>(super.getSelectedColumns());
    }

    @Override
    protected List<WhereQueryBuilder<?>> getJoins() throws SQLException {
        // Parent joins are kept and the user content join is appended. Only rows with
        // favoriteTimestamp above 0 remain, so a timestamp of 0 means not favored.
        final List<WhereQueryBuilder<?>> joins = super.getJoins();

        // add where clause for the user content table
        this.exhibitorQuery.newWhere().gt("favoriteTimestamp", 0);
        joins.add(this.exhibitorQuery);
        return joins;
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
