/*
 * Holds named int constants for other code to use by name instead of by number. Each is a static
 * final int with a constant initializer, so it is a compile-time constant. The compiler copies its
 * value into every class that uses it, and it can serve as a switch case label. A changed value
 * reaches a user only when that user is recompiled.
 */
package de.elmenex.module.android.listengine;

public final class LayoutResources {
    /**
     * Entries are declared in name order, and their values rise strictly in that same order, so
     * all 41 are distinct. The abc_ block is one unbroken run, 0x7f030000 through 0x7f030018.
     */
    public static final int abc_action_bar_title_item = 0x7f030000;
    public static final int abc_action_bar_up_container = 0x7f030001;
    public static final int abc_action_bar_view_list_nav_layout = 0x7f030002;
    public static final int abc_action_menu_item_layout = 0x7f030003;
    public static final int abc_action_menu_layout = 0x7f030004;
    public static final int abc_action_mode_bar = 0x7f030005;
    public static final int abc_action_mode_close_item_material = 0x7f030006;
    public static final int abc_activity_chooser_view = 0x7f030007;
    public static final int abc_activity_chooser_view_list_item = 0x7f030008;
    public static final int abc_alert_dialog_button_bar_material = 0x7f030009;
    public static final int abc_alert_dialog_material = 0x7f03000a;
    public static final int abc_dialog_title_material = 0x7f03000b;
    public static final int abc_expanded_menu_layout = 0x7f03000c;
    public static final int abc_list_menu_item_checkbox = 0x7f03000d;
    public static final int abc_list_menu_item_icon = 0x7f03000e;
    public static final int abc_list_menu_item_layout = 0x7f03000f;
    public static final int abc_list_menu_item_radio = 0x7f030010;
    public static final int abc_popup_menu_item_layout = 0x7f030011;
    public static final int abc_screen_content_include = 0x7f030012;
    public static final int abc_screen_simple = 0x7f030013;
    public static final int abc_screen_simple_overlay_action_mode = 0x7f030014;
    public static final int abc_screen_toolbar = 0x7f030015;
    public static final int abc_search_dropdown_item_icons_2line = 0x7f030016;
    public static final int abc_search_view = 0x7f030017;
    public static final int abc_select_dialog_material = 0x7f030018;
    /**
     * From here on the values jump, for example 0x7f030042, then 0x7f030045, then 0x7f030055. An
     * entry's value cannot be inferred from its neighbour's.
     */
    public static final int fast_scroller = 0x7f030042;
    public static final int fragment_recyclerview = 0x7f030045;
    public static final int item_section_header = 0x7f030055;
    public static final int item_sponsor_gallery_image = 0x7f030056;
    /**
     * These eight notification_ entries form a second unbroken run, 0x7f030069 through 0x7f030070.
     */
    public static final int notification_media_action = 0x7f030069;
    public static final int notification_media_cancel_action = 0x7f03006a;
    public static final int notification_template_big_media = 0x7f03006b;
    public static final int notification_template_big_media_narrow = 0x7f03006c;
    public static final int notification_template_lines = 0x7f03006d;
    public static final int notification_template_media = 0x7f03006e;
    public static final int notification_template_part_chronometer = 0x7f03006f;
    public static final int notification_template_part_time = 0x7f030070;
    /**
     * The three select_dialog_ entries are consecutive, 0x7f030081 to 0x7f030083, and the last
     * entry stands alone at 0x7f03008c.
     */
    public static final int select_dialog_item_material = 0x7f030081;
    public static final int select_dialog_multichoice_material = 0x7f030082;
    public static final int select_dialog_singlechoice_material = 0x7f030083;
    public static final int support_simple_spinner_dropdown_item = 0x7f03008c;
}
