/*
 * Renders an exhibitor's header block with name, logo and favorite icon, and toggles the
 * exhibitor's favorite state on click. The constructor inflates the block and appends it to the
 * given layout at once, but views are looked up and filled only when init runs, so init must come
 * before updateFavoriteIcon or any click. A toggle records an analytics event, flips the favorite
 * timestamp on the exhibitor's user content and then notifies the detail fragment.
 */
package de.elmenex.messeapp.core.fragments.exhibitor;

import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.j256.ormlite.dao.Dao;

import de.elmenex.messeapp.core.AnalyticsAction;
import de.elmenex.messeapp.core.AnalyticsTracker;
import de.elmenex.messeapp.core.AppSettings;
import de.elmenex.messeapp.core.DrawableIds;
import de.elmenex.messeapp.core.LayoutIds;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.activities.MainActivity;
import de.elmenex.messeapp.core.ormlite.exhibitor.Exhibitor;
import de.elmenex.messeapp.core.tools.CoreUtils;
import de.elmenex.messeapp.core.tools.WebImageCache;

import java.sql.SQLException;
import java.util.Date;

public class ExhibitorTitlePresenter implements OnClickListener, ExhibitorBlock {
  final static String TAG = "ExhibitorTitlePresenter";

  public ExhibitorTitlePresenter(Exhibitor exhibitor, LinearLayout rootView, ExhibitorDetailFragment listener) {
    this.exhibitor = exhibitor;
    this.listener = listener;
    // Inflating with attachToRoot false and then adding by hand places the block at the end of
    // rootView, in construction order.
    root = CoreUtils.getLayoutInflater().inflate(LayoutIds.exhibitor_detail_block_title, rootView, false);
    rootView.addView(root);
  }


  public View getView() {
    return root;
  }

  @Override
  public void init() {
    // A failure in any of the three steps is only logged, so the block can stay half filled and
    // without click handling.
    try {
      findViews();
      populateViews();
      setClickListeners(this);
    } catch (Exception e) {
      Log.e(TAG, "init failed", e);
    }
  }

  private void findViews() {
    logoView = (ImageView) root.findViewById(ViewIds.ivDetailLogo);
    favoriteView = (ImageView) root.findViewById(ViewIds.ivDetailFavorite);
    nameView = (TextView) root.findViewById(ViewIds.tvDetailName);
  }

  private void populateViews() {
    // With isFavoritesEnabled true the favorite icon is hidden, and setClickListeners registers no
    // listeners, so no toggle is possible.
    if (AppSettings.getInstance().isFavoritesEnabled) {
      favoriteView.setVisibility(View.GONE);
    }

    nameView.setText(exhibitor.getName());
    updateFavoriteIcon();
    loadLogo();
  }

  private void setClickListeners(OnClickListener l) {
    if (!AppSettings.getInstance().isFavoritesEnabled) {
      root.setOnClickListener(l);
      favoriteView.setOnClickListener(this);
    }
  }

  private void loadLogo() {
    if (exhibitor.getPictureUrl() != null) {
      boolean forceRefresh = false;

      // should the logo be refreshed?
      int currentImageVersion = (exhibitor.getPictureUrl() + exhibitor.getPictureVersion()).hashCode();
      // The stored hash is the hashCode of the URL joined with the version: URL "logo.png" and
      // version 2 give "logo.png2".hashCode(). A change to either gives a new value and forces a
      // reload.
      if (exhibitor.getStoredPictureHash() != currentImageVersion) {
        forceRefresh = true;
      }

      WebImageCache.getInstance().loadImage(exhibitor.getPictureUrl(), logoView, forceRefresh);

      // update logo version in db
      if (forceRefresh) {
        // If the db update fails, only this in-memory exhibitor holds the new hash, so a copy
        // loaded later from the db forces a reload again.
        exhibitor.setStoredPictureHash(currentImageVersion);
        try {
          Dao<Exhibitor, ?> dao = MainActivity.getInstance().getDatabaseHelper().getDao(Exhibitor.class);
          dao.update(exhibitor);
        } catch (SQLException e) {
          Log.e(TAG, "failed to update exhibitor logo version in db", e);
        }
      }
      logoView.setVisibility(View.VISIBLE);
    } else {
      logoView.setVisibility(View.GONE);
    }
  }


  public void updateFavoriteIcon() {
    if (exhibitor.getUserContent().isFavorite()) {
      favoriteView.setImageResource(DrawableIds.ic_indicate_favorite);
    } else {
      favoriteView.setImageResource(DrawableIds.ic_indicate_favorite_inactive);
    }
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    // Only these four ids toggle the favorite; a click from a view with any other id is ignored.
    if ((id == ViewIds.ivDetailLogo) || (id == ViewIds.tvDetailName) || (id == ViewIds.relativeLayoutLogoAndName) || (id == ViewIds.ivDetailFavorite)) {
      // Tracking runs before the state changes, so it reads the old state: an exhibitor that is
      // currently a favorite is reported as a removal.
      trackFavoriteChange();
      if (exhibitor.getUserContent().isFavorite()) {
        // A timestamp of 0L clears the favorite; marking it stores the current time in epoch
        // milliseconds.
        exhibitor.getUserContent().setFavoriteTimestamp(0L);
      } else {
        exhibitor.getUserContent().setFavoriteTimestamp(new Date().getTime());
      }
      // The icon is not redrawn in this method; updateFavoriteIcon is public for that refresh.
      listener.onFavoriteChanged();
    }
  }

  private void trackFavoriteChange() {
    if (exhibitor.getUserContent().isFavorite()) {
      AnalyticsTracker.getInstance().trackEvent(AnalyticsAction.FAVORITE_REMOVE, "exhibitorDetails_navibarButtonFavorite", "exhibitor_" + exhibitor.getName(), 0L);
    } else {
      AnalyticsTracker.getInstance().trackEvent(AnalyticsAction.FAVORITE_ADD, "exhibitorDetails_optionButtonFavorite", "exhibitor_" + exhibitor.getName(), 0L);
    }
  }


  TextView nameView;
  ImageView logoView;
  ImageView favoriteView;

  Exhibitor exhibitor;
  View root;
  ExhibitorDetailFragment listener;
}
