/*
 * Static string helpers: resource lookup, formatting and case conversion under a fixed locale,
 * prefix removal that tolerates null, blank checks and wrapping in a delimiter.
 */
package de.elmenex.module.android.util;

import android.content.Context;

import java.util.Locale;

public final class StringUtils {
  private StringUtils() {}

  public static String getString(Context context, int resId) {
    return context.getResources().getString(resId);
  }

  public static String getString(Context context, int resId, Object... formatargs) {
    return context.getResources().getString(resId, formatargs);
  }

  public static String formatString(String s , Object... args) {
    // A fixed locale keeps the output independent of the device's default locale.
    return String.format(Locale.CANADA , s , args);
  }

  public static String toLowerCase(String source) {
    return source == null ? null : source.toLowerCase(Locale.CANADA);
  }

  public static String toUpperCase(String source) {
    return source == null ? null : source.toUpperCase(Locale.CANADA);
  }

  public static String removePrefix(String prefix, String value) {
    return value == null
        ? null
        : value.startsWith(prefix)
            ? value.substring(prefix.length())
            : value;
  }

  public static boolean isBlank(String value) {
    return (value == null) || value.trim().isEmpty();
  }

  /**
   * Adds the character only to an end that lacks it: with '|', "x" and "|x" both become "|x|", and
   * blank input gives "".
   */
  public static String surroundWith(String input , char surround) {
    if(isBlank(input)) return "";
    if(input.charAt(0) != surround) input = surround + input;
    if(input.charAt(input.length() - 1) != surround) input += surround;
    return input;
  }
}
