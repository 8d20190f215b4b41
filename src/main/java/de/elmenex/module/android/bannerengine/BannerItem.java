/*
 * Carries one banner's data: the id and image URL fixed by the constructor, plus link and tracking
 * URLs that stay null until their setters are called.
 */
package de.elmenex.module.android.bannerengine;

/**
 * Represents a found banner with all information needed to visualize and interact.
 */
public class BannerItem {

  private String id;
  private String imageUrl;
  private String linkUrl;
  private String trackingUrl;

  public BannerItem(String id, String imageUrl) {
    this.id = id;
    this.imageUrl = imageUrl;
  }

  public String getId() {
    return id;
  }

  public String getImageUrl() {
    return imageUrl;
  }

  /**
   * The rotator and gallery click handlers ignore a blank link or one equal to "none", ignoring
   * case.
   */
  public String getLinkUrl() {
    return linkUrl;
  }

  public void setLinkUrl(String linkUrl) {
    this.linkUrl = linkUrl;
  }

  public String getTrackingUrl() {
    return trackingUrl;
  }

  public void setTrackingUrl(String trackingUrl) {
    this.trackingUrl = trackingUrl;
  }

}
