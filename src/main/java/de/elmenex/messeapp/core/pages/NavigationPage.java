/*
 * Builds a navigation screen from fragment arguments: a layout id, a numbered list of page ids, a
 * page title, a page id used for banner places, and an optional share context. Each id is resolved
 * through PageManager into a tappable row that shows the page caption, and a tap resolves the id
 * again and shows that page. A sponsor banner and tab bar are bound to places named after the page
 * id and run between onStart and onStop. When a share context is present, a share menu action
 * fills the intent from it and logs the post to analytics.
 */
package de.elmenex.messeapp.core.pages;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import de.elmenex.messeapp.core.AnalyticsAction;
import de.elmenex.messeapp.core.AnalyticsTracker;
import de.elmenex.messeapp.core.CoreApplication;
import de.elmenex.messeapp.core.LayoutIds;
import de.elmenex.messeapp.core.MenuIds;
import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.activities.BaseActivity;
import de.elmenex.messeapp.core.banner.SponsorBannerProvider;
import de.elmenex.messeapp.core.ormlite.flexnavi.FlexNaviShareContext;
import de.elmenex.messeapp.core.tools.CoreUtils;
import de.elmenex.module.android.bannerengine.BannerHelper;
import de.velvalix.dynamicshareactionprovider.library.DynamicShareActionProvider;

public class NavigationPage extends BaseFragment implements View.OnClickListener {
	/**
	 * Null means no options menu is requested, so the share listener below only runs when this is
	 * set.
	 */
	FlexNaviShareContext shareContext;
	String title;
	/**
	 * Built in onCreateView, started in onStart, stopped in onStop and destroyed in onDestroyView,
	 * so those callbacks depend on onCreateView having run.
	 */
	private BannerHelper bannerView;
	private DynamicShareActionProvider shareProvider;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle bundle = getArguments();
		title = bundle.getString("pageTitle");
		shareContext = (FlexNaviShareContext) getArguments().getSerializable("shareContext");

		setHasOptionsMenu(shareContext != null);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final Bundle bundle = getArguments();

		final ViewGroup rv = (ViewGroup) inflater.inflate(bundle.getInt("layoutId"), container, false);
		final ViewGroup naviList = (ViewGroup) rv.findViewById(ViewIds.navigationList);

		final int naviItems = bundle.getInt("naviItemCount");

		// nach einem leeren Eintrag bekommt der nächste Eintrag einen Abstand nach oben
		boolean artificialTop = true;
		for (int i = 0; i < naviItems; i++) {
			final String id = bundle.getString("naviItem" + i);

			// Because artificialTop starts true, the first real row also gets the top margin; for
			// example, ids [a, null, b] give margins to both a and b.
			if (id == null) {
				artificialTop = true;
				continue;
			}

			final BasePage t = PageManager.getPage(id);
			// Unknown ids add no row and do not clear the margin flag, so the next row that is
			// found still gets it.
			if (t == null) {
				Log.w("NavigationPageFragment", "Konnte zur ID " + id + " kein PageItem finden.");
				continue;
			}

			final String caption = t.getCaption();

			LinearLayout v = (LinearLayout) inflater.inflate(LayoutIds.navi_item, naviList, false);
			if (artificialTop) {
				final LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				// Converts 10 dp to pixels for the screen density; at density 2.0 this gives 20
				// px.
				p.setMargins(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()), 0, 0);
				v.setLayoutParams(p);
				v.requestLayout();
			}
			artificialTop = false;

			// The page id travels in the view tag, and onClick reads it back from there.
			v.setTag(id);
			v.setOnClickListener(this);

			// The cast requires the first child of the navi_item layout to be a TextView.
			TextView tv = (TextView) v.getChildAt(0);
			tv.setText(caption);

			naviList.addView(v);
		}

		final BaseActivity a = CoreApplication.getAppComponent().activity();
		final SponsorBannerProvider sbp = CoreApplication.getAppComponent().sponsorBannerProvider();

		// Both places are derived from the pageId argument; for example, pageId home gives
		// navi_home_SponsorBanner and navi_home_SponsorTabBar.
		bannerView = BannerHelper.forView((ImageView) rv.findViewById(ViewIds.rollingBanner))
				.forPlace("navi_" + bundle.getString("pageId") + "_SponsorBanner")
				.withActivity(a)
				.withBannerHandler(sbp)
				.build();

		final View tabBar = rv.findViewById(ViewIds.sponsorTabBar);
		bannerView.bindPlace(tabBar, "navi_" + bundle.getString("pageId") + "_SponsorTabBar");

		return rv;
	}

	@Override
	public void onClick(View v) {
		final String id = (String) v.getTag();
		// The page is looked up again by id at click time rather than kept from onCreateView.
		final BasePage page = PageManager.getPage(id);
		page.showInContentFrame();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(MenuIds.share, menu);
		// shareProvider is assigned only here, and setupShareProvider needs it set first.
		shareProvider = (DynamicShareActionProvider) menu.findItem(ViewIds.menu_item_share).getActionProvider();
		setupShareProvider();

		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public void onStart() {
		super.onStart();
		bannerView.start();
	}

	@Override
	public void onStop() {
		super.onStop();

		bannerView.cancelTimer();
		bannerView.hideBanners();
	}

	@Override
	public void onDestroyView() {
		bannerView.destroy();
		super.onDestroyView();
	}

	@Override
	protected String getActionBarTitle() {
		return title;
	}


	private void setupShareProvider() {
		shareProvider.setShareDataType("text/plain");

		shareProvider.setOnShareLaterListener(new de.velvalix.dynamicshareactionprovider.library.ShareIntentListener() {

			@Override
			public void onIntentReady(Intent intent) {
				// The chosen app's package name sets the social tag: a name containing facebook or
				// twitter, in any letter case, gives that tag, and anything else stays unknown.
				final String target = intent.getComponent().getPackageName();
				String social = "unknown";

				intent.putExtra(Intent.EXTRA_SUBJECT, shareContext.getTitle());
				intent.putExtra(Intent.EXTRA_TEXT, shareContext.getText());

				if (target.matches("(?i:.*facebook.*)")) {
					social = "facebook";
				} else if (target.matches("(?i:.*twitter.*)")) {
					social = "twitter";
					// This replaces the full text put above with the short text, so the order of
					// the two puts matters.
					intent.putExtra(Intent.EXTRA_TEXT, shareContext.getShortText());
				}

				// Both the tag and the page title carry a naviPage_ prefix, and the event is sent
				// before the share activity starts.
				AnalyticsTracker.getInstance().trackEvent(AnalyticsAction.SOCIAL_MEDIA_POST, "naviPage_" + social, "naviPage_" + title, 0L);

				NavigationPage.this.startActivity(intent);
			}

			@Override
			public void onError(de.velvalix.dynamicshareactionprovider.library.ShareErrorType errorType) {
				// Only NO_APP_TO_SHARE reaches the user, as a long toast; the other errors are
				// only logged.
				switch (errorType) {
					case NO_APP_TO_SHARE:
						Log.i(getClass().getSimpleName(), "no app to share with");
						CoreUtils.showToastRes(StringResourceIds.share_no_app_found, Toast.LENGTH_LONG);
						break;
					case NO_TYPE:
						Log.i(getClass().getSimpleName(), "no share type given");
						break;
					case UNKNOWN:
						Log.i(getClass().getSimpleName(), "unknown share error");
						break;
				}
			}
		});
	}
}
