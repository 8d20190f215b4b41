/*
 * Feeds a SponsorGalleryView with banner images as a seemingly endless list: it reports
 * Integer.MAX_VALUE items whenever banners are set and maps each position back onto the array by
 * modulo. Each item is an ImageView inflated from the gallery item layout and wrapped in a
 * SponsorViewHolder, which reads this adapter's context and handler fields directly.
 */
package de.elmenex.module.android.bannerengine.gallery;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import de.elmenex.module.android.bannerengine.BannerItem;
import de.elmenex.module.android.bannerengine.LayoutIds;
import de.elmenex.module.android.bannerengine.handler.BannerHandler;

public class SponsorAdapter extends RecyclerView.Adapter {

  private BannerItem[] banners;
  Context context;
  BannerHandler bannerHandler;

  public SponsorAdapter(Context context) {
    this.context = context;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
    return createItemViewHolder(parent, type);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // The cast holds because createItemViewHolder builds every holder of this adapter as a
    // SponsorViewHolder.
    bindItem((SponsorViewHolder) holder, position);
  }

  public SponsorViewHolder createItemViewHolder(ViewGroup parent, int type) {
    ImageView view =
        (ImageView) LayoutInflater.from(context).inflate(LayoutIds.item_sponsor_gallery_image, parent, false);
    SponsorViewHolder holder = new SponsorViewHolder(this, view);
    return holder;
  }

  public void bindItem(SponsorViewHolder holder, int position) {
    // Example: with 3 banners, position 1073741823 binds index 0, since 1073741823 % 3 = 0.
    holder.bind(banners[position % banners.length]);
  }

  @Override
  public int getItemCount() {
    // fake infinite items
    return banners == null ? 0 : Integer.MAX_VALUE;
  }

  /**
   * Stores sponsors and update the list.
   * 
   * @param newSponsors
   *          array of sponsors or null
   */
  public void setSponsors(BannerItem[] newSponsors) {
    // Passing null makes getItemCount report 0, which empties the list; the gallery's clear()
    // relies on this.
    this.banners = newSponsors;
    notifyDataSetChanged();
  }

  /**
   * Sets the banner handler.
   * 
   * @param handler
   *          instance
   */
  public void setBannerHandler(BannerHandler handler) {
    bannerHandler = handler;
  }

}
