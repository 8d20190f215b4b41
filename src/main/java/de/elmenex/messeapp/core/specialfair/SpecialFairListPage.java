/*
 * A searchable list page of special-fair items backed by SpecialFairListAdapter. Tapping an item
 * runs the "hallList" action with the item's property2, passing this page's tracking path as the
 * first argument.
 */
package de.elmenex.messeapp.core.specialfair;

import android.support.annotation.NonNull;
import android.view.View;

import de.elmenex.messeapp.core.ApiPath;
import de.elmenex.messeapp.core.ormlite.sfi.SpecialFairItem;
import de.elmenex.messeapp.core.pages.SearchableListPage;
import de.elmenex.messeapp.core.tools.ActionHandler;
import de.elmenex.module.android.listengine.datasource.ListDataSource;

public class SpecialFairListPage extends SearchableListPage<SpecialFairItem> {

  public SpecialFairListPage(String pageId, boolean searchable) {
    super(pageId, searchable);
  }

  @Override
  @NonNull
  public ListDataSource<SpecialFairItem> createDataSource() {
    // Passes the searchable flag from the constructor on to the adapter.
    return new SpecialFairListAdapter(searchable);
  }

  @Override
  public void onItemClick(View view, SpecialFairItem item) {
    // property2 is one of the adapter's selected columns, so it is loaded for every row.
    ActionHandler.executeActionByName(getTrackingName(), "hallList", item.getProperty2());
  }

  @Override
  protected String getTrackingName() {
    return ApiPath.SPECIAL_FAIR_LIST.toString();
  }
}
