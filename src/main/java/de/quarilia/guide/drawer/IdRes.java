/*
 * Holds 13 named int constants whose values rise by one in listing order, from 2131623936 for
 * favorite_activity_menu to 2131623948 for share, so no two names share a number.
 */
package de.quarilia.guide.drawer;

public final class IdRes {

  public static final int favorite_activity_menu = 2131623936;
  public static final int favorite_toggle = 2131623937;
  public static final int home_activity_menu = 2131623938;
  public static final int image = 2131623939;
  public static final int image_gallery_add = 2131623940;
  public static final int image_gallery_delete = 2131623941;
  public static final int imprint = 2131623942;
  public static final int main = 2131623943;
  public static final int navi = 2131623944;
  public static final int profile = 2131623945;
  public static final int profile_delete = 2131623946;
  public static final int search = 2131623947;
  public static final int share = 2131623948;
}
