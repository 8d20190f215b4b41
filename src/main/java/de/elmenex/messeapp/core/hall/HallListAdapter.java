/*
 * Supplies hall rows to the list engine: it binds each Hall's display name into the item layout
 * and tells the ListDataManager base which columns to load, how to sort, and which column drives
 * sections and grouping. The filter and search overrides add no conditions here. HallplanListPage
 * narrows the rows by overriding applyFilter in an anonymous subclass.
 */
package de.elmenex.messeapp.core.hall;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.j256.ormlite.stmt.EnhancedWhere;
import com.j256.ormlite.stmt.query.OrderBy;

import de.elmenex.messeapp.core.LayoutIds;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.list.ListDataManager;
import de.elmenex.messeapp.core.ormlite.exhibitor.Hall;
import de.elmenex.module.android.database.query.WhereQueryBuilder;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class HallListAdapter extends ListDataManager<Hall> {
	private static final long serialVersionUID = -969939470542616313L;
	private int counter;

	public HallListAdapter(boolean searchable) {
		super(Hall.class, searchable);
	}

	@Override
	public int getItemLayoutId() {
		return LayoutIds.item_hall;
	}

	@Override
	public void bindView(View v, Hall hall) {
		((TextView)v.findViewById(ViewIds.listitem_name)).setText(hall.getDisplayName());
	}

	@Override
	public String getEmptyText() {
		return "exhibitor_hall_list_SponsorTabBar";
	}

	@Override
	@NonNull
	protected Collection<String> getSelectedColumns() {
		// Only these columns are loaded into each Hall, so getters for other fields cannot be
		// relied on; HallListPage reads hallplanId and displayName from the clicked item.
		return Arrays.asList("name", "displayName", "hallplanId");
	}

	@Override
	@NonNull
	protected List<OrderBy> getOrderBys() {
		// sortId decides the order first; displayName only orders halls that share a sortId.
		return Arrays.asList(new OrderBy("sortId", true), new OrderBy("displayName", true));
	}

	@Override
	@NonNull
	protected String getSectionColumn() {
		return "displayName";
	}

	@Override
	protected String getGroupByColumn() {
		// Grouping uses the same column as the sections, which is also the second sort key.
		return "displayName";
	}

	@Override
	protected void applyFilter(EnhancedWhere<Hall> where) throws SQLException {}

	@Override
	protected void applySearch(EnhancedWhere<Hall> where, String searchText) throws SQLException {}

	@Override
	protected List<WhereQueryBuilder<?>> getJoins() throws SQLException {
		return null;
	}
}
