package de.elmenex.module.android.bannerengine;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import de.greenrobot.event.EventBus;
import de.elmenex.module.android.bus.events.ContentRefreshEvent;
import de.elmenex.module.android.bus.events.SettingsChangedEvent;
import de.elmenex.module.android.bannerengine.gallery.SponsorGalleryView;
import de.elmenex.module.android.bannerengine.handler.BannerHandler;
import de.elmenex.module.android.util.ImageLoader;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * Class for globally dealing with banners.
 */
public class BannerHelper {

  /**
   * Set once any bound place yields at least one banner. start, cancelTimer and hideBanners do
   * nothing while it is false, and destroy then only unregisters from the event bus.
   */
  private boolean hasBanners;
  Activity activity;
  BannerHandler bannerHandler;
  private Timer timer;
  private Map<View, BannerItem[]> viewBanners = new HashMap<>();
  Map<String, View> placeViews = new HashMap<>();
  /**
   * Applied to image views without a bitmap; setVisibility accepts only VISIBLE, INVISIBLE or
   * GONE.
   */
  private int visibility = View.INVISIBLE;

  BannerHelper() {
    // register at global event bus for listening to changes which may affect this instance
    EventBus.getDefault().register(this);
  }

  /**
   * Creates a new banner builder instance for the given view.
   * 
   * @param view
   *          instance
   * @return banner builder
   */
  public static BannerBuilder forView(View view) {
    return new BannerBuilder(view);
  }

  /**
   * Registers the view for the place and loads its banners. A null view is only logged and a null
   * placeId is ignored. A place with no banners stays registered, so a later refresh can pick it
   * up. Binding the same view again replaces its banner array.
   */
  public BannerHelper bindPlace(View view, String placeId) {
    if (view == null) {
      Log.w("BannerHelper", "tried to bind a null image view to the placeId " + placeId);
    } else if (placeId != null) {
      // save placeId and view
      placeViews.put(placeId, view);
      try {
        List<BannerItem> banners = bannerHandler.loadBanners(placeId);
        if (banners != null && banners.size() > 0) {
          hasBanners = true;
          viewBanners.put(view, banners.toArray(new BannerItem[banners.size()]));
        } else {
          Log.i("BannerHelper", "no banners found for place id " + placeId);
        }
      } catch (SQLException e) {
        Log.e("BannerHelper", "failed to get banner for place id " + placeId, e);
      }
    }
    return this;
  }

  public void start() {
    if (!hasBanners) {
      return;
    }
    // Does nothing once started; call cancelTimer or refresh first to restart.
    if (timer == null) {
      // ensure there is no other timer running
      cancelTimer();
      timer = new Timer();
      // run banners for each view
      for (View view : viewBanners.keySet()) {
        BannerItem[] banners = viewBanners.get(view);
        if (view instanceof ImageView) {
          ImageView imageView = (ImageView) view;
          // try to get first banner which can be loaded
          Bitmap initialBitmap = null;
          int i = 0;
          // Skips banners whose image cannot be loaded. If none loads, the view is left as it is
          // and the rotator still starts at index 0.
          while (i < banners.length && initialBitmap == null) {
            initialBitmap = ImageLoader.loadBitmap(activity, banners[i].getImageUrl(), false);
            i++;
          }
          if (initialBitmap != null) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageBitmap(initialBitmap);
          }
          BannerRotator rotator = new BannerRotator(activity, imageView, bannerHandler, banners, visibility);
          // Delay 0 makes the first rotation run at once on the timer thread, then every
          // INTERVAL_MS, i.e. every 10 s.
          timer.schedule(rotator, 0, BannerRotator.INTERVAL_MS);
        } else if (view instanceof SponsorGalleryView) {
          SponsorGalleryView gallery = (SponsorGalleryView) view;
          gallery.setSponsors(banners);
          gallery.setBannerHandler(bannerHandler);
          gallery.start();
        }
      }
    }
  }

  public void destroy() {
    if (hasBanners) {
      // be safe and always stop timer
      cancelTimer();
      // cancelTimer and hideBanners both check hasBanners, so they must run before the flag is
      // reset below.
      hideBanners();
      viewBanners.clear();
      placeViews.clear();
      activity = null;
      hasBanners = false;
    }
    // data allows garbage collections after this call as activity and images are no more referenced
    EventBus.getDefault().unregister(this);
  }

  public void cancelTimer() {
    if (hasBanners && timer != null) {
      timer.cancel();
      timer.purge();
      timer = null;
    }
  }

  /**
   * Hide all potential image views.
   */
  public void hideBanners() {
    if (hasBanners) {
      for (View view : placeViews.values()) {
        if (view instanceof ImageView) {
          ImageView imageView = (ImageView) view;
          imageView.setImageBitmap(null);
          imageView.setVisibility(visibility);
        } else if (view instanceof SponsorGalleryView) {
          SponsorGalleryView gallery = (SponsorGalleryView) view;
          gallery.clear();
        }
      }
    }
  }

  /**
   * Sets the default banner visibility used for views with no banner.
   * 
   * @param newVisibility
   *          as defined by {@link View}
   * @return this banner instance
   */
  public BannerHelper setVisibility(int newVisibility) {
    // Other values are logged and ignored, and the previous visibility stays.
    if (newVisibility != View.VISIBLE && newVisibility != View.INVISIBLE && newVisibility != View.GONE) {
      Log.w("BannerHelper", "tried to set illegal banner visibility " + newVisibility);
    } else {
      visibility = newVisibility;
    }
    return this;
  }

  public void onEventMainThread(ContentRefreshEvent event) {
    refresh();
  }

  public void onEventMainThread(SettingsChangedEvent event) {
    refresh();
  }

  private void refresh() {
    if (placeViews != null) {
      // stop any running banners
      cancelTimer();
      // hide current banners and remove binding
      hideBanners();
      // Old banner arrays must be dropped before rebinding, or places that now return no banners
      // would keep their previous ones. bindPlace only rewrites existing keys of placeViews, so
      // the map does not change size while it is iterated.
      viewBanners.clear();
      // add views again
      for (Map.Entry<String, View> item : placeViews.entrySet()) {
        bindPlace(item.getValue(), item.getKey());
      }
      // start fresh
      start();
    }
  }

}
