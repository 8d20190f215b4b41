/*
 * Declares seven named int constants for other code to reference by name.
 */
package de.elmenex.messeapp.core;

@SuppressWarnings("all")
public final class IntegerRes {

    public static final int abc_config_activityDefaultDur = 0x7f0b0001;
    public static final int abc_config_activityShortDur = 0x7f0b0002;
    public static final int abc_max_action_buttons = 0x7f0b0000;
    /**
     * Left blank here and set in the static block, so unlike its siblings it is not a compile-time
     * constant. Readers load it when they run rather than having the number copied into their own
     * code.
     */
    public static final int appcore_version;
    public static final int cancel_button_image_alpha = 0x7f0b0004;
    public static final int google_play_services_version = 0x7f0b0005;
    public static final int status_bar_notification_info_maxnum = 0x7f0b0006;

    static {
        appcore_version = 0x7f0b0003;
    }

}
