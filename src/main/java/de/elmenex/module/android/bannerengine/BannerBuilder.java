package de.elmenex.module.android.bannerengine;

import android.view.View;

/**
 * Class to create a {@link BannerHelper} with fluent API.
 */
public class BannerBuilder {

  BannerHelper helper = new BannerHelper();
  private View view;

  BannerBuilder(View view) {
    this.view = view;
  }

  /**
   * Defines the place identifier which should be observed for banners.<br/>
   * This will add a new banner entry.
   * 
   * @param placeId
   *          identifier
   * @return banner builder
   */
  public BannerBuildStep forPlace(String placeId) {
    // Only records the view; banners are loaded in build. A repeated placeId replaces the earlier
    // view.
    helper.placeViews.put(placeId, view);
    return new BannerBuildStep(this);
  }

}
