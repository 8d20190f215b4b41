/*
 * Detail page for one special-fair item, keyed by detailPageId in the page state. The constructor
 * loads the item once through a temporarily acquired ORMLite helper and stores its first property
 * as pageTitle. It also stores an optional pageId. The tracking name is the special-fair detail
 * path plus the detail id.
 */
package de.elmenex.messeapp.core.pages;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;

import de.elmenex.messeapp.core.ApiPath;
import de.elmenex.messeapp.core.fragments.SpecialFairDetailFragment;
import de.elmenex.messeapp.core.ormlite.SqliteOpenHelper;
import de.elmenex.messeapp.core.ormlite.sfi.SpecialFairItem;
import de.elmenex.messeapp.core.tools.CoreUtils;

import java.sql.SQLException;

public class SpecialFairDetailPageItem extends BasePage {

	public SpecialFairDetailPageItem(String detailPageId) {
		this(detailPageId, null);
	}

	public SpecialFairDetailPageItem(String detailPageId, String pageId) {
		super(buildArguments(detailPageId));

		try {
			// OpenHelperManager hands out a reference-counted helper; the finally block releases
			// it on every path, so the count stays balanced.
			SpecialFairItem sfi = OpenHelperManager.getHelper(CoreUtils.getAppContext(), SqliteOpenHelper.class).<Dao<SpecialFairItem, String>, SpecialFairItem>getDao(SpecialFairItem.class)
			        .queryForId(detailPageId);
			// A missing item or a SQLException leaves pageTitle unset.
			if (sfi != null) {
				getPageState().putString("pageTitle", sfi.getProperty1());
			}
		} catch (SQLException e) {
			Log.w("DynDetail", "failed to get title for page", e);
		} finally {
			OpenHelperManager.releaseHelper();
		}

		// Written even when null, as the one-argument constructor passes.
		getPageState().putString("pageId", pageId);
	}

	private static Bundle buildArguments(String detailPageId) {
		Bundle options = new Bundle();
		options.putString("detailPageId", detailPageId);
		return options;
	}

	public SpecialFairDetailPageItem(Bundle bundle) {
		super(bundle);
	}

	@Override
	public Fragment createFragment() {
		return new SpecialFairDetailFragment();
	}

	@Override
	protected String getTrackingName() {
		return ApiPath.SPECIAL_FAIR_DETAIL.toString() + getPageState().getString("detailPageId");
	}
}
