package de.elmenex.module.android.bannerengine;

/**
 * Resource id used by the item touch helper.
 */
public final class ElevationIds {
  /**
   * Compile-time constant inlined into callers; changing it needs those callers recompiled.
   */
  public static final int item_touch_helper_previous_elevation = 0x7f0d0005;
}
