/*
 * Lists the exhibitors linked to one category and puts a top-of-list block in front of them.
 * Regular rows come from the base list joined to the exhibitor–category link table. A second query
 * picks the exhibitors whose link to this category has a topOfTheListRank of 0 or more. loadItems
 * places those marked rows first, getCounter adds a matching leading section, and bindView tints
 * the marked rows, so these three overrides must stay in step.
 */
package de.elmenex.messeapp.core.exhibitorlist;

import android.graphics.Color;
import android.util.Log;
import android.view.View;

import de.elmenex.messeapp.core.ColorIds;
import de.elmenex.messeapp.core.CoreApplication;
import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.ormlite.SqliteOpenHelper;
import de.elmenex.messeapp.core.ormlite.category.Category;
import de.elmenex.messeapp.core.ormlite.exhibitor.Exhibitor;
import de.elmenex.messeapp.core.ormlite.linktable.LinkExhibitorCategory;
import de.elmenex.messeapp.core.tools.CoreUtils;
import de.elmenex.module.android.database.ReadOnlyDbHelper;
import de.elmenex.module.android.database.DbHelperBuilder;
import de.elmenex.module.android.database.query.WhereQueryBuilder;
import de.elmenex.module.android.listengine.datasource.ListCounter;

import java.sql.SQLException;
import java.util.List;

public class CategoryExhibitorList extends ExhibitorListBase
{
	private static final long serialVersionUID12 = 2347307576700426257L;
	private Category category;
	/**
	 * The link-table query is built once in the constructor and reused; each getJoins call gives
	 * it a new where for the category id.
	 */
	private WhereQueryBuilder<LinkExhibitorCategory> categoryLinkQuery;
	
	public CategoryExhibitorList(Category category, boolean searchable)
	{
		super(searchable);
		
		this.category = category;
		
		SqliteOpenHelper c = CoreApplication.getAppComponent().activity().getDatabaseHelper();
		
		// The helper is closed right after its query builder is taken, and only the builder is
		// kept in the field.
		ReadOnlyDbHelper<LinkExhibitorCategory> helper = DbHelperBuilder.of(LinkExhibitorCategory.class).withOpenHelper(c).build();
		categoryLinkQuery = helper.getRegistration();
		helper.close();
	}

	@Override
	public void bindView(View view, Exhibitor item)
	{
		super.bindView(view, item);
		
		// loadItems below sets this flag on rows from the top-of-list query, so those rows get the
		// highlight colour and the others stay white.
		if (item.isMarked())
		{
			view.setBackgroundColor(CoreUtils.getResColor(ColorIds.listitem_totl_bg));
		}
		else
		{
			view.setBackgroundColor(Color.WHITE);
		}
	}

	@Override
	protected List<WhereQueryBuilder<?>> getJoins() throws SQLException
	{
		List<WhereQueryBuilder<?>> queries = super.getJoins();
		
		// Restricts the join to link rows of this category, so only exhibitors assigned to it
		// appear.
		categoryLinkQuery.newWhere().eq("categoryId", category.getId());
		queries.add(categoryLinkQuery);

		return queries;
	}
	
	@Override
	public List<Exhibitor> loadItems(int offset, int limit, String filterString) throws SQLException 
	{
		List<Exhibitor> resultList = super.loadItems(offset, limit, filterString);

		List<Exhibitor> markedList = loadMarkedExhibitors(offset, limit, filterString);
		
		// Marked rows go in at indexes 0..n-1 in query order, ahead of the regular page; regular
		// [A, B] and marked [X, Y] give [X, Y, A, B].
		for (int i = 0; i < markedList.size(); i++)
		{
			Exhibitor exhibitor = markedList.get(i);

			exhibitor.setMarked(true);
			resultList.add(i, exhibitor);
		}

		return resultList;
	}

	private List<Exhibitor> loadMarkedExhibitors(int offset, int limit, String filterString) throws SQLException
	{
		WhereQueryBuilder<Exhibitor> query = prepareQuery();
		
		query.offset(Long.valueOf(offset)).limit(Long.valueOf(limit));
		
		Log.i("DataManager", "exec sql: " + query.prepareStatementString());		
		
		return repository.query(query);
	}

	private WhereQueryBuilder<Exhibitor> prepareQuery() throws SQLException
	{
		WhereQueryBuilder<Exhibitor> query = repository.getRegistration();

		SqliteOpenHelper c = CoreApplication.getAppComponent().activity().getDatabaseHelper();
		
		ReadOnlyDbHelper<LinkExhibitorCategory> helper = DbHelperBuilder.of(LinkExhibitorCategory.class).withOpenHelper(c).build();

		WhereQueryBuilder<LinkExhibitorCategory> markedLinkQuery = helper.getRegistration();
		// A rank of 0 or more marks a link row as top-of-list for this category, and negative
		// ranks are left out.
		markedLinkQuery.newWhere().eq("categoryId", category.getId()).and().ge("topOfTheListRank", 0);

		query.join(markedLinkQuery);
		
		if (searchText != null)
		{
			applySearch(query.newWhere(), searchText);
		}
		
		return query;
	}
	
	@Override
	public ListCounter getCounter() throws SQLException
	{
		ListCounter counter = super.getCounter();
		
		WhereQueryBuilder<Exhibitor> query = prepareQuery();

		int nrOfMarkedExhibitors = (int) repository.count(query);
		
		// The leading section is added only when marked rows exist, so its count matches the rows
		// loadItems puts in front; with zero the counter stays unchanged.
		if (nrOfMarkedExhibitors > 0)
		{
			counter.names.add(0, CoreUtils.getResString(StringResourceIds.toplist_heading));
			counter.extraCounts.add(0, nrOfMarkedExhibitors);
		}
		
		return counter;
	}
	
	@Override
	public String getEmptyText()
	{
		return "";
	}
}
