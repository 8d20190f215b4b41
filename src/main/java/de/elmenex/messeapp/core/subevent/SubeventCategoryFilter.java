/*
 * Restricts subevents to one subevent category by joining the subevent-to-category link table on
 * that category's id. The constructor uses the app's database helper to get the link table's query
 * builder and then closes the helper it built. getJoins sets the category condition on that
 * builder and returns it as the only join.
 */
package de.elmenex.messeapp.core.subevent;

import de.elmenex.messeapp.core.CoreApplication;
import de.elmenex.messeapp.core.ormlite.SqliteOpenHelper;
import de.elmenex.messeapp.core.ormlite.category.SubeventCategory;
import de.elmenex.messeapp.core.ormlite.linktable.LinkSubeventSubeventCategory;
import de.elmenex.module.android.database.ReadOnlyDbHelper;
import de.elmenex.module.android.database.DbHelperBuilder;
import de.elmenex.module.android.database.query.WhereQueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class SubeventCategoryFilter extends SubeventDataManager {

  private static final long SERIAL_VERSION_ID = 7802503137049237067L;
  private SubeventCategory category;

  /**
   * Query builder for the link table, kept after its helper is closed.
   */
  private WhereQueryBuilder<LinkSubeventSubeventCategory> categoryLinkSource;

  public SubeventCategoryFilter(SubeventCategory category) {
    this.category = category;
    SqliteOpenHelper ormLiteOpenHelper = CoreApplication.getAppComponent().activity().getDatabaseHelper();
    ReadOnlyDbHelper<LinkSubeventSubeventCategory> helper = DbHelperBuilder.of(LinkSubeventSubeventCategory.class).withOpenHelper(ormLiteOpenHelper).build();
    categoryLinkSource = helper.getRegistration();
    helper.close();
  }

  @Override
  protected List<WhereQueryBuilder<?>> getJoins() throws SQLException {
    // The condition is set on the same shared builder on every call, and that same builder object
    // is returned each time.
    categoryLinkSource.newWhere().eq("subeventCategoryId", category.getId());
    List<WhereQueryBuilder<?>> joins = new ArrayList<WhereQueryBuilder<?>>();
    joins.add(categoryLinkSource);
    return joins;
  }

  @Override
  public String getEmptyText() {
    return null;
  }
}
