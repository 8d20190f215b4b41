package de.elmenex.module.android.bannerengine;

import android.app.Activity;
import android.view.View;

import de.elmenex.module.android.bannerengine.handler.BannerHandler;

/**
 * Class for building the banner engine.
 */
public class BannerBuildStep {

  final BannerBuilder builder;

  BannerBuildStep(BannerBuilder builder) {
    this.builder = builder;
  }

  /**
   * Sets the foreground activity for UI access.
   * 
   * @param activity
   *          instance
   * @return banner build step
   */
  public BannerBuildStep withActivity(Activity activity) {
    builder.helper.activity = activity;
    return this;
  }

  /**
   * Sets the banner handler to kind of "implement" callback functions from host app.
   * 
   * @param bannerHandler
   *          implementation
   * @return banner build step
   */
  public BannerBuildStep withBannerHandler(BannerHandler bannerHandler) {
    builder.helper.bannerHandler = bannerHandler;
    return this;
  }

  /**
   * Finishes building and initializes the banners.
   * 
   * @return banner helper instance
   */
  public BannerHelper build() {
    // bindPlace and the rotators need both activity and handler, so build fails here before any
    // banner is loaded.
    if (builder.helper.activity == null) {
      throw new IllegalStateException("activity must be set");
    }
    if (builder.helper.bannerHandler == null) {
      throw new IllegalStateException("banner handler must be set");
    }
    // load the banners for all registered places
    for (String placeId : builder.helper.placeViews.keySet()) {
      // Loads banners for every registered place. bindPlace only overwrites existing keys, so
      // iterating the key set while it writes keeps the same size.
      builder.helper.bindPlace((View) builder.helper.placeViews.get(placeId), placeId);
    }
    return builder.helper;
  }
}
