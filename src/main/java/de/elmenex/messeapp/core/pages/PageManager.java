package de.elmenex.messeapp.core.pages;

import android.os.Bundle;
import android.util.Log;


import java.util.HashMap;
import java.util.Map;

/**
 * Static registry of pages keyed by page id. Registering a second page under an existing id
 * replaces the first.
 */
public class PageManager {

  private static final String TAG = "PageManager";

  private static final Map<String, BasePage> pagesById = new HashMap<String, BasePage>();

  /**
   * restores a registered page from the given Bundle; returns null if no page is registered under pageId
   */
  public static BasePage restorePage(String pageId, Bundle pageState) {
    // The registered instance itself is restored and returned, so its state is overwritten by the
    // bundle.
    BasePage page = getPage(pageId);
    if (page != null) {
      page.initState(pageState);
    } else {
      Log.e(TAG, "tryed to restore unknown page Item at createPageItem(" + pageId + ", ...) delivering empty listpage instead");
    }
    return page;
  }

  /**
   * registers page under its own page id
   */
  public static void registerPage(BasePage page) {
    pagesById.put(page.getPageId(), page);
  }

  /**
   * sets the page id of the page and registers it under that id
   */
  public static void registerPageAs(String pageId, BasePage page) {
    // The id is set on the page before storing, so getPageId() matches the key.
    page.setPageId(pageId);
    pagesById.put(pageId, page);
  }

  /**
   * clears all page information
   */
  public static void clearPages() {
    pagesById.clear();
  }

  public static BasePage getPage(String pageId) {
    return pagesById.get(pageId);
  }

}
