/*
 * Supplies exhibitor rows that have an appointment set in the exhibitor user content table. The
 * constructor gets a query builder for that table once and keeps it. getJoins then adds a not-null
 * condition on the appointment column to that builder and appends it to the joins from
 * ExhibitorListBase, which narrows the base exhibitor query to those rows.
 */
package de.elmenex.messeapp.core.favorites;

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
import java.util.List;

/**
 * Custom ExhibitorList query class to filter exhibitors with an appointment from database.
 */
public class AppointmentFavoriteList extends ExhibitorListBase {
    private static final long serialVersionUID = -4108006581483222575L;

    /**
     * Query builder for the exhibitor user content table.
     */
    private WhereQueryBuilder<ExhibitorUserContent> appointmentQuery;


    /**
     * base constructor, prepares the user content query
     */
    protected AppointmentFavoriteList(final boolean isSectioned) {
        super(isSectioned);
        final SqliteOpenHelper openHelper = CoreApplication.getAppComponent().activity().getDatabaseHelper();
        final ReadOnlyDbHelper<ExhibitorUserContent> userContentHelper = DbHelperBuilder.of(ExhibitorUserContent.class).withOpenHelper(openHelper).build();
        // The helper is used only to get this builder, so it is closed right away; the builder
        // stays in the field for getJoins.
        this.appointmentQuery = userContentHelper.getRegistration();
        userContentHelper.close();
    }

    @Override
    protected List<WhereQueryBuilder<?>> getJoins() throws SQLException {
        // Starts from the parent's joins and appends to that same list.
        final List<WhereQueryBuilder<?>> joins = super.getJoins();

        // add where clause for the user content table
        this.appointmentQuery.newWhere().isNotNull("appointment");
        joins.add(this.appointmentQuery);
        return joins;
    }

    @Override
    public String getEmptyText() {
        // Returns null instead of an empty-list text; getTitle below returns the empty-list string
        // resource.
        return null;
    }

    @Override
    public String getTitle() {
        return CoreUtils.getResString(StringResourceIds.empty_list_appointments);
    }
}
