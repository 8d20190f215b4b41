/*
 * Supplies the query settings and row views for a list of subevents. The overridden hooks describe
 * the query: selected columns, sort order, search on name, an empty filter and an optional
 * category join. bindView fills one row's view. Sort order and category are fixed at construction.
 * The constructor opens four DAOs that binding uses to read the favourite flag, the first parent
 * event's name and the location. close releases those DAOs after the superclass's resources.
 */
package de.elmenex.messeapp.core.subevent;

import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.j256.ormlite.stmt.EnhancedWhere;
import com.j256.ormlite.stmt.query.OrderBy;

import de.elmenex.messeapp.core.CoreApplication;
import de.elmenex.messeapp.core.DrawableIds;
import de.elmenex.messeapp.core.LayoutIds;
import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.list.ListDataManager;
import de.elmenex.messeapp.core.ormlite.SqliteOpenHelper;
import de.elmenex.messeapp.core.ormlite.category.SubeventCategory;
import de.elmenex.messeapp.core.ormlite.event.Event;
import de.elmenex.messeapp.core.ormlite.event.Location;
import de.elmenex.messeapp.core.ormlite.event.Subevent;
import de.elmenex.messeapp.core.ormlite.event.SubeventUserContent;
import de.elmenex.messeapp.core.ormlite.linktable.LinkEventSubevent;
import de.elmenex.messeapp.core.ormlite.linktable.LinkSubeventSubeventCategory;
import de.elmenex.messeapp.core.tools.CoreUtils;
import de.elmenex.messeapp.core.tools.DateUtils;
import de.elmenex.module.android.database.ReadOnlyDbHelper;
import de.elmenex.module.android.database.DbHelperBuilder;
import de.elmenex.module.android.database.query.WhereQueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class SubeventDataManager extends ListDataManager<Subevent> {
	private static final long serialVersionUID = -3681684774324354293L;
	
	/**
	 * Taken from the link-table DAO in the constructor; getJoins puts the category condition on it
	 * whenever a category is set.
	 */
	private WhereQueryBuilder<LinkSubeventSubeventCategory> linkSubeventCategoryQuery;
	private ReadOnlyDbHelper<Event> eventDao;
	private ReadOnlyDbHelper<Location> locationDao;
	private ReadOnlyDbHelper<LinkEventSubevent> linkEventSubeventDao;
	private ReadOnlyDbHelper<SubeventUserContent> userContentDao;
	
	/**
	 * Read by getOrderBys; a null category means no join, so every subevent qualifies.
	 */
	private SubeventSortOrder sortOrder;
	private SubeventCategory category;
	
	
	/**
	 * Defaults to chronological order with no category.
	 */
	public SubeventDataManager() {
		this(SubeventSortOrder.CHRONOLOGICAL);
	}
	
	public SubeventDataManager(SubeventSortOrder sortOrder) {
		this(sortOrder, null);
	}
	
	public SubeventDataManager(SubeventSortOrder sortOrder, SubeventCategory category) {
		// The second argument is true for ALPHABETICAL and GROUPED and false only for
		// CHRONOLOGICAL.
		super(Subevent.class, sortOrder != SubeventSortOrder.CHRONOLOGICAL);
		
		// All DAOs share the database helper of the current activity, so construction needs that
		// activity to be available.
		SqliteOpenHelper ormDbHelper = CoreApplication.getAppComponent().activity().getDatabaseHelper();
		
		eventDao = DbHelperBuilder.of(Event.class)
				.withOpenHelper(ormDbHelper)
				.build();
		linkEventSubeventDao = DbHelperBuilder.of(LinkEventSubevent.class)
				.withOpenHelper(ormDbHelper)
				.build();
		userContentDao = DbHelperBuilder.of(SubeventUserContent.class)
				.withOpenHelper(ormDbHelper)
				.build();
		locationDao = DbHelperBuilder.of(Location.class)
				.withOpenHelper(ormDbHelper)
				.build();
		ReadOnlyDbHelper<LinkSubeventSubeventCategory> linkSubeventCategoryDao = 
				DbHelperBuilder.of(LinkSubeventSubeventCategory.class)
				.withOpenHelper(ormDbHelper)
				.build();
		// Only the link DAO's registration is kept. The DAO itself is closed at once and never
		// stored, which is why close does not handle it.
		linkSubeventCategoryQuery = linkSubeventCategoryDao.getRegistration();
		linkSubeventCategoryDao.close();
		
		this.sortOrder = sortOrder;
		this.category = category;
	}
	
	
	@Override
	protected @NonNull Collection<String> getSelectedColumns() {
		// Only these columns are read into the items. bindView reaches the location and the user
		// content through locationId and userContentId, so neither may be dropped.
		return Arrays.asList("name", "startDate", "startTime", "endTime", "isFulltime", "locationId", "teaserText", "userContentId");
	}

	@Override
	protected @NonNull List<OrderBy> getOrderBys() {
		// ALPHABETICAL sorts by name, then start date, then start time. CHRONOLOGICAL and GROUPED
		// both sort by start date, then start time. Every key is ascending, so two subevents with
		// the same name on different days stay in date order under ALPHABETICAL.
		List<OrderBy> orderBys = new ArrayList<OrderBy>();
		
		if (this.sortOrder == SubeventSortOrder.ALPHABETICAL)
			orderBys.add(new OrderBy("name", true));
		
		orderBys.add(new OrderBy("startDate", true));
		orderBys.add(new OrderBy("startTime", true));
		
		return orderBys;
	}

	@Override
	protected @NonNull String getSectionColumn() {
		// Rows are sectioned by name whatever the sort order.
		return "name";
	}

	@Override
	protected String getGroupByColumn() {
		return null;
	}
	
	/**
	 * No restriction here; WhatsOnDataManager overrides this to limit rows to a time window.
	 */
	@Override
	protected void applyFilter(EnhancedWhere<Subevent> where) throws SQLException {}

	/**
	 * The search term is passed to LIKE on the name column exactly as given.
	 */
	@Override
	protected void applySearch(EnhancedWhere<Subevent> where, String term) throws SQLException {
		where.like("name", term);
	}

	@Override
	protected List<WhereQueryBuilder<?>> getJoins() throws SQLException {
		// Each call sets a new where with the category id on the shared link query, so the join
		// keeps only subevents linked to that category. Without a category, null is returned and
		// no join is made.
		if (this.category != null) {
			linkSubeventCategoryQuery.newWhere().eq("subeventCategoryId", this.category.getId());
			List<WhereQueryBuilder<?>> joinQueries = new ArrayList<>();
			joinQueries.add(linkSubeventCategoryQuery);
			
			return joinQueries;
		}
		
		return null;
	}
	
	
	@Override 
	public int getItemLayoutId() {
		return LayoutIds.subeventitem;
	}

	@Override 
	public void bindView(View view, Subevent item) {
		try {
			// Only favoriteTimestamp is loaded, reached through the userContentId column selected
			// above.
			SubeventUserContent userContent = userContentDao.getById(item.getUserContent().getId(), "favoriteTimestamp");
			
			// The link rows for this subevent name its parent events; only the first one found is
			// used, and only its name is loaded.
			WhereQueryBuilder<LinkEventSubevent> subeventParentQuery = linkEventSubeventDao.getRegistration();
			subeventParentQuery.newWhere().eq("subeventId", item.getId());
			
			List<LinkEventSubevent> subeventParents = linkEventSubeventDao.query(subeventParentQuery);
			Event eventParent = null;
			
			if (subeventParents.size() > 0)
				eventParent = eventDao.getById(subeventParents.get(0).getEvent().getId(), "name");
			
			// A subevent without a parent event passes null here, which hides the parent-name
			// view.
			this.bindItemViews(view, item, eventParent, userContent.isFavorite());
		}
		catch (SQLException ex) {
			Log.e(SubeventDataManager.class.getSimpleName(), "failed to bind views", ex);
		}
	}
	
	@Override
	public String getEmptyText() {
		return null;
	}
	
	@Override
	public void close() {
		// The superclass is closed first, then the four DAOs opened in the constructor.
		super.close();
		
		eventDao.close();
		linkEventSubeventDao.close();
		userContentDao.close();
		locationDao.close();
	}
	
	
	/**
	 * Every view state is set in both branches, so a view that showed another subevent carries
	 * nothing over.
	 */
	private void bindItemViews(View view, Subevent item, Event eventParent, boolean isFavorite) {
		((TextView)view.findViewById(ViewIds.listitem_subeventtitle)).setText(item.getName());
		
		TextView description = (TextView)view.findViewById(ViewIds.listitem_subeventdescription);
		TextView location = (TextView)view.findViewById(ViewIds.listitem_subeventlocation);
		TextView parentName = (TextView)view.findViewById(ViewIds.listitem_subevent_parent_name);
		
		if (CoreUtils.isBlank(item.getTeaserText()))
			description.setVisibility(View.GONE);
		else {
			description.setVisibility(View.VISIBLE);
			description.setText(item.getTeaserText());
		}
		
		if (item.getLocation() != null) {
			// The row holds only the location's id from locationId; refresh loads the rest of that
			// location so its name can be shown.
			locationDao.refresh(item.getLocation());
			location.setVisibility(View.VISIBLE);
			location.setText(item.getLocation().getName());
		}
		else
			location.setVisibility(View.GONE);
		
		if (eventParent != null) {
			parentName.setVisibility(View.VISIBLE);
			parentName.setText(eventParent.getName());
		}
		else
			parentName.setVisibility(View.GONE);
		
		TextView isFulltime = (TextView)view.findViewById(ViewIds.listitem_is_fulltime);
		// The text is cleared rather than left alone when the subevent is not full-time.
		if (item.isFulltime())
			isFulltime.setText(CoreUtils.getResString(StringResourceIds.pr_is_fulltime));
		else
			isFulltime.setText("");
		
		this.bindDateViews(
				(TextView)view.findViewById(ViewIds.listitem_longdate), 
				(TextView)view.findViewById(ViewIds.listitem_time_string), 
				item);
		
		((ImageView)view.findViewById(ViewIds.ivMiniSubeventFavorite))
			.setImageResource(isFavorite ?
					DrawableIds.ic_indicate_favorite : DrawableIds.ic_transparent_1x1);
	}
	
	/**
	 * Start and end times are formatted separately, and describeRange joins them into one text.
	 * The date view uses only startDate.
	 */
	private void bindDateViews(TextView date, TextView time, Subevent item) {
		String timeIntervall = CoreUtils.formatTime(item.getStartTime());
		String timeIntervallEnd = CoreUtils.formatTime(item.getEndTime());
		timeIntervall = CoreUtils.describeRange(timeIntervall, timeIntervallEnd);
		
		time.setText(timeIntervall);
		date.setText(DateUtils.formatDate(item.getStartDate(), true));
	}
}
