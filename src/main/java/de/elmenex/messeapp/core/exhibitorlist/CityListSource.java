package de.elmenex.messeapp.core.exhibitorlist;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.table.DatabaseTable;

import de.elmenex.messeapp.core.AppSettings;
import de.elmenex.messeapp.core.CoreApplication;
import de.elmenex.messeapp.core.DrawableIds;
import de.elmenex.messeapp.core.LayoutIds;
import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.ormlite.exhibitor.Exhibitor;
import de.elmenex.messeapp.core.tools.CoreUtils;
import de.elmenex.module.android.util.StringUtils;
import de.elmenex.module.android.database.ReadOnlyDbHelper;
import de.elmenex.module.android.database.DbHelperBuilder;
import de.elmenex.module.android.listengine.datasource.ListCounter;
import de.elmenex.module.android.listengine.datasource.ListDataSource;

import java.sql.SQLException;
import java.util.Collections;
import java.util.List;

import java8.util.function.Predicate;
import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

/**
 * Distinct non-blank exhibitor cities for the selected topic. They are loaded once and kept in
 * memory until the search text changes, and paging only slices that list.
 */
public class CityListSource implements ListDataSource<String> {

	private static final long serialVersionUID = -5349181314936069428L;
	
	List<String> cities;

	/**
	 * The search text that cities was loaded for; null for the whole list.
	 */
	String filter;

	@Override
	public int getItemLayoutId() {
		return LayoutIds.item_string;
	}

	@Override
	public int getItemBackgroundResId() {
		return DrawableIds.btn_flat;
	}

	@Override
	public void bindView(View view, String city) {
		TextView tv = (TextView) view.findViewById(ViewIds.listitem_name);
		tv.setText(city);
	}

	@Override
	public List<String> loadItems(int offset, int limit, String filter)
			throws SQLException {
		// Loaded lazily on first use and again for a new search text; the counter below shares the
		// same cache.
		if (cities == null || !TextUtils.equals(filter, this.filter)) {
			this.filter = filter;
			cities = queryCities();
		}

		// A failed query leaves the cache null, so the next call queries again.
		if (cities == null) {
			return Collections.emptyList();
		}

		// The end index is clamped to the list size. With offset 20, limit 10 and 25 cities, items
		// 20 to 24 are returned.
		int toIndex = Math.min(offset + limit, cities.size());

		// A negative offset or a non-positive limit returns the whole list.
		if (offset < 0 || limit <= 0) {
			return cities;
		}

		return cities.subList(offset, toIndex);
	}

	@Override
	public ListCounter getCounter() throws SQLException {
		return new ListCounter() {
			@Override
			public int count() {
				if (cities == null) {
					cities = queryCities();
				}
				// Counts zero for as long as the query keeps failing.
				return cities == null ? 0 : cities.size();
			}
		};
	}

	@Override
	public boolean hasMore() throws SQLException {
		// The list fragment shows its search for a source that answers true here.
		return true;
	}

	@Override
	public String getEmptyText() {
		return "exhibitor_city_list_SponsorTabBar"; //$NON-NLS-1$
	}

	@Override
	public String getTitle() {
		return CoreUtils.getResString(StringResourceIds.list_has_no_data);
	}

	final List<String> queryCities() {
		ReadOnlyDbHelper<Exhibitor> dbHelper = DbHelperBuilder
				.of(Exhibitor.class)
				.withOpenHelper(
						CoreApplication.getAppComponent().activity()
								.getDatabaseHelper()).build();

		// %1$s is the column, used both for the selection and for the case-insensitive, localized
		// ascending order.
		String format = "SELECT DISTINCT %1$s FROM %2$s WHERE %3$s = '%4$s' ORDER BY %1$s COLLATE NOCASE COLLATE LOCALIZED ASC";
		String query = StringUtils.formatString(format, "city",
				getTableName(), "topic", AppSettings.getInstance().selectedTopic);
		GenericRawResults<String[]> rawResults = dbHelper.rawQuery(query,
				new String[0]);
		try {
			// Each raw row holds one column. Blank values are dropped after mapping, and so are
			// values without the search text, whatever its case.
			List<String> data = (List<String>) StreamSupport.stream(rawResults.getResults())
					.map(CityColumnMapper.getInstance())
					.filter(CityNotBlankFilter.getInstance())
					.filter(new Predicate<String>() {
						@Override
						public boolean test(String city) {
							return filter == null || StringUtils.toLowerCase(city)
									.contains(StringUtils.toLowerCase(filter));
						}
					})
					.collect(Collectors.toList());
			dbHelper.close();
			return data;
		} catch (SQLException e) {
			// On a query error this returns null, and callers then fall back to an empty list.
			return null;
		} finally {
			// Close errors are swallowed so they cannot replace the returned result.
			try {
				rawResults.close();
			} catch (SQLException e) {
			}
		}
	}

	private String getTableName() {
		DatabaseTable annotation = Exhibitor.class
				.getAnnotation(DatabaseTable.class);
		return annotation == null ? null : annotation.tableName();
	}
}
