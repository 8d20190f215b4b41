/*
 * Holds seven named int constants with distinct values from 2131427328 to 2131427334; the lowest,
 * abc_max_action_buttons, is listed third, so listing order is not value order.
 */
package de.quarilia.guide.drawer;

public final class IntegerRes {

  public static final int abc_config_activityDefaultDur = 2131427329;
  public static final int abc_config_activityShortDur = 2131427330;
  public static final int abc_max_action_buttons = 2131427328;
  public static final int appcore_version = 2131427331;
  public static final int cancel_button_image_alpha = 2131427332;
  public static final int google_play_services_version = 2131427333;
  public static final int status_bar_notification_info_maxnum = 2131427334;
}
