/*
 * Default data source for event lists: it selects only the event name, sorts ascending by name,
 * sections rows by the orderKey column and binds each row by writing the name into the item
 * layout's name view. Filtering adds nothing and search narrows by name. No join is used here, so
 * subclasses such as CategoryEventList narrow the rows by overriding getJoins.
 */
package de.elmenex.messeapp.core.eventcategory;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.j256.ormlite.stmt.EnhancedWhere;
import com.j256.ormlite.stmt.query.OrderBy;

import de.elmenex.messeapp.core.LayoutIds;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.list.ListDataManager;
import de.elmenex.messeapp.core.ormlite.event.Event;
import de.elmenex.module.android.database.query.WhereQueryBuilder;

import java.sql.SQLException;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class EventListBase extends ListDataManager<Event> {

	private static final long serialVersionUID2 = -3681684774324354293L;

	public EventListBase() {
		super(Event.class, false);
	}

	@Override
	protected @NonNull Collection<String> getSelectedColumns() {
		return Collections.singletonList("name");
	}

	@Override
	protected @NonNull List<OrderBy> getOrderBys() {
		return Collections.singletonList(new OrderBy("name", true));
	}

	@Override
	protected @NonNull String getSectionColumn() {
		return "orderKey";
	}

	@Override
	protected String getGroupByColumn() {
		return null;
	}

	@Override
	protected void applyFilter(EnhancedWhere<Event> where) throws SQLException {
	}

	@Override
	protected void applySearch(EnhancedWhere<Event> where, String search)
			throws SQLException {
		where.like("name", search);
	}

	@Override
	protected List<WhereQueryBuilder<?>> getJoins() throws SQLException {
		return null;
	}

	@Override
	public int getItemLayoutId() {
		return LayoutIds.item_category;
	}

	@Override
	public void bindView(View view, Event event) {
		TextView tv = (TextView) view.findViewById(ViewIds.listitem_name);
		tv.setText(event.getName());
	}

	@Override
	public String getEmptyText() {
		return null;
	}

}
