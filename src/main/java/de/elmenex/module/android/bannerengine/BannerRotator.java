package de.elmenex.module.android.bannerengine;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import de.elmenex.module.android.bannerengine.handler.BannerHandler;
import de.elmenex.module.android.util.ImageLoader;
import de.elmenex.module.android.util.StringUtils;

import java.util.TimerTask;

/**
 * Class for rotating banner images in an {@link ImageView} in special time gaps.
 */
public class BannerRotator extends TimerTask implements View.OnClickListener {

  /** Time to check for banner update/rotation. */
  public static final long INTERVAL_MS = 10000L;

  private Activity activity;
  ImageView imageView;
  int defaultVisibility;
  private BannerItem[] banners;
  private BannerHandler bannerHandler;
  private int currentIndex;
  /**
   * True only until the first run, so a single banner is reported as shown just once.
   */
  private boolean firstRun;

  /**
   * @param activity
   *          for UI access
   * @param imageView
   *          where the rotating images should be displayed
   * @param bannerHandler
   *          for managing banners
   * @param banners
   *          to rotate
   * @param defaultVisibility
   *          for views with no banner image
   */
  public BannerRotator(Activity activity, ImageView imageView, BannerHandler bannerHandler, BannerItem[] banners,
      int defaultVisibility) {

    this.activity = activity;
    this.imageView = imageView;
    this.banners = banners;
    this.bannerHandler = bannerHandler;
    this.defaultVisibility = defaultVisibility;
    firstRun = true;
    imageView.setOnClickListener(this);
  }

  @Override
  public void run() {
    BannerItem banner = banners[currentIndex];
    Bitmap bitmap = ImageLoader.loadBitmap(activity, banner.getImageUrl(), false);
    showBitmap(bitmap);
    // With one banner the same image repeats every interval, so it is reported only on the first
    // run; with several banners every rotation is reported.
    if (banners.length > 1 || firstRun) {
      // track open only when counter is also updated
      bannerHandler.onBannerShown(banner);
    }
    // Wraps around: with 3 banners the index goes 0, 1, 2, 0. banners must not be empty;
    // BannerHelper only passes arrays with at least one item.
    currentIndex = (currentIndex + 1) % banners.length;
    firstRun = false;
  }

  @Override
  public void onClick(View view) {
    BannerItem banner = banners[firstRun ? currentIndex : (currentIndex + banners.length - 1) % banners.length];
    String link = banner.getLinkUrl();
    // A blank link or the literal "none" in any case makes the banner not clickable.
    if (StringUtils.isBlank(link) || "none".equalsIgnoreCase(link)) {
      // no link to open
      return;
    }
    bannerHandler.onBannerClicked(banner);
  }

  /**
   * Safely displays the picture in the image view or hides it using the default visibility.
   * 
   * @param bitmap
   *          instance or null
   */
  private void showBitmap(final Bitmap bitmap) {
    // run executes on the timer thread, so view changes are posted to the UI thread.
    activity.runOnUiThread(new Runnable() {

      @Override
      public void run() {
        if (bitmap == null) {
          // hide or show image view
          imageView.setVisibility(defaultVisibility);
        } else {
          // show bitmap
          imageView.setImageBitmap(bitmap);
          imageView.setVisibility(View.VISIBLE);
        }
      }
    });
  }
}
