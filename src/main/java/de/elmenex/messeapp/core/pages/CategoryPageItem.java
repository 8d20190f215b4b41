/*
 * Shows a category list fragment and keeps the category id in its page state bundle under
 * CATEGORY_ID. The tracking name follows from that id. Without an id it is the plain special-fair
 * list path. With one, the category is loaded from the database and its name is appended to the
 * category path.
 */
package de.elmenex.messeapp.core.pages;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.j256.ormlite.dao.Dao;

import de.elmenex.messeapp.core.ApiPath;
import de.elmenex.messeapp.core.activities.MainActivity;
import de.elmenex.messeapp.core.fragments.CorusListFragment;
import de.elmenex.messeapp.core.ormlite.category.SpecialFairItemCategory;

import java.sql.SQLException;

public class CategoryPageItem extends BasePage {

	public static final String CATEGORY_ID = "categoryId";

	public CategoryPageItem(String categoryId) {
		super(buildArguments(categoryId));
	}

	private static Bundle buildArguments(String categoryId) {
		Bundle options = new Bundle();
		options.putString(CATEGORY_ID, categoryId);
		return options;
	}

	/**
	 * Rebuilds the page from a saved state bundle, which is expected to hold CATEGORY_ID.
	 */
	public CategoryPageItem(Bundle bundle) {
		super(bundle);
	}

	@Override
	public Fragment createFragment() {
		return CorusListFragment.newInstance();
	}

	@Override
	protected String getTrackingName() {

		String categoryId = getPageState().getString(CATEGORY_ID);
		String name = null;

		// A null id tracks the list with no category.
		if (categoryId == null) {
			name = ApiPath.SPECIAL_FAIR_LIST.toString();
		} else {
			try {
				SpecialFairItemCategory category = MainActivity.getInstance().getDatabaseHelper().<Dao<SpecialFairItemCategory, String>, SpecialFairItemCategory>getDao(SpecialFairItemCategory.class)
						.queryForId(categoryId);
				// An unknown id, like a failed query below, leaves the name null.
				if (category != null) {
					name = ApiPath.SPECIAL_FAIR_LIST_CATEGORY.toString() + category.getName();
				}
			} catch (SQLException e) {
				Log.e(getClass().getSimpleName(), "failed to load category for id: " + categoryId, e);
			}
		}

		return name;
	}
}
