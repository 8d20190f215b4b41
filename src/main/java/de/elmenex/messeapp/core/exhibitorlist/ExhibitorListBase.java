/*
 * Common data source for the exhibitor lists here, built on ListDataManager for the Exhibitor
 * table. It fixes the row layout and the selected columns, and orders by orderKey, which also
 * drives the sections; subclasses narrow the set through applyFilter or getJoins. Without a filter
 * string, loadItems uses the inherited query. With one, it runs its own raw SQL that matches name,
 * description or tag names, then rebuilds Exhibitor objects from the string rows. buildCountSql
 * reuses that raw statement while a search is active.
 */
package de.elmenex.messeapp.core.exhibitorlist;

import android.support.annotation.NonNull;
import android.view.View;

import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.EnhancedWhere;
import com.j256.ormlite.stmt.query.OrderBy;

import de.elmenex.messeapp.core.CoreApplication;
import de.elmenex.messeapp.core.LayoutIds;
import de.elmenex.messeapp.core.list.ListDataManager;
import de.elmenex.messeapp.core.ormlite.exhibitor.Exhibitor;
import de.elmenex.messeapp.core.ormlite.exhibitor.ExhibitorUserContent;
import de.elmenex.messeapp.core.tools.CoreUtils;
import de.elmenex.module.android.util.StringUtils;
import de.elmenex.module.android.database.ReadOnlyDbHelper;
import de.elmenex.module.android.database.DbHelperBuilder;
import de.elmenex.module.android.database.query.WhereQueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public abstract class ExhibitorListBase extends ListDataManager<Exhibitor>
{
	private static final long serialVersionUID8 = 4622359496140702194L;

	private ExhibitorItemRenderer bindingHelper;

	/**
	 * Holds the last raw search statement built by loadItems; buildCountSql returns it while
	 * searchText is set.
	 */
	private String sqlQuery;

	protected ExhibitorListBase(boolean searchable)
	{
		super(Exhibitor.class, searchable);

		bindingHelper = new ExhibitorItemRenderer();
	}

	@Override
	public int getItemLayoutId()
	{
		return LayoutIds.item_exhibitor;
	}

	@Override
	public void bindView(View view, Exhibitor exhibitor)
	{
		bindingHelper.bindView(view, exhibitor);
	}

	@Override
	@NonNull
	public Collection<String> getSelectedColumns()
	{
		return Arrays.asList("name", "orderKey", "hasNews", "userContentId", "description");
	}

	@Override
	@NonNull
	public List<OrderBy> getOrderBys()
	{
		return Collections.singletonList(new OrderBy("orderKey", true));
	}

	@Override
	@NonNull
	protected String getSectionColumn()
	{
		return "orderKey";
	}

	@Override
	protected String getGroupByColumn()
	{
		return null;
	}

	@Override
	public void applyFilter(EnhancedWhere<Exhibitor> where) throws SQLException
	{

	}

	@Override
	public List<Exhibitor> loadItems(int skip, int rows, String filter) throws SQLException
	{
		List<Exhibitor> resultList;

		if (StringUtils.isBlank(filter))
		{
			resultList = super.loadItems(skip, rows, filter);
		}
		else
		{
			// Lower-cases the filter, doubles single quotes so the text stays inside the quoted
			// SQL literal, and wraps it in % wildcards, so "O'Neil" becomes "%o''neil%".
			searchText = "%" + filter.toLowerCase().replace("'", "''") + "%";

			List<String> selectedColumns = new ArrayList<>(getSelectedColumns());
			// id is appended last so toExhibitors can read it, because the order of selected
			// columns must match the order of values in each result row.
			selectedColumns.add("id");

			// raw query matching the search text against name, description and tags
			sqlQuery = "SELECT e.%1$s FROM Exhibitor e "
					+ "LEFT JOIN (SELECT %3$s FROM ExhibitorTag WHERE %4$s LIKE '%2$s' GROUP BY %3$s) et "
					+ "ON e.%5$s = et.%3$s "
					+ "WHERE e.%6$s LIKE '%2$s' OR e.%7$s LIKE '%2$s' OR et.%3$s IS NOT NULL "
					+ "ORDER BY %8$s LIMIT %9$d OFFSET %10$d";

			// Argument 1 is the column list joined with ", e.", so every column gets the e.
			// prefix. Argument 2 is the pattern, 3 to 7 are column names, 8 is the ORDER BY text,
			// 9 is the page size and 10 is the offset. The tag subquery groups by exhibitorId, so
			// an exhibitor with several matching tags still joins once.
			sqlQuery = StringUtils.formatString(sqlQuery, CoreUtils.joinWithSeparator(selectedColumns, ", e."), searchText, "exhibitorId", "tagName",
								"id", "name", "description", buildOrderBySql(), rows, skip);

			GenericRawResults<String[]> rawResult = repository.rawQuery(sqlQuery);

			resultList = toExhibitors(rawResult.getResults(), selectedColumns);
		}

		return resultList;
	}

	@Override
	public boolean hasMore() throws SQLException
	{
		return true;
	}

	@Override
	public void applySearch(EnhancedWhere<Exhibitor> where, String search) throws SQLException
	{
	}

	@Override
	protected String buildCountSql() throws SQLException
	{
		// While a search is active, the count runs on the raw statement from the last filtered
		// loadItems call, so that call has to come first.
		return StringUtils.isBlank(searchText) ? super.buildCountSql() : sqlQuery;
	}

	@Override
	protected List<WhereQueryBuilder<?>> getJoins() throws SQLException
	{
		// Returns a new mutable list that subclasses extend with their own joins.
		return new ArrayList<>();
	}

	@Override
	public void close()
	{
		super.close();

		bindingHelper.close();
	}

	/**
	 * Rebuilds exhibitors from raw string rows by position: value i belongs to
	 * selectedCols.get(i). Only id, name, userContentId and hasNews are applied, while orderKey
	 * and description are read and ignored.
	 */
	private List<Exhibitor> toExhibitors(List<String[]> results, List<String> selectedCols)
	{
		// One helper serves the user-content lookups of all rows and is closed after the loop.
		ReadOnlyDbHelper<ExhibitorUserContent> userContentHelper = DbHelperBuilder.of(ExhibitorUserContent.class).withOpenHelper(CoreApplication.getAppComponent().activity().getDatabaseHelper()).build();

		List<Exhibitor> exhibitors = new ArrayList<>();

		for (String[] row : results)
		{
			Exhibitor exhibitor = new Exhibitor();
			boolean hasNews = false;

			for (int i = 0; i < row.length; i++)
			{
				String colName = selectedCols.get(i);

				switch (colName)
				{
					case "id":
						// Keeps the second part after splitting on "##", so "abc##42" sets the id
						// to "42".
						String exhibitorId = row[i].split("##")[1];
						exhibitor.setId(exhibitorId);
						break;
					case "name":
						exhibitor.setName(row[i]);
						break;
					case "userContentId":
						ExhibitorUserContent userContent = userContentHelper.getById(row[i]);
						exhibitor.setUserContent(userContent);
						break;
					case "hasNews":
						// Only the exact string "1" counts as true; any other value, null
						// included, leaves hasNews false.
						hasNews = "1".equals(row[i]);
						break;

					default:
						break;
				}
			}

			exhibitor.setHasNews(hasNews);

			exhibitors.add(exhibitor);
		}
		
		userContentHelper.close();

		return exhibitors;
	}
}
