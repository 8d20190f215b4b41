package de.elmenex.module.android.bannerengine;

/**
 * Resource dimension id used by the item touch helper.
 */
public final class DragIds {
  /**
   * Compile-time constant inlined into callers; changing it needs those callers recompiled.
   */
  public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f090058;
}
