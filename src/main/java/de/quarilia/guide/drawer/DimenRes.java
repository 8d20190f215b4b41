/*
 * Holds 92 named int constants that other code reads by name rather than by number. Each field is
 * a static final int set from a literal, so Java treats it as a constant variable: it can serve as
 * a switch case label, and its value is copied into every class that uses it when that class is
 * built. The values form one unbroken run from 2131296256 to 2131296347 with no repeats, so each
 * number maps back to a single name here. Fields are listed by name, not by value.
 */
package de.quarilia.guide.drawer;

/**
 * Final and holding only static members, so it cannot be subclassed and needs no instance; no
 * constructor is declared, so Java still supplies a public one. Because each use site holds its
 * own copy of a value, changing a number here only takes effect in classes that are rebuilt
 * against it.
 */
public final class DimenRes {

  /**
   * Values do not rise with the listing: this first field is 2131296284, which is 28 above the
   * lowest value in the class, so code must not work out one constant from its neighbour by adding
   * or subtracting.
   */
  public static final int abc_action_bar_content_inset_material = 2131296284;
  public static final int abc_action_bar_default_height_material = 2131296257;
  public static final int abc_action_bar_default_padding_end_material = 2131296285;
  public static final int abc_action_bar_default_padding_start_material = 2131296286;
  public static final int abc_action_bar_icon_vertical_padding_material = 2131296289;
  public static final int abc_action_bar_overflow_padding_end_material = 2131296290;
  public static final int abc_action_bar_overflow_padding_start_material = 2131296291;
  public static final int abc_action_bar_progress_bar_size = 2131296258;
  public static final int abc_action_bar_stacked_max_height = 2131296292;
  public static final int abc_action_bar_stacked_tab_max_width = 2131296293;
  public static final int abc_action_bar_subtitle_bottom_margin_material = 2131296294;
  public static final int abc_action_bar_subtitle_top_margin_material = 2131296295;
  public static final int abc_action_button_min_height_material = 2131296296;
  public static final int abc_action_button_min_width_material = 2131296297;
  public static final int abc_action_button_min_width_overflow_material = 2131296298;
  /**
   * Lowest value in the class, 2131296256; the run climbs from here by one through 92 entries.
   */
  public static final int abc_alert_dialog_button_bar_height = 2131296256;
  public static final int abc_button_inset_horizontal_material = 2131296299;
  public static final int abc_button_inset_vertical_material = 2131296300;
  public static final int abc_button_padding_horizontal_material = 2131296301;
  public static final int abc_button_padding_vertical_material = 2131296302;
  /**
   * Together with the six dialog fixed and minimum sizes below and abc_search_view_text_min_width,
   * this takes the block 2131296276 to 2131296283, eight values apart from the names around them.
   */
  public static final int abc_config_prefDialogWidth = 2131296276;
  public static final int abc_control_corner_material = 2131296303;
  public static final int abc_control_inset_material = 2131296304;
  public static final int abc_control_padding_material = 2131296305;
  public static final int abc_dialog_fixed_height_major = 2131296277;
  public static final int abc_dialog_fixed_height_minor = 2131296278;
  public static final int abc_dialog_fixed_width_major = 2131296279;
  public static final int abc_dialog_fixed_width_minor = 2131296280;
  public static final int abc_dialog_list_padding_vertical_material = 2131296306;
  public static final int abc_dialog_min_width_major = 2131296281;
  public static final int abc_dialog_min_width_minor = 2131296282;
  public static final int abc_dialog_padding_material = 2131296307;
  public static final int abc_dialog_padding_top_material = 2131296308;
  /**
   * Not the same constant as disabled_alpha_material_dark further down: the values differ,
   * 2131296309 here against 2131296339, so the two names are not interchangeable.
   */
  public static final int abc_disabled_alpha_material_dark = 2131296309;
  public static final int abc_disabled_alpha_material_light = 2131296310;
  public static final int abc_dropdownitem_icon_width = 2131296311;
  public static final int abc_dropdownitem_text_padding_left = 2131296312;
  public static final int abc_dropdownitem_text_padding_right = 2131296313;
  public static final int abc_edit_text_inset_bottom_material = 2131296314;
  public static final int abc_edit_text_inset_horizontal_material = 2131296315;
  public static final int abc_edit_text_inset_top_material = 2131296316;
  public static final int abc_floating_window_z = 2131296317;
  public static final int abc_list_item_padding_horizontal_material = 2131296318;
  public static final int abc_panel_menu_list_width = 2131296319;
  public static final int abc_search_view_preferred_width = 2131296320;
  public static final int abc_search_view_text_min_width = 2131296283;
  public static final int abc_seekbar_track_background_height_material = 2131296321;
  public static final int abc_seekbar_track_progress_height_material = 2131296322;
  public static final int abc_select_dialog_padding_start_material = 2131296323;
  /**
   * abc_switch_padding (2131296288) and activity_horizontal_margin (2131296287) fill the gap
   * between the action bar padding pair at 2131296285 and 2131296286 and the icon padding at
   * 2131296289.
   */
  public static final int abc_switch_padding = 2131296288;
  public static final int abc_text_size_body_1_material = 2131296324;
  public static final int abc_text_size_body_2_material = 2131296325;
  public static final int abc_text_size_button_material = 2131296326;
  public static final int abc_text_size_caption_material = 2131296327;
  public static final int abc_text_size_display_1_material = 2131296328;
  public static final int abc_text_size_display_2_material = 2131296329;
  public static final int abc_text_size_display_3_material = 2131296330;
  public static final int abc_text_size_display_4_material = 2131296331;
  public static final int abc_text_size_headline_material = 2131296332;
  public static final int abc_text_size_large_material = 2131296333;
  public static final int abc_text_size_medium_material = 2131296334;
  public static final int abc_text_size_menu_material = 2131296335;
  public static final int abc_text_size_small_material = 2131296336;
  public static final int abc_text_size_subhead_material = 2131296337;
  /**
   * The two toolbar text sizes sit low in the run, 2131296259 here and 2131296260 for the title,
   * next to abc_action_bar_progress_bar_size at 2131296258 and far from the other text sizes at
   * 2131296324 to 2131296338.
   */
  public static final int abc_text_size_subtitle_material_toolbar = 2131296259;
  public static final int abc_text_size_title_material = 2131296338;
  public static final int abc_text_size_title_material_toolbar = 2131296260;
  public static final int activity_horizontal_margin = 2131296287;
  /**
   * The dashboard_ fields take the consecutive values 2131296261 to 2131296273 in listing order,
   * followed by space_above_sponsor and space_below_sponsor at 2131296274 and 2131296275.
   */
  public static final int dashboard_banner_margin_bottom = 2131296261;
  public static final int dashboard_banner_margin_leftright = 2131296262;
  public static final int dashboard_btn_image_size = 2131296263;
  public static final int dashboard_btn_size = 2131296264;
  public static final int dashboard_btn_text_size = 2131296265;
  public static final int dashboard_header_image_height = 2131296266;
  public static final int dashboard_header_image_width = 2131296267;
  public static final int dashboard_header_margin_leftright = 2131296268;
  public static final int dashboard_margin_top = 2131296269;
  public static final int dashboard_row_margin_bottom = 2131296270;
  public static final int dashboard_update_button_height = 2131296271;
  public static final int dashboard_update_button_image_size = 2131296272;
  public static final int dashboard_update_button_width = 2131296273;
  public static final int disabled_alpha_material_dark = 2131296339;
  public static final int disabled_alpha_material_light = 2131296340;
  public static final int highlight_alpha_material_colored = 2131296341;
  public static final int highlight_alpha_material_dark = 2131296342;
  public static final int highlight_alpha_material_light = 2131296343;
  public static final int item_touch_helper_max_drag_scroll_per_frame = 2131296344;
  public static final int notification_large_icon_height = 2131296345;
  public static final int notification_large_icon_width = 2131296346;
  /**
   * Highest value in the class, 2131296347, which closes the run of 92 distinct numbers that
   * begins at abc_alert_dialog_button_bar_height.
   */
  public static final int notification_subtext_size = 2131296347;
  public static final int space_above_sponsor = 2131296274;
  public static final int space_below_sponsor = 2131296275;
}
