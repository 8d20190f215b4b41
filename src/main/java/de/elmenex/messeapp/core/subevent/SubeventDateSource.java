/*
 * A list data source whose items are the distinct start dates of subevents, optionally only those
 * linked to one subevent category. The dates are loaded on the first loadItems call or counter
 * count, cached in the dates field and reused afterwards. limit, offset and query text are
 * ignored, and hasMore is always false, so the whole list arrives at once. The subevent helper
 * stays open until close; the link-table helper is closed right after its query builder is taken.
 */
package de.elmenex.messeapp.core.subevent;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import de.elmenex.messeapp.core.CoreApplication;
import de.elmenex.messeapp.core.DrawableIds;
import de.elmenex.messeapp.core.LayoutIds;
import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.ormlite.SqliteOpenHelper;
import de.elmenex.messeapp.core.ormlite.category.SubeventCategory;
import de.elmenex.messeapp.core.ormlite.event.Subevent;
import de.elmenex.messeapp.core.ormlite.linktable.LinkSubeventSubeventCategory;
import de.elmenex.messeapp.core.tools.CoreUtils;
import de.elmenex.messeapp.core.tools.DateUtils;
import de.elmenex.module.android.database.ReadOnlyDbHelper;
import de.elmenex.module.android.database.DbHelperBuilder;
import de.elmenex.module.android.database.query.WhereQueryBuilder;
import de.elmenex.module.android.listengine.datasource.ListCounter;
import de.elmenex.module.android.listengine.datasource.ListDataSource;

import java.io.Closeable;
import java.sql.SQLException;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class SubeventDateSource implements ListDataSource<Date>, Closeable {

  private static final long SERIAL_VERSION_ID = -3117232218251120312L;

  /**
   * Kept open for the date query; close releases it.
   */
  private ReadOnlyDbHelper<Subevent> subeventSource;
  /**
   * Query builder for the subevent-category link table, joined on only when a category is set.
   */
  private final WhereQueryBuilder<LinkSubeventSubeventCategory> categoryLinkSource;
  /**
   * null means the dates of all subevents are listed.
   */
  private final SubeventCategory category;

  /**
   * Filled lazily and not cleared here, so later database changes are not seen by this instance.
   */
  List<Date> dates;

  public SubeventDateSource(SubeventCategory category) {
    SqliteOpenHelper ormLiteOpenHelper = CoreApplication.getAppComponent().activity().getDatabaseHelper();
    subeventSource = DbHelperBuilder.of(Subevent.class).withOpenHelper(ormLiteOpenHelper).build();
    ReadOnlyDbHelper<LinkSubeventSubeventCategory> helper = DbHelperBuilder.of(LinkSubeventSubeventCategory.class).withOpenHelper(ormLiteOpenHelper).build();
    categoryLinkSource = helper.getRegistration();
    helper.close();
    this.category = category;
  }

  @Override
  public int getItemLayoutId() {
    return LayoutIds.item_string;
  }

  @Override
  public int getItemBackgroundResId() {
    return DrawableIds.btn_flat;
  }

  @Override
  public void bindView(View view, Date date) {
    ((TextView) view.findViewById(ViewIds.listitem_name)).setText(DateUtils.formatDate(date, true));
  }

  @Override
  public List<Date> loadItems(int limit, int offset, String queryString) throws SQLException {
    // Whichever runs first, this or the counter, fills the shared cache.
    if (dates == null) {
      dates = loadSubeventDates();
    }
    return dates;
  }

  @Override
  public ListCounter getCounter() throws SQLException {
    // Counting triggers the load too, so the count equals the size of the list loadItems returns.
    return new ListCounter() {
      @Override
      public int count() {
        if (dates == null) {
          dates = loadSubeventDates();
        }
        return dates.size();
      }
    };
  }

  @Override
  public boolean hasMore() throws SQLException {
    // All dates arrive with the first load.
    return false;
  }

  @Override
  public String getEmptyText() {
    return null;
  }

  @Override
  public String getTitle() {
    return CoreUtils.getResString(StringResourceIds.list_has_no_data);
  }

  @Override
  public void close() {
    // Only the subevent helper is closed; the link-table helper was already closed in the
    // constructor.
    subeventSource.close();
  }

  // distinct start dates of all subevents (of the category, if set), sorted ascending
  @NonNull
  final List<Date> loadSubeventDates() {
    List<Subevent> subevents;
    if (category != null) {
      // Joins subevents with the link rows for this category id; a SQL failure yields an empty
      // date list instead of an exception.
      try {
        categoryLinkSource.newWhere().eq("subeventCategoryId", category.getId());
        subevents = subeventSource.getRegistration().join(categoryLinkSource).query();
      } catch (SQLException e) {
        subevents = Collections.emptyList();
      }
    } else {
      // Without a category, only the startDate column is read.
      subevents = subeventSource.getAll(new String[]{"startDate"});
    }
    // The set drops duplicate dates; for example, three subevents on two days give two entries.
    Set<Date> filteredDate = new HashSet<Date>();
    for (Subevent subevent : subevents) {
      filteredDate.add(subevent.getStartDate());
    }

    // The set has no order, so it is copied to a list and sorted ascending.
    List<Date> filteredDates = new LinkedList<Date>(filteredDate);
    Collections.sort(filteredDates);
    return filteredDates;
  }
}
