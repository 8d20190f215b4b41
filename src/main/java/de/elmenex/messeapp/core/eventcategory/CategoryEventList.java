/*
 * Lists the events linked to one event category by joining the shared event list query with the
 * event-category link table. The constructor builds a query builder over the link table from the
 * activity's database helper. getJoins narrows that builder to rows whose eventCategoryId equals
 * the category's id and returns it as the only join.
 */
package de.elmenex.messeapp.core.eventcategory;

import de.elmenex.messeapp.core.CoreApplication;
import de.elmenex.messeapp.core.ormlite.category.EventCategory;
import de.elmenex.messeapp.core.ormlite.linktable.LinkEventEventCategory;
import de.elmenex.module.android.database.ReadOnlyDbHelper;
import de.elmenex.module.android.database.DbHelperBuilder;
import de.elmenex.module.android.database.query.WhereQueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class CategoryEventList extends EventListBase {

	private static final long serialVersionUID3 = 7802503137049237067L;
	private EventCategory category;
	/**
	 * Query builder over the link table; getJoins adds the category condition to it on every call.
	 */
	private WhereQueryBuilder<LinkEventEventCategory> linkDao;

	public CategoryEventList(EventCategory category) {
		this.category = category;
		ReadOnlyDbHelper<LinkEventEventCategory> dbHelper = DbHelperBuilder
				.of(LinkEventEventCategory.class)
				.withOpenHelper(
						CoreApplication.getAppComponent().activity()
								.getDatabaseHelper()).build();
		this.linkDao = dbHelper.getRegistration();
		dbHelper.close();
	}

	@Override
	protected List<WhereQueryBuilder<?>> getJoins() throws SQLException {
		linkDao.newWhere().eq("eventCategoryId", category.getId());
		List<WhereQueryBuilder<?>> joins = new ArrayList<>();
		joins.add(linkDao);
		return joins;
	}

	@Override
	public String getEmptyText() {
		return null;
	}

}
