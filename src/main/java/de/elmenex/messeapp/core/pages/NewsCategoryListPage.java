/*
 * Shows news for one category, or for all news when the category id is null, choosing at
 * construction between a list of subcategories and a list of entries. buildCategoryList counts the
 * categories whose parent is the given id, or those with no parent when the id is null. Only a
 * count above zero together with listAccessEnabled selects the category list. The tracking name is
 * looked up in the database by category name on each call.
 */
package de.elmenex.messeapp.core.pages;

import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import de.elmenex.messeapp.core.ApiPath;
import de.elmenex.messeapp.core.CoreApplication;
import de.elmenex.messeapp.core.activities.MainActivity;
import de.elmenex.messeapp.core.ormlite.category.NewsCategory;
import de.elmenex.messeapp.core.tools.lists.ListQueries;
import de.elmenex.messeapp.core.tools.lists.ListSettings;

import java.sql.SQLException;

/**
 * Seite für eine Liste von Nachrichten einer Kategorie.
 */
public class NewsCategoryListPage extends ListPage {
	/**
	 * Kept only for the tracking name; null selects the all-news key.
	 */
	private String parentCategoryId;

	/**
	 * Konstruktor
	 * @param categoryId kategorie-ID, kann null sein für eine Seite mit allen Nachrichten
	 */
	public NewsCategoryListPage(String categoryId, String exhibitorId, boolean listAccessEnabled) {
		super(buildCategoryList(categoryId, exhibitorId, listAccessEnabled));

		this.parentCategoryId = categoryId;
	}

	@Override
	protected String getTrackingName() {
		if (parentCategoryId == null) {
			return ApiPath.EXHIBITOR_NEWS_LIST.toString();
		} else {
			String categoryName = null;

			try {
				final NewsCategory cat = MainActivity.getInstance().getDatabaseHelper().<Dao<NewsCategory, String>, NewsCategory>getDao(NewsCategory.class).queryForId(parentCategoryId);
				if (cat != null) {
					categoryName = ApiPath.EXHIBITOR_NEWS_LIST_CATEGORY + cat.getName();
				}
			} catch (SQLException e) {
			}
			// If the query fails or finds no category, this returns null.
			return categoryName;
		}
	}

	private static ListSettings buildCategoryList(String parentCategoryId, String exhibitorId, boolean listAccessEnabled) {
		long childCategoryCount = 0;
		try {
			QueryBuilder qb = CoreApplication.getAppComponent().activity().getDatabaseHelper().getDao(NewsCategory.class).queryBuilder();

			if (parentCategoryId == null) {
				qb.where().isNull("parentCategoryId");
			} else {
				qb.where().eq("parentCategoryId", parentCategoryId);
			}

			// A query error leaves the count at 0, so the page falls back to the entries list.
			childCategoryCount = qb.countOf();

		} catch (SQLException e) {
			Log.e(NewsCategoryListPage.class.getSimpleName(), "error getting child category count for news category " + parentCategoryId, e);
		}

		final ListSettings settings;
		if (childCategoryCount > 0 && listAccessEnabled) {
			settings = ListQueries.exhibitorNewsCategories(parentCategoryId, exhibitorId);
		} else {
			settings = ListQueries.exhibitorNewsEntries(parentCategoryId, exhibitorId);
		}
		return settings;
	}
}
