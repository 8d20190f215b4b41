/*
 * Lists special-fair items from the database. It reads only five columns, sorts and sections by
 * property1, and matches search text against property1 with LIKE. No filter, join or grouping
 * column is supplied. Each row shows property1 in the category item layout.
 */
package de.elmenex.messeapp.core.specialfair;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.j256.ormlite.stmt.EnhancedWhere;
import com.j256.ormlite.stmt.query.OrderBy;

import de.elmenex.messeapp.core.LayoutIds;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.list.ListDataManager;
import de.elmenex.messeapp.core.ormlite.sfi.SpecialFairItem;
import de.elmenex.module.android.database.query.WhereQueryBuilder;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class SpecialFairListAdapter extends ListDataManager<SpecialFairItem> {

  private static final long SERIAL_VERSION_ID = -5245330317336250133L;

  public SpecialFairListAdapter(boolean searchable) {
    super(SpecialFairItem.class, searchable);
  }

  @Override
  @NonNull
  protected Collection<String> getSelectedColumns() {
    // Only these columns are loaded, so bindView and click handlers can rely on property1 and
    // property2 but not on other fields.
    return Arrays.asList("id", "domainObjectId", "domainObjectKind", "property1", "property2");
  }

  @Override
  @NonNull
  protected List<OrderBy> getOrderBys() {
    // The true flag makes ORMLite sort property1 ascending.
    return Collections.singletonList(new OrderBy("property1", true));
  }

  @Override
  protected void applyFilter(EnhancedWhere<SpecialFairItem> where) throws SQLException {

  }

  /**
   * The search text goes to LIKE unchanged, so it acts as a partial match only if the caller adds
   * wildcards.
   */
  @Override
  protected void applySearch(EnhancedWhere<SpecialFairItem> where, String searchText) throws SQLException {
    where.like("property1", searchText);
  }

  @Override
  protected List<WhereQueryBuilder<?>> getJoins() throws SQLException {
    return null;
  }

  @Override
  protected String getGroupByColumn() {
    return null;
  }

  @Override
  @NonNull
  protected String getSectionColumn() {
    // Sections come from property1, the same column used for sorting, so rows of one section stay
    // together.
    return "property1";
  }

  @Override
  public int getItemLayoutId() {
    return LayoutIds.item_category;
  }

  @Override
  public void bindView(View view, SpecialFairItem item) {
    ((TextView)view.findViewById(ViewIds.listitem_name)).setText(item.getProperty1());
  }

  @Override
  public String getEmptyText() {
    return null;
  }
}
