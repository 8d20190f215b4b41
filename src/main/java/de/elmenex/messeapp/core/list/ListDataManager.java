/*
 * Base list data source that turns a subclass's columns, filter, search, joins, grouping and
 * ordering into one query on a table entity, then pages through the results. loadItems stores a
 * LIKE pattern, rebuilds the query with prepareQuery, and sets offset and limit. getCounter either
 * counts every matching row or, for sectioned lists, counts the same query grouped by first
 * letter. queryBuilder and searchText are shared between calls, so a count reflects the search of
 * the last loadItems call.
 */
package de.elmenex.messeapp.core.list;

import android.support.annotation.NonNull;
import android.util.Log;

import com.j256.ormlite.stmt.EnhancedWhere;
import com.j256.ormlite.stmt.query.OrderBy;

import de.elmenex.messeapp.core.CoreApplication;
import de.elmenex.messeapp.core.DrawableIds;
import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.ormlite.SqliteOpenHelper;
import de.elmenex.messeapp.core.tools.CoreUtils;
import de.elmenex.module.android.database.ReadOnlyDbHelper;
import de.elmenex.module.android.database.DbHelperBuilder;
import de.elmenex.module.android.database.TableEntity;
import de.elmenex.module.android.database.query.WhereQueryBuilder;
import de.elmenex.module.android.listengine.datasource.ListCounter;
import de.elmenex.module.android.listengine.datasource.ListDataSource;

import java.io.Closeable;
import java.sql.SQLException;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

public abstract class ListDataManager<T extends TableEntity> implements ListDataSource<T>, Closeable {
  protected static final String TAG = "DataManager";

  private static final long serialVersionUID = 4743756877521499633L;

  protected boolean sectioned;

  protected String searchText;

  private EnhancedWhere<T> whereClause;

  protected ReadOnlyDbHelper<T> repository;

  protected WhereQueryBuilder<T> queryBuilder;

  public ListDataManager(Class<T> tableClazz, boolean sectioned) {
    // The helper comes from the app component's activity, so that component must exist before any
    // subclass is built.
    SqliteOpenHelper helper = CoreApplication.getAppComponent().activity().getDatabaseHelper();

    repository = DbHelperBuilder.of(tableClazz).withOpenHelper(helper).build();
    queryBuilder = repository.getRegistration();
    this.sectioned = sectioned;
  }

  @Override
  public int getItemBackgroundResId() {
    return DrawableIds.btn_flat;
  }

  @Override
  public List<T> loadItems(int position, int length, final String searchText) throws SQLException {
    if (searchText != null) {
      // The text is wrapped in % for a LIKE match, lower-cased, and its single quotes are doubled.
      // For example, "O'Neil" becomes "%o''neil%", and an empty string gives "%%", which matches
      // every value.
      this.searchText = "%" + searchText.toLowerCase().replace("'", "''") + "%";
    }
    else {
      this.searchText = null;
    }

    prepareQuery();

    // For example, position 40 and length 20 fetch the 41st to the 60th row.
    queryBuilder.offset((long) position).limit((long) length);

    Log.i(TAG, "exec sql: " + queryBuilder.prepareStatementString());

    return repository.query(queryBuilder);
  }

  @Override
  public ListCounter getCounter() throws SQLException {
    ListCounter counter = new ListCounter();

    if (sectioned) {
      fillSections(counter);
    }
    else {
      // Clears the paging left by the last loadItems, so the total covers all matching rows rather
      // than one page.
      queryBuilder.offset(null).limit(null);
      final int total = (int) repository.count(queryBuilder);

      // The total is taken once here, so later data changes need a new getCounter call.
      counter = new ListCounter() {
        @Override
        public int count() {
          return total;
        }
      };
    }

    return counter;
  }

  @Override
  public boolean hasMore() throws SQLException {
    // Builds a fresh clause using an empty search text and returns whether applySearch added any
    // condition. It does not look at paging.
    EnhancedWhere<T> searchFilter = queryBuilder.newWhere();

    applySearch(searchFilter, "");

    return searchFilter.isValid();
  }

  @Override
  public String getTitle() {
    return CoreUtils.getResString(StringResourceIds.list_has_no_data);
  }

  @Override
  public void close() {
    repository.close();
  }

  @NonNull
  protected abstract Collection<String> getSelectedColumns();

  /**
   * Rebuilds the full query and returns its SQL text, which fillSections wraps as a subquery.
   */
  protected String buildCountSql() throws SQLException {
    prepareQuery();

    return repository.toSql(queryBuilder);
  }

  protected String buildOrderBySql() {
    StringBuilder orderByColumns = new StringBuilder();

    for (OrderBy orderBy : getOrderBys()) {
      // Each entry adds ", `column` COLLATE NOCASE COLLATE LOCALIZED" plus ASC or DESC. For
      // example, name ascending then date descending gives "`name` ... ASC, `date` ... DESC" once
      // the leading ", " is cut.
      orderByColumns.append(String.format(Locale.CANADA, ", `%s` COLLATE NOCASE COLLATE LOCALIZED", orderBy.getColumnName()));

      if (orderBy.isAscending()) {
        orderByColumns.append(" ASC");
      }
      else {
        orderByColumns.append(" DESC");
      }
    }

    // getOrderBys must return at least one entry, because substring(2) on an empty builder throws.
    return orderByColumns.substring(2);
  }

  private void prepareQuery() throws SQLException {
    // Each call rebuilds the whole query in this order: columns, filter, search, joins, grouping,
    // ordering.
    queryBuilder.reset();
    queryBuilder.selectColumns(getSelectedColumns());

    whereClause = queryBuilder.newWhere();
    applyFilter(whereClause);

    // A filter that added no condition would leave an empty where on the builder, so it is
    // removed.
    if (!whereClause.isValid()) {
      queryBuilder.setWhere(null);
    }

    if (searchText != null) {
      applySearchFilter();
    }

    List<WhereQueryBuilder<?>> joins = getJoins();

    if (joins != null) {
      for (WhereQueryBuilder<?> join : joins) {
        queryBuilder.join(join);
      }
    }

    String groupByColumn = getGroupByColumn();

    if (groupByColumn != null) {
      queryBuilder.groupBy(groupByColumn);
    }

    queryBuilder.orderByRaw(buildOrderBySql());
  }

  /**
   * Builds a second clause from the search text and ANDs the filter clause into it when that
   * clause has conditions, so rows must match both.
   */
  private void applySearchFilter() throws SQLException {
    EnhancedWhere<T> searchFilter = queryBuilder.newWhere();

    applySearch(searchFilter, searchText);

    if (whereClause != null && whereClause.isValid()) {
      searchFilter.mergeAnd(whereClause);
    }
  }

  private void fillSections(ListCounter counter) throws SQLException {
    String sectionColumn = getSectionColumn();
    // Groups the prepared query's rows by the upper-cased first character of the section column
    // and counts each group. The section column name is inserted into the SQL as given.
    final String sectionQuery = String.format(Locale.CANADA, "SELECT upper(substr(%s, 1, 1)) AS groupKey, COUNT(*) FROM (%s) GROUP BY groupKey ORDER BY groupKey COLLATE NOCASE COLLATE LOCALIZED ASC", sectionColumn, buildCountSql());
    List<String[]> sectionElements = repository.rawQuery(sectionQuery, new String[0]).getResults();

    counter.names = new ArrayList<>();
    counter.extraCounts = new ArrayList<>();

    String currentLetter = null;
    int currentCount = 0;

    // rows whose first letters fall into the same group are added up into one section
    for (String[] sectionEntry : sectionElements) {
      String letter = groupKeyOf(sectionEntry[0]);

      // A section closes when the group key changes, so keys of one group that arrive next to each
      // other add up. For example, rows ("A",3), ("Ä",2), ("B",1) give A with 5 and B with 1.
      if (currentLetter != null && !currentLetter.equals(letter)) {
        counter.names.add(currentLetter);
        counter.extraCounts.add(currentCount);
        currentCount = 0;
      }

      // The second column holds COUNT(*) as text.
      currentCount += Integer.parseInt(sectionEntry[1]);
      currentLetter = letter;
    }

    // Closes the last open section. An empty result leaves names and extraCounts empty.
    if (currentLetter != null) {
      counter.names.add(currentLetter);
      counter.extraCounts.add(currentCount);
    }
  }

  // first letter without diacritics, "#" for anything outside A-Z
  private String groupKeyOf(String sectionValue) {
    if (sectionValue == null || sectionValue.isEmpty()) {
      return "#";
    }

    // NFD splits Ä into A plus a combining mark, so charAt(0) yields A; an empty or null value
    // falls into "#" above.
    String groupKey = String.valueOf(Normalizer.normalize(sectionValue, Normalizer.Form.NFD).charAt(0));

    // Anything outside A to Z becomes "#", including digits and lower-case letters. For example,
    // "7" gives "#".
    if (groupKey.compareTo("A") < 0 || groupKey.compareTo("Z") > 0) {
      groupKey = "#";
    }

    return groupKey;
  }

  @NonNull
  protected abstract List<OrderBy> getOrderBys();

  @NonNull
  protected abstract String getSectionColumn();

  /**
   * May return null for no GROUP BY.
   */
  protected abstract String getGroupByColumn();

  /**
   * May return null for no joins.
   */
  protected abstract List<WhereQueryBuilder<?>> getJoins() throws SQLException;

  /**
   * Conditions added here apply to every query, including counts.
   */
  protected abstract void applyFilter(EnhancedWhere<T> preFilter) throws SQLException;

  /**
   * Receives the prepared LIKE pattern from loadItems, or an empty string from hasMore.
   */
  protected abstract void applySearch(EnhancedWhere<T> filter, String searchText) throws SQLException;

}
