/*
 * Holds one gallery ImageView and the banner last bound to it: bind stores the banner and sets the
 * bitmap ImageLoader returns for its image URL, and a tap forwards that banner to the adapter's
 * handler.
 */
package de.elmenex.module.android.bannerengine.gallery;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import de.elmenex.module.android.bannerengine.BannerItem;
import de.elmenex.module.android.util.ImageLoader;
import de.elmenex.module.android.util.StringUtils;

class SponsorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

  private final ImageView imageView;
  private BannerItem banner;
  final SponsorAdapter adapter;

  public SponsorViewHolder(SponsorAdapter adapter, ImageView view) {
    super(view);
    this.adapter = adapter;
    imageView = view;
    imageView.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    String link = banner.getLinkUrl();
    // A blank link or the literal "none", in any case, means the banner has no target, so the
    // handler is not called.
    if (StringUtils.isBlank(link) || "none".equalsIgnoreCase(link)) {
      // ignore
      return;
    }
    adapter.bannerHandler.onBannerClicked(banner);
  }

  public void bind(BannerItem banner) {
    this.banner = banner;
    Bitmap bitmap = ImageLoader.loadBitmap(adapter.context, banner.getImageUrl(), false);
    imageView.setImageBitmap(bitmap);
  }

}
