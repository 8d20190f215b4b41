/*
 * A list page that loads the programme list query and reports the subevent day-list path as its
 * tracking name.
 */
package de.elmenex.messeapp.core.pages;

import de.elmenex.messeapp.core.ApiPath;
import de.elmenex.messeapp.core.tools.lists.ListQueries;

public class AllDaysSubeventPage extends ListPage {

  public AllDaysSubeventPage() {
    super(ListQueries.programmeList());
  }

  @Override
  protected String getTrackingName() {
    return ApiPath.DAY_LIST_SUBEVENT.toString();
  }
}
