/*
 * Horizontal RecyclerView that shows banners through SponsorAdapter and scrolls them by itself.
 * start() jumps to the middle of the adapter's huge item range so the user can scroll both ways,
 * then starts a timer that every five seconds posts a smooth scroll of three item widths to the UI
 * thread. Dragging stops the timer and coming to rest restarts it; clear() stops it and drops the
 * banners. setSponsors must come before start, or the count is zero and the center is 0.
 */
package de.elmenex.module.android.bannerengine.gallery;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import de.elmenex.module.android.bannerengine.BannerItem;
import de.elmenex.module.android.bannerengine.handler.BannerHandler;

import java.util.Timer;
import java.util.TimerTask;

/**
 * RecyclerView showing sponsor banners which scroll automatically.
 */
public class SponsorGalleryView extends RecyclerView {

  private static final long SCROLL_INTERVAL_MS = 5000;
  private final SponsorAdapter adapter;
  private Timer scrollTimer;

  public SponsorGalleryView(Context context) {
    this(context, null);
  }

  public SponsorGalleryView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SponsorGalleryView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setHasFixedSize(true);
    setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    adapter = new SponsorAdapter(context);
    setAdapter(adapter);
  }

  public void start() {
    // jump to the middle of the list
    int center = adapter.getItemCount() / 2;
    // With banners set the center is 2147483647 / 2 = 1073741823, leaving about a billion items on
    // either side.
    scrollToPosition(center);
    startAutoScroll();
    // Each call replaces the listener set by an earlier start, so repeated starts do not stack
    // listeners.
    setOnScrollListener(new OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (SCROLL_STATE_DRAGGING == newState) {
          stopAutoScroll();
        } else if (newState == SCROLL_STATE_IDLE) {
          startAutoScroll();
        }
      }
    });
  }

  public void setSponsors(BannerItem[] sponsors) {
    adapter.setSponsors(sponsors);
  }

  public void setBannerHandler(BannerHandler handler) {
    adapter.setBannerHandler(handler);
  }

  public void clear() {
    stopAutoScroll();
    setSponsors(null);
  }

  final void startAutoScroll() {
    // The null check keeps at most one timer; stopAutoScroll resets the field so a later call can
    // create a fresh one.
    if (scrollTimer == null) {
      scrollTimer = new Timer();
      scrollTimer.schedule(new TimerTask() {
        
        @Override
        public void run() {
          // The first attached child's width serves as the item width; with no children nothing is
          // posted.
          View view = getLayoutManager().getChildAt(0);
          if (view != null) {
            final int offset = view.getWidth();
            post(new Runnable() {

              @Override
              public void run() {
                // Rechecked on the UI thread so a scroll begun after the timer fired is left
                // alone.
                if (SponsorGalleryView.this.getScrollState() == SCROLL_STATE_IDLE) {
                  // scroll by three item widths
                  smoothScrollBy(3 * offset, 0);
                }
              }
            });
          }
        }
      }, SCROLL_INTERVAL_MS, SCROLL_INTERVAL_MS);
    }
  }

  final void stopAutoScroll() {
    if (scrollTimer != null) {
      scrollTimer.cancel();
      scrollTimer.purge();
      scrollTimer = null;
    }
  }

}
