package de.elmenex.module.android.bannerengine.handler;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.elmenex.module.android.bannerengine.BannerItem;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.List;

/**
 * Callback interface for managing banners.
 */
public interface BannerHandler extends Serializable {

  /**
   * Gets all banners valid for the given place key.
   * 
   * @param placeKey
   *          identifies a special place which banners should be loaded
   * @return list of banners or null
   * @throws SQLException
   *           if there is an error during data access
   */
  @Nullable
  List<BannerItem> loadBanners(String placeKey) throws SQLException;

  /**
   * Called when a banner was shown.
   * 
   * @param bannerItem
   *          instance
   */
  void onBannerShown(@NonNull BannerItem bannerItem);

  /**
   * Called when a banner was clicked to process the attached link.
   * 
   * @param bannerItem
   *          instance
   */
  void onBannerClicked(@NonNull BannerItem bannerItem);

}
