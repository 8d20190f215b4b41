/*
 * Holds 147 named int constants listed by name, with values that rise by exactly one per field
 * from 2130903040 to 2130903186. Because value follows position, the nth field holds 2130903040
 * plus n minus one, and no number in that range is left out or used twice. Each field is a
 * constant variable, so its value is copied into each class that reads it when that class is
 * built, and a changed number reaches only classes rebuilt against it.
 */
package de.quarilia.guide.drawer;

/**
 * Final with only static members, so no instance or subclass is needed; Java supplies the default
 * public constructor.
 */
public final class LayoutRes {

  /**
   * First and lowest value, 2130903040, the start of the unbroken run.
   */
  public static final int abc_action_bar_title_item = 2130903040;
  public static final int abc_action_bar_up_container = 2130903041;
  public static final int abc_action_bar_view_list_nav_layout = 2130903042;
  public static final int abc_action_menu_item_layout = 2130903043;
  public static final int abc_action_menu_layout = 2130903044;
  public static final int abc_action_mode_bar = 2130903045;
  public static final int abc_action_mode_close_item_material = 2130903046;
  public static final int abc_activity_chooser_view = 2130903047;
  public static final int abc_activity_chooser_view_list_item = 2130903048;
  public static final int abc_alert_dialog_button_bar_material = 2130903049;
  public static final int abc_alert_dialog_material = 2130903050;
  public static final int abc_dialog_title_material = 2130903051;
  public static final int abc_expanded_menu_layout = 2130903052;
  public static final int abc_list_menu_item_checkbox = 2130903053;
  public static final int abc_list_menu_item_icon = 2130903054;
  public static final int abc_list_menu_item_layout = 2130903055;
  public static final int abc_list_menu_item_radio = 2130903056;
  public static final int abc_popup_menu_item_layout = 2130903057;
  public static final int abc_screen_content_include = 2130903058;
  public static final int abc_screen_simple = 2130903059;
  public static final int abc_screen_simple_overlay_action_mode = 2130903060;
  public static final int abc_screen_toolbar = 2130903061;
  public static final int abc_search_dropdown_item_icons_2line = 2130903062;
  public static final int abc_search_view = 2130903063;
  public static final int abc_select_dialog_material = 2130903064;
  /**
   * activity_coach_mark is the 26th field, 2130903040 + 25 = 2130903065, and the first name past
   * the abc_ block, which takes the 25 values 2130903040 to 2130903064.
   */
  public static final int activity_coach_mark = 2130903065;
  public static final int activity_dashboard = 2130903066;
  public static final int activity_main = 2130903067;
  public static final int activity_splash = 2130903068;
  public static final int activity_user_profile = 2130903069;
  public static final int advertisement_splash = 2130903070;
  public static final int aircraft_item = 2130903071;
  public static final int aircraft_menu = 2130903072;
  public static final int appointment_request = 2130903073;
  public static final int area_menu = 2130903074;
  public static final int categoryheader = 2130903075;
  public static final int categorylist = 2130903076;
  public static final int conference_menu = 2130903077;
  public static final int data_privacy_statement = 2130903078;
  public static final int dateitem = 2130903079;
  public static final int datelist = 2130903080;
  public static final int detail_block_list = 2130903081;
  public static final int dialog_data_update = 2130903082;
  public static final int drawer_list_item = 2130903083;
  public static final int drilldownitem = 2130903084;
  public static final int drilldownitem_teaser = 2130903085;
  public static final int dynamic_detail = 2130903086;
  public static final int event_detail = 2130903087;
  public static final int event_subjects = 2130903088;
  /**
   * events_menu (2130903089) and events_menue (2130903090) are two separate constants one apart; a
   * reference to either gets only its own number.
   */
  public static final int events_menu = 2130903089;
  public static final int events_menue = 2130903090;
  public static final int events_page_with_list = 2130903091;
  /**
   * The exhibitor_detail group holds 2130903092 for this name and 2130903093 to 2130903102 for its
   * ten block_ names, ordered by suffix.
   */
  public static final int exhibitor_detail = 2130903092;
  public static final int exhibitor_detail_block_address = 2130903093;
  public static final int exhibitor_detail_block_booth = 2130903094;
  public static final int exhibitor_detail_block_description = 2130903095;
  public static final int exhibitor_detail_block_gallery = 2130903096;
  public static final int exhibitor_detail_block_news = 2130903097;
  public static final int exhibitor_detail_block_notes = 2130903098;
  public static final int exhibitor_detail_block_options = 2130903099;
  public static final int exhibitor_detail_block_photo_gallery = 2130903100;
  public static final int exhibitor_detail_block_socialmedia = 2130903101;
  public static final int exhibitor_detail_block_title = 2130903102;
  public static final int exhibitor_hall_item = 2130903103;
  public static final int exhibitor_item = 2130903104;
  public static final int exhibitor_menu = 2130903105;
  public static final int fast_scroller = 2130903106;
  public static final int favorites_menu = 2130903107;
  public static final int fragment_page_not_available = 2130903108;
  public static final int fragment_recyclerview = 2130903109;
  public static final int fragment_wrapper_page = 2130903110;
  public static final int genericitem = 2130903111;
  public static final int hall_activity = 2130903112;
  public static final int home_activity = 2130903113;
  /**
   * Position check: id_sammelbox is the 75th field, so its value is 2130903040 + 74 = 2130903114,
   * as written.
   */
  public static final int id_sammelbox = 2130903114;
  /**
   * LayoutRes.image (2130903115) and IdRes.image (2131623939) share a name but not a value, so
   * each reference needs the class qualifier or matching import to pick the intended one.
   */
  public static final int image = 2130903115;
  public static final int imagegallery_viewpager = 2130903116;
  /**
   * info_page (2130903117) and infopage (2130903118) are distinct constants with adjacent values.
   */
  public static final int info_page = 2130903117;
  public static final int infopage = 2130903118;
  public static final int item_calendar_option = 2130903119;
  public static final int item_category = 2130903120;
  public static final int item_exhibitor = 2130903121;
  public static final int item_favorite_option = 2130903122;
  public static final int item_hall = 2130903123;
  public static final int item_section_button = 2130903124;
  public static final int item_section_header = 2130903125;
  public static final int item_sponsor_gallery_image = 2130903126;
  public static final int item_string = 2130903127;
  public static final int list_fragment = 2130903128;
  public static final int list_wrapper = 2130903129;
  public static final int listitem_specialfair = 2130903130;
  public static final int match_category_item = 2130903131;
  public static final int match_dialog_email = 2130903132;
  public static final int match_dialog_token = 2130903133;
  public static final int match_profile = 2130903134;
  public static final int menu_news = 2130903135;
  public static final int navi_dashboard = 2130903136;
  public static final int navi_home = 2130903137;
  public static final int navi_item = 2130903138;
  public static final int navi_page = 2130903139;
  public static final int newsitem = 2130903140;
  public static final int newsitem_complete = 2130903141;
  public static final int newsitem_rss = 2130903142;
  public static final int newsitem_rss_without_description = 2130903143;
  /**
   * The nine notification_ names take 2130903144 to 2130903152 in listing order.
   */
  public static final int notification_activity = 2130903144;
  public static final int notification_media_action = 2130903145;
  public static final int notification_media_cancel_action = 2130903146;
  public static final int notification_template_big_media = 2130903147;
  public static final int notification_template_big_media_narrow = 2130903148;
  public static final int notification_template_lines = 2130903149;
  public static final int notification_template_media = 2130903150;
  public static final int notification_template_part_chronometer = 2130903151;
  public static final int notification_template_part_time = 2130903152;
  public static final int options_fragment = 2130903153;
  /**
   * person_detail holds 2130903154, and its five block_ names follow at 2130903155 to 2130903159.
   */
  public static final int person_detail = 2130903154;
  public static final int person_detail_block_contact = 2130903155;
  public static final int person_detail_block_function = 2130903156;
  public static final int person_detail_block_info = 2130903157;
  public static final int person_detail_block_options = 2130903158;
  public static final int person_detail_block_title = 2130903159;
  public static final int person_item = 2130903160;
  public static final int person_match_item = 2130903161;
  public static final int personfunctions_block = 2130903162;
  public static final int photo_menue = 2130903163;
  public static final int profile_menu = 2130903164;
  public static final int programme_menu = 2130903165;
  public static final int rolling_banner_listheader = 2130903166;
  public static final int roundbutton = 2130903167;
  public static final int searchbox = 2130903168;
  /**
   * The three select_dialog_ names take 2130903169, 2130903170 and 2130903171: item, then
   * multichoice, then singlechoice.
   */
  public static final int select_dialog_item_material = 2130903169;
  public static final int select_dialog_multichoice_material = 2130903170;
  public static final int select_dialog_singlechoice_material = 2130903171;
  public static final int send_mail = 2130903172;
  public static final int socialmedia_facebookpage = 2130903173;
  public static final int socialmedia_selectpage = 2130903174;
  public static final int socialmedia_twitterpage = 2130903175;
  public static final int spinner_item = 2130903176;
  public static final int subevent_detail = 2130903177;
  public static final int subeventitem = 2130903178;
  public static final int sublist_header = 2130903179;
  /**
   * support_simple_spinner_dropdown_item falls at 2130903180, between sublist_header and
   * tab_viewpager, because placement goes by full name, not by prefix group.
   */
  public static final int support_simple_spinner_dropdown_item = 2130903180;
  public static final int tab_viewpager = 2130903181;
  public static final int textview_section_caption = 2130903182;
  public static final int touch_image = 2130903183;
  public static final int tweet = 2130903184;
  public static final int vmp_profile_fragment = 2130903185;
  /**
   * Last and highest value, 2130903186, held by the 147th field.
   */
  public static final int youtube_item = 2130903186;
}
