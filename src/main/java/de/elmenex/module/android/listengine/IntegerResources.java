/*
 * Holds five named int compile-time constants; classes using them get the values copied in, so
 * changes need recompiling users.
 */
package de.elmenex.module.android.listengine;

public final class IntegerResources {
    public static final int abc_config_activityDefaultDur = 0x7f0b0001;
    public static final int abc_config_activityShortDur = 0x7f0b0002;
    public static final int abc_max_action_buttons = 0x7f0b0000;
    public static final int cancel_button_image_alpha = 0x7f0b0004;
    public static final int status_bar_notification_info_maxnum = 0x7f0b0006;
}
