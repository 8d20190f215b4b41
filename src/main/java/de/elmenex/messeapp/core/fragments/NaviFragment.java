/*
 * Shows a navigation page from a layout named in the arguments and wires each view tagged as a
 * page item to open its page. It also drives sponsor banners for the page. The BannerHelper is
 * built in onCreateView and started in onStart. In onStop its timer is cancelled and its banners
 * are hidden, and it is destroyed in onDestroyView, so its lifetime follows the view's.
 */
package de.elmenex.messeapp.core.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import de.elmenex.messeapp.core.CoreApplication;
import de.elmenex.messeapp.core.LinkTarget;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.activities.BaseActivity;
import de.elmenex.messeapp.core.banner.SponsorBannerProvider;
import de.elmenex.messeapp.core.pages.BaseFragment;
import de.elmenex.messeapp.core.tools.ViewTagFinder;
import de.elmenex.module.android.bannerengine.BannerHelper;
import de.elmenex.module.android.bannerengine.gallery.SponsorGalleryView;

import java.util.List;

public class NaviFragment extends BaseFragment {
	private String pageTitle;
	private BannerHelper bannerController;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);

		// Read once here and passed to BaseFragment through getActionBarTitle.
		this.pageTitle = this.getArguments().getString("pageTitle");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle bundle = this.getArguments();
		int layoutResId = bundle.getInt("layoutResId");

		View view = inflater.inflate(layoutResId, container, false);

		bindPageItemClicks(view);
		
		final ImageView rollingBannerView = (ImageView) view.findViewById(ViewIds.rollingBanner);
		final ImageView tabBarView = (ImageView) view.findViewById(ViewIds.sponsorTabBar);
		final SponsorGalleryView galleryView = (SponsorGalleryView) view.findViewById(ViewIds.sponsorGallery);

		final BaseActivity activity = CoreApplication.getAppComponent().activity();
		final SponsorBannerProvider bannerProvider = CoreApplication.getAppComponent().sponsorBannerProvider();

		// Place names embed the page id. For example, pageId home gives navi_home_SponsorBanner,
		// navi_home_SponsorTabBar and navi_home_SponsorGallery, one for each banner view.
		bannerController = BannerHelper.forView(rollingBannerView)
				.forPlace("navi_" + bundle.getString("pageId") + "_SponsorBanner")
				.withActivity(activity)
				.withBannerHandler(bannerProvider)
				.build();
		bannerController.bindPlace(tabBarView, "navi_" + bundle.getString("pageId") + "_SponsorTabBar");
		bannerController.bindPlace(galleryView, "navi_" + bundle.getString("pageId") + "_SponsorGallery");
		
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Restarts the banners on every start, which onStop undoes.
		bannerController.start();
	}

	@Override
	public void onStop() {
		super.onStop();
		
		bannerController.cancelTimer();
		bannerController.hideBanners();
	}
	
	@Override
	public void onDestroyView() {
		// The controller is released before the base class tears down the view.
		bannerController.destroy();
		super.onDestroyView();
	}	

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	protected String getActionBarTitle() {
		return pageTitle;
	}

	private void bindPageItemClicks(View view) {
		// The prefix becomes pageitem##. Every view whose tag matches pageitem##.* shares one
		// listener, which reads the page id after the ##.
		final String pageItemTag = LinkTarget.PAGEITEM.name().toLowerCase() + "##";

		List<View> pageItems = ViewTagFinder.findViewsByTag((ViewGroup)view, pageItemTag + ".*");
		PageItemClickListener listener = new PageItemClickListener(this);

		for (View item : pageItems) {
			item.setOnClickListener(listener);
		}
	}
}
