/*
 * Static helpers that convert between pixels and density-independent pixels and format byte counts
 * as readable sizes.
 */
package de.elmenex.module.android.util;

import android.content.Context;
import android.util.DisplayMetrics;

public final class DisplayUtils {
  private DisplayUtils() {}

  public static int pxToDp(Context context, float px) {
    final DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
    // The scale is densityDpi over the 160 dpi baseline, so at 480 dpi, 30 px gives 10; the cast
    // truncates fractions.
    return (int) (px / ((float) displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT));
  }

  public static int dpToPx(Context context, float dp) {
    final DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
    return (int) (dp * ((float) displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT));
  }

  public static String formatByteCount(long bytes , boolean si) {
    int unit = si ? 1000 : 1024;
    if (bytes < unit) return bytes + " B";
    // exp selects the prefix: 1536 bytes in binary mode gives exp 1 and Ki, formatted as 1.5 KiB.
    int exp = (int) (Math.log(bytes) / Math.log(unit));
    String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp-1) + (si ? "" : "i");
    return String.format("%.1f %sB", bytes / Math.pow(unit, exp), pre);
  }
}
