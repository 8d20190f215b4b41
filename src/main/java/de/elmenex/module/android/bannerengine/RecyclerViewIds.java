/*
 * Groups four integer attribute ids, named after RecyclerView layout attributes, as compile-time
 * constants.
 */
package de.elmenex.module.android.bannerengine;

/**
 * Resource attribute ids used by RecyclerView.
 */
public final class RecyclerViewIds {
  public static final int layoutManager = 0x7f01003d;
  public static final int reverseLayout = 0x7f01003f;
  public static final int spanCount = 0x7f01003e;
  public static final int stackFromEnd = 0x7f010040;
}
