/*
 * Declares 92 named int constants and nothing else, for other code to reference by name. Names run
 * alphabetically, with a blank line splitting the abc_ names from the rest, while the values
 * follow a separate order. Every field is a static final int set from a literal, so each is a
 * compile-time constant that Java copies into any class that reads it. Editing a number here
 * therefore reaches a caller only after that caller is recompiled as well.
 */
package de.elmenex.messeapp.core;

/**
 * Suppressing all warnings only silences compiler and IDE checks on this class; it changes neither
 * the constants' values nor what the class compiles to.
 */
@SuppressWarnings("all")
public final class DimenRes {

    /**
     * Values are not in name order: this first name maps to 0x7f09001c while the next one maps to
     * 0x7f090001. Callers must go by the constant and never assume that neighbouring names carry
     * neighbouring numbers.
     */
    public static final int abc_action_bar_content_inset_material = 0x7f09001c;
    public static final int abc_action_bar_default_height_material = 0x7f090001;
    public static final int abc_action_bar_default_padding_end_material = 0x7f09001d;
    public static final int abc_action_bar_default_padding_start_material = 0x7f09001e;
    public static final int abc_action_bar_icon_vertical_padding_material = 0x7f090021;
    public static final int abc_action_bar_overflow_padding_end_material = 0x7f090022;
    public static final int abc_action_bar_overflow_padding_start_material = 0x7f090023;
    public static final int abc_action_bar_progress_bar_size = 0x7f090002;
    public static final int abc_action_bar_stacked_max_height = 0x7f090024;
    public static final int abc_action_bar_stacked_tab_max_width = 0x7f090025;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f090026;
    public static final int abc_action_bar_subtitle_top_margin_material = 0x7f090027;
    public static final int abc_action_button_min_height_material = 0x7f090028;
    public static final int abc_action_button_min_width_material = 0x7f090029;
    public static final int abc_action_button_min_width_overflow_material = 0x7f09002a;
    /**
     * This is the lowest value in the class. Taken together, the 92 constants cover 0x7f090000
     * through 0x7f09005b with each number used exactly once. A new entry that reused one of these
     * numbers would become indistinguishable from an existing name to any code that compares by
     * value.
     */
    public static final int abc_alert_dialog_button_bar_height = 0x7f090000;
    public static final int abc_button_inset_horizontal_material = 0x7f09002b;
    public static final int abc_button_inset_vertical_material = 0x7f09002c;
    public static final int abc_button_padding_horizontal_material = 0x7f09002d;
    public static final int abc_button_padding_vertical_material = 0x7f09002e;
    /**
     * Mixed-case names such as this one are kept exactly as written; the alphabetical sort still
     * places it among the abc_c entries.
     */
    public static final int abc_config_prefDialogWidth = 0x7f090014;
    public static final int abc_control_corner_material = 0x7f09002f;
    public static final int abc_control_inset_material = 0x7f090030;
    public static final int abc_control_padding_material = 0x7f090031;
    public static final int abc_dialog_fixed_height_major = 0x7f090015;
    public static final int abc_dialog_fixed_height_minor = 0x7f090016;
    public static final int abc_dialog_fixed_width_major = 0x7f090017;
    public static final int abc_dialog_fixed_width_minor = 0x7f090018;
    public static final int abc_dialog_list_padding_vertical_material = 0x7f090032;
    public static final int abc_dialog_min_width_major = 0x7f090019;
    public static final int abc_dialog_min_width_minor = 0x7f09001a;
    public static final int abc_dialog_padding_material = 0x7f090033;
    public static final int abc_dialog_padding_top_material = 0x7f090034;
    public static final int abc_disabled_alpha_material_dark = 0x7f090035;
    public static final int abc_disabled_alpha_material_light = 0x7f090036;
    public static final int abc_dropdownitem_icon_width = 0x7f090037;
    public static final int abc_dropdownitem_text_padding_left = 0x7f090038;
    public static final int abc_dropdownitem_text_padding_right = 0x7f090039;
    public static final int abc_edit_text_inset_bottom_material = 0x7f09003a;
    public static final int abc_edit_text_inset_horizontal_material = 0x7f09003b;
    public static final int abc_edit_text_inset_top_material = 0x7f09003c;
    public static final int abc_floating_window_z = 0x7f09003d;
    public static final int abc_list_item_padding_horizontal_material = 0x7f09003e;
    public static final int abc_panel_menu_list_width = 0x7f09003f;
    public static final int abc_search_view_preferred_width = 0x7f090040;
    public static final int abc_search_view_text_min_width = 0x7f09001b;

    /**
     * The blank line is layout only, since the alphabetical run of abc_ names carries on from
     * abc_search_view_text_min_width. The values here still jump around, for example 0x7f090020
     * for abc_switch_padding between 0x7f090043 and 0x7f090044.
     */
    public static final int abc_seekbar_track_background_height_material = 0x7f090041;
    public static final int abc_seekbar_track_progress_height_material = 0x7f090042;
    public static final int abc_select_dialog_padding_start_material = 0x7f090043;
    public static final int abc_switch_padding = 0x7f090020;
    public static final int abc_text_size_body_1_material = 0x7f090044;
    public static final int abc_text_size_body_2_material = 0x7f090045;
    public static final int abc_text_size_button_material = 0x7f090046;
    public static final int abc_text_size_caption_material = 0x7f090047;
    public static final int abc_text_size_display_1_material = 0x7f090048;
    public static final int abc_text_size_display_2_material = 0x7f090049;
    public static final int abc_text_size_display_3_material = 0x7f09004a;
    public static final int abc_text_size_display_4_material = 0x7f09004b;
    public static final int abc_text_size_headline_material = 0x7f09004c;
    public static final int abc_text_size_large_material = 0x7f09004d;
    public static final int abc_text_size_medium_material = 0x7f09004e;
    public static final int abc_text_size_menu_material = 0x7f09004f;
    public static final int abc_text_size_small_material = 0x7f090050;
    public static final int abc_text_size_subhead_material = 0x7f090051;
    /**
     * The two toolbar text sizes sit far down the range at 0x7f090003 and 0x7f090004, even though
     * they sort among the later abc_ names.
     */
    public static final int abc_text_size_subtitle_material_toolbar = 0x7f090003;
    public static final int abc_text_size_title_material = 0x7f090052;
    public static final int abc_text_size_title_material_toolbar = 0x7f090004;

    /**
     * Names without the abc_ prefix start here. The dashboard_ entries that follow take the
     * consecutive run 0x7f090005 to 0x7f090011, thirteen values in the same order as their names.
     */
    public static final int activity_horizontal_margin = 0x7f09001f;
    public static final int dashboard_banner_margin_bottom = 0x7f090005;
    public static final int dashboard_banner_margin_leftright = 0x7f090006;
    public static final int dashboard_btn_image_size = 0x7f090007;
    public static final int dashboard_btn_size = 0x7f090008;
    public static final int dashboard_btn_text_size = 0x7f090009;
    public static final int dashboard_header_image_height = 0x7f09000a;
    public static final int dashboard_header_image_width = 0x7f09000b;
    public static final int dashboard_header_margin_leftright = 0x7f09000c;
    public static final int dashboard_margin_top = 0x7f09000d;
    public static final int dashboard_row_margin_bottom = 0x7f09000e;
    public static final int dashboard_update_button_height = 0x7f09000f;
    public static final int dashboard_update_button_image_size = 0x7f090010;
    public static final int dashboard_update_button_width = 0x7f090011;
    /**
     * From here to notification_subtext_size the values rise by one per name, from 0x7f090053
     * through 0x7f09005b, which is the top of the range.
     */
    public static final int disabled_alpha_material_dark = 0x7f090053;
    public static final int disabled_alpha_material_light = 0x7f090054;
    public static final int highlight_alpha_material_colored = 0x7f090055;
    public static final int highlight_alpha_material_dark = 0x7f090056;
    public static final int highlight_alpha_material_light = 0x7f090057;
    public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f090058;
    public static final int notification_large_icon_height = 0x7f090059;
    public static final int notification_large_icon_width = 0x7f09005a;
    public static final int notification_subtext_size = 0x7f09005b;
    /**
     * The two sponsor spacing entries take 0x7f090012 and 0x7f090013, directly after the dashboard
     * run, although they sort last by name.
     */
    public static final int space_above_sponsor = 0x7f090012;
    public static final int space_below_sponsor = 0x7f090013;

}
