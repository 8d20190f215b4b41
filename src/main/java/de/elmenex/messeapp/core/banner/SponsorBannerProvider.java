/*
 * Builds the sponsor banners for a place by querying the local Sponsor table and turning each row
 * into a BannerItem with an image URL, a link and a tracking value. It also reports clicks and
 * displays to analytics. loadBanners borrows the SQLite helper through OpenHelperManager, builds a
 * read-only helper for Sponsor, filters by placeId, and closes and releases both before returning.
 * A click also passes the item's link and tracking value to a ClickManager built on the activity
 * the app component currently reports.
 */
package de.elmenex.messeapp.core.banner;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import de.elmenex.messeapp.core.AnalyticsAction;
import de.elmenex.messeapp.core.AnalyticsTracker;
import de.elmenex.messeapp.core.ClickManager;
import de.elmenex.messeapp.core.CoreApplication;
import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.di.scope.ApplicationScope;
import de.elmenex.messeapp.core.ormlite.SqliteOpenHelper;
import de.elmenex.messeapp.core.ormlite.sponsor.Sponsor;
import de.elmenex.messeapp.core.tools.CoreUtils;
import de.elmenex.module.android.bannerengine.BannerItem;
import de.elmenex.module.android.bannerengine.handler.BannerHandler;
import de.elmenex.module.android.database.ReadOnlyDbHelper;
import de.elmenex.module.android.database.DbHelperBuilder;
import de.elmenex.module.android.database.query.WhereQueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@ApplicationScope
public class SponsorBannerProvider implements BannerHandler {
	private static final String TAG = SponsorBannerProvider.class.getSimpleName();
	private static final long serialVersionUID = -8241629109515297904L;
	
	@Inject
	public SponsorBannerProvider() {
	}
	
	@Override
	public @Nullable List<BannerItem> loadBanners(String placeId) throws SQLException {
		// OpenHelperManager counts the references it hands out, so this getHelper must be matched
		// by the releaseHelper call further down.
		SqliteOpenHelper helper = OpenHelperManager.getHelper(CoreApplication.getAppComponent().activity(), SqliteOpenHelper.class);
		ReadOnlyDbHelper dbHelper = DbHelperBuilder.of(Sponsor.class).withOpenHelper(helper).build();

        WhereQueryBuilder whereQuery = dbHelper.getRegistration();
        // Keeps only the rows whose placeId column equals the argument. A place with no sponsors
        // gives an empty list, not null.
        whereQuery.newWhere().eq("placeId", placeId);
        
        List<Sponsor> sponsorList = dbHelper.query(whereQuery);
        List<BannerItem> items = new ArrayList<BannerItem>();
        
        for (Sponsor sp : sponsorList) {        		
    		// The parts are joined as files URL, then folder name, then a slash, then the file
    		// name. For files URL F, folder S and file a.png the result is F + S + "/a.png", with
    		// no separator added between F and S.
    		String url = CoreUtils.getFilesUrl() + CoreUtils.getResString(StringResourceIds.sponsor_foldername) + "/" + sp.getSponsorImage().getFileName();
    		// The banner id comes from getIdWithoutTopic, and the analytics labels below are built
    		// from it.
    		BannerItem item = new BannerItem(sp.getIdWithoutTopic(), url);
    		item.setLinkUrl(sp.getTarget());
    		item.setTrackingUrl(sp.getTargetParam());
    		items.add(item);
    	}
        // The read-only helper is closed before the shared helper is released, the reverse of the
        // order in which they were obtained.
        dbHelper.close();
		OpenHelperManager.releaseHelper();
        return items;		        
	}
	
	@Override
	public void onBannerClicked(@NonNull BannerItem item) {
		// The label is "sponsor_" followed by the item id, so id 12 gives sponsor_12. An empty
		// string goes in the second argument and 0L in the last.
		AnalyticsTracker.getInstance().trackEvent(AnalyticsAction.SPONSOR_CLICKED, "", "sponsor_" + item.getId(), 0L);
		// A new ClickManager is created for every click, against whichever activity the app
		// component reports at that moment.
		ClickManager clickManager = new ClickManager(CoreApplication.getAppComponent().activity());
		clickManager.handleConfiguredClick(item.getLinkUrl(), item.getTrackingUrl());
	}
	
	@Override
	public void onBannerShown(@NonNull BannerItem item) {
	    // Uses the same label format as clicks, so shown and clicked events for one banner share a
	    // label.
	    AnalyticsTracker.getInstance().trackEvent(AnalyticsAction.SPONSOR_SHOWED, "", "sponsor_" + item.getId(), 0L);
	}
}
