/*
 * Gives each string name a fixed int. Names are grouped by prefix into runs such as abc_*,
 * analytics_*, btn_*, mail_*, progress_*, url_* and user_profile_*, and each run takes consecutive
 * values in its main-sequence part. The class has no methods, no constructor logic and no mutable
 * state. Callers read a field as StringResourceIds.name, with no instance, no setup and no call
 * order to respect. Outside the twelve late entries, subtracting 2131165184 from a value gives the
 * field's zero-based position among the other 616 names in source order, and the worked numbers
 * below use that offset. Since the block has no holes, a value v is one of these fields exactly
 * when 2131165184 <= v <= 2131165811.
 */
package de.quarilia.guide.drawer;

/**
 * Holds one int per string name. Every field is static final with a literal initializer, so each
 * is a compile-time constant. Java copies such values into every class that reads them when that
 * class is compiled. If a value here changes, any caller compiled earlier keeps the old number
 * until it is compiled again. Because they are constants, the fields can also serve as switch case
 * labels and annotation values. Within one switch, two labels with the same value will not
 * compile. All 628 values are distinct. Together they fill 2131165184 to 2131165811 with no gaps.
 * Names are listed in ASCII order, so upper-case letters sort before '_' and lower-case letters;
 * btn_PLZ comes before btn_add and matchProfileInfo before match_activate. Values rise in that
 * order, except for twelve entries that were numbered after the rest.
 */
public final class StringResourceIds {

	/**
	 * The lowest value in the set. 2131165184 is 0x7F070000, and every value here shares the upper
	 * 16 bits 0x7F07. The lower 16 bits run from 0x0000 to 0x0273, which is 627 steps above this
	 * base. For example, app_name is 2131165286, or base + 102, which is 0x7F070066. The top
	 * value, 2131165811, is far below Integer.MAX_VALUE (2147483647), so adding one more entry
	 * cannot overflow an int.
	 */
	public static final int abc_action_bar_home_description = 2131165184;
	/**
	 * The abc_* run holds 19 names at offsets 0 to 18, ending at abc_toolbar_collapse_description
	 * (2131165202). Inside it, abc_activity_chooser_view_see_all (base + 6) comes before
	 * abc_activitychooserview_choose_application (base + 7), because at the thirteenth character
	 * '_' (95) is lower than 'c' (99).
	 */
	public static final int abc_action_bar_home_description_format = 2131165185;
	public static final int abc_action_bar_home_subtitle_description_format = 2131165186;
	public static final int abc_action_bar_up_description = 2131165187;
	public static final int abc_action_menu_overflow_description = 2131165188;
	public static final int abc_action_mode_done = 2131165189;
	public static final int abc_activity_chooser_view_see_all = 2131165190;
	public static final int abc_activitychooserview_choose_application = 2131165191;
	public static final int abc_capital_off = 2131165192;
	public static final int abc_capital_on = 2131165193;
	/**
	 * abc_search_hint (base + 10) precedes the five abc_searchview_* names (2131165195 to
	 * 2131165199) because, after the shared abc_search, '_' (95) sorts below 'v' (118).
	 */
	public static final int abc_search_hint = 2131165194;
	public static final int abc_searchview_description_clear = 2131165195;
	public static final int abc_searchview_description_query = 2131165196;
	public static final int abc_searchview_description_search = 2131165197;
	public static final int abc_searchview_description_submit = 2131165198;
	public static final int abc_searchview_description_voice = 2131165199;
	public static final int abc_shareactionprovider_share_with = 2131165200;
	public static final int abc_shareactionprovider_share_with_application = 2131165201;
	public static final int abc_toolbar_collapse_description = 2131165202;
	/**
	 * action_search (base + 19) opens the names after the abc_* run. It sorts after every abc_
	 * name because 'b' (98) is lower than 'c' (99) at the second character. action_search and
	 * action_websearch take offsets 19 and 20.
	 */
	public static final int action_search = 2131165203;
	public static final int action_websearch = 2131165204;
	/**
	 * A separate constant from abc_activity_chooser_view_see_all, which is 15 lower at 2131165190.
	 * Swapping one name for the other in a caller changes the number compiled into that caller, so
	 * the two are not interchangeable by value.
	 */
	public static final int activity_chooser_view_see_all = 2131165205;
	public static final int agree = 2131165206;
	public static final int alert_invalid_data = 2131165207;
	public static final int alert_invalid_data_title = 2131165208;
	public static final int alert_update_active = 2131165209;
	public static final int alert_update_canceled = 2131165210;
	public static final int alert_update_no_network = 2131165211;
	public static final int alert_update_timeout = 2131165212;
	/**
	 * The analytics_* run has 72 names, 2131165213 to 2131165284 (offsets 29 to 100). Its first
	 * two, analytics_click_*, precede analytics_event* because 'c' < 'e', and analytics_page_*
	 * fills the last 66 slots from 2131165219 onward.
	 */
	public static final int analytics_click_sponsor = 2131165213;
	public static final int analytics_click_url = 2131165214;
	public static final int analytics_event_add_to_contacts = 2131165215;
	/**
	 * analytics_event_externalUrl (2131165216) comes before analytics_eventtype_click (2131165217)
	 * because, after analytics_event, '_' (95) sorts below 't' (116). The position is settled
	 * there, so the upper-case 'U' later in the name has no effect on it.
	 */
	public static final int analytics_event_externalUrl = 2131165216;
	public static final int analytics_eventtype_click = 2131165217;
	public static final int analytics_eventtype_open_document = 2131165218;
	public static final int analytics_page_airshow_list = 2131165219;
	public static final int analytics_page_appointment = 2131165220;
	public static final int analytics_page_conferences_list = 2131165221;
	public static final int analytics_page_dataprivacystatement = 2131165222;
	public static final int analytics_page_event_date_list = 2131165223;
	public static final int analytics_page_event_list = 2131165224;
	public static final int analytics_page_event_navigation = 2131165225;
	public static final int analytics_page_event_subject_navigation = 2131165226;
	public static final int analytics_page_eventdetail = 2131165227;
	public static final int analytics_page_exhibitor_az = 2131165228;
	public static final int analytics_page_exhibitor_category = 2131165229;
	public static final int analytics_page_exhibitor_countries = 2131165230;
	public static final int analytics_page_exhibitor_halls = 2131165231;
	public static final int analytics_page_exhibitor_menue = 2131165232;
	public static final int analytics_page_exhibitordetail = 2131165233;
	public static final int analytics_page_facebook = 2131165234;
	public static final int analytics_page_facebookRss = 2131165235;
	public static final int analytics_page_favorite_events = 2131165236;
	public static final int analytics_page_favorite_exhibitors = 2131165237;
	public static final int analytics_page_hallplan = 2131165238;
	public static final int analytics_page_home = 2131165239;
	/**
	 * The 34 analytics_page_info_* names run from 2131165240 to 2131165273 (offsets 56 to 89).
	 * They sit between analytics_page_home and analytics_page_news_daily because "home" < "info" <
	 * "news" letter by letter.
	 */
	public static final int analytics_page_info_accomodation = 2131165240;
	public static final int analytics_page_info_areamap = 2131165241;
	public static final int analytics_page_info_areatravelmap = 2131165242;
	public static final int analytics_page_info_arrival = 2131165243;
	public static final int analytics_page_info_arrivalair = 2131165244;
	public static final int analytics_page_info_arrivalcar = 2131165245;
	public static final int analytics_page_info_arrivaloepv = 2131165246;
	public static final int analytics_page_info_arrivaltrain = 2131165247;
	public static final int analytics_page_info_contact = 2131165248;
	public static final int analytics_page_info_contact_menue = 2131165249;
	public static final int analytics_page_info_datesandfacts = 2131165250;
	public static final int analytics_page_info_exhibition = 2131165251;
	public static final int analytics_page_info_exhibitionprofile = 2131165252;
	public static final int analytics_page_info_factsandfigures = 2131165253;
	public static final int analytics_page_info_feedback = 2131165254;
	public static final int analytics_page_info_guidedtours = 2131165255;
	public static final int analytics_page_info_highlights = 2131165256;
	public static final int analytics_page_info_host = 2131165257;
	public static final int analytics_page_info_hotel = 2131165258;
	public static final int analytics_page_info_imprint = 2131165259;
	public static final int analytics_page_info_location = 2131165260;
	public static final int analytics_page_info_mytaxi = 2131165261;
	public static final int analytics_page_info_newsletter = 2131165262;
	public static final int analytics_page_info_notes = 2131165263;
	public static final int analytics_page_info_on_the_exhibiton_ground = 2131165264;
	public static final int analytics_page_info_products = 2131165265;
	public static final int analytics_page_info_profile = 2131165266;
	public static final int analytics_page_info_recomment = 2131165267;
	public static final int analytics_page_info_registration = 2131165268;
	public static final int analytics_page_info_restaurant = 2131165269;
	public static final int analytics_page_info_service = 2131165270;
	public static final int analytics_page_info_taxi = 2131165271;
	public static final int analytics_page_info_trainoffer = 2131165272;
	public static final int analytics_page_info_travel = 2131165273;
	public static final int analytics_page_news_daily = 2131165274;
	public static final int analytics_page_news_list = 2131165275;
	public static final int analytics_page_news_menue = 2131165276;
	public static final int analytics_page_options_menue = 2131165277;
	public static final int analytics_page_photoservice = 2131165278;
	public static final int analytics_page_product_list = 2131165279;
	public static final int analytics_page_rssNews = 2131165280;
	public static final int analytics_page_specialfair_list = 2131165281;
	public static final int analytics_page_subevent_category_navigation = 2131165282;
	public static final int analytics_page_tweets = 2131165283;
	public static final int analytics_page_twitter = 2131165284;
	public static final int app_download_url = 2131165285;
	public static final int app_name = 2131165286;
	public static final int app_not_available = 2131165287;
	/**
	 * The 17 appointment_* names take 2131165288 to 2131165304, offsets 104 to 120.
	 * appointment_header (2131165294) precedes appointment_header_no_appointment (2131165295)
	 * because a name that is a prefix of another sorts first.
	 */
	public static final int appointment_calendar_already_set = 2131165288;
	public static final int appointment_calendar_description = 2131165289;
	public static final int appointment_calendar_title = 2131165290;
	public static final int appointment_description_buttom = 2131165291;
	public static final int appointment_description_top = 2131165292;
	public static final int appointment_empty_date = 2131165293;
	public static final int appointment_header = 2131165294;
	public static final int appointment_header_no_appointment = 2131165295;
	public static final int appointment_mail_already_send = 2131165296;
	public static final int appointment_namefield_empty = 2131165297;
	public static final int appointment_really_change_date = 2131165298;
	/**
	 * Each _de/_en pair is adjacent, with the _de one lower. appointment_subject_de is 2131165299
	 * and _en is 2131165300; appointment_text_de is 2131165301 and _en is 2131165302. This follows
	 * from 'd' (100) sorting before 'e' (101).
	 */
	public static final int appointment_subject_de = 2131165299;
	public static final int appointment_subject_en = 2131165300;
	public static final int appointment_text_de = 2131165301;
	public static final int appointment_text_en = 2131165302;
	public static final int appointment_time_not_set = 2131165303;
	public static final int appointment_unknown_exhibitor_id = 2131165304;
	/**
	 * are_you_sure_to_exit, at 2131165305 (offset 121), is the last main-sequence 'a' name. The
	 * next main value, 2131165306, goes to btn_PLZ two fields below.
	 */
	public static final int are_you_sure_to_exit = 2131165305;
	/**
	 * This pair holds the two lowest late values, 2131165800 and 2131165801 (offsets 616 and 617,
	 * hex 0x268 and 0x269). Read top to bottom, the values go 2131165305, 2131165800, 2131165801,
	 * 2131165306. Sorting these fields by value therefore moves the pair to just after zip9_line.
	 */
	public static final int auth_google_play_services_client_facebook_display_name = 2131165800;
	public static final int auth_google_play_services_client_google_display_name = 2131165801;
	/**
	 * The btn_* names take 101 main values, 2131165306 to 2131165406 (offsets 122 to 222), plus
	 * three late values that fall inside the run by name: 2131165802, 2131165803 and 2131165804.
	 */
	public static final int btn_PLZ = 2131165306;
	public static final int btn_add_appointment_to_calendar = 2131165307;
	public static final int btn_aircraft = 2131165308;
	public static final int btn_aircraft_categories = 2131165309;
	public static final int btn_aircrafts_az = 2131165310;
	public static final int btn_airshow = 2131165311;
	public static final int btn_appointment_request = 2131165312;
	public static final int btn_appointment_show = 2131165313;
	public static final int btn_arrival_car = 2131165314;
	public static final int btn_arrival_plane = 2131165315;
	public static final int btn_arrival_train = 2131165316;
	public static final int btn_calendar_add = 2131165317;
	public static final int btn_calendar_edit = 2131165318;
	public static final int btn_categories_all = 2131165319;
	public static final int btn_cities = 2131165320;
	public static final int btn_conference_menu = 2131165321;
	public static final int btn_conferences = 2131165322;
	public static final int btn_contact_add = 2131165323;
	public static final int btn_contact_edit = 2131165324;
	public static final int btn_contact_mail = 2131165325;
	public static final int btn_countries = 2131165326;
	public static final int btn_daily_news = 2131165327;
	/**
	 * btn_daily_news (2131165327) and btn_dailynews (2131165328) are distinct constants one apart.
	 * The underscored one is lower because '_' (95) sorts before 'n' (110).
	 */
	public static final int btn_dailynews = 2131165328;
	public static final int btn_data_privacy_statement = 2131165329;
	public static final int btn_empty = 2131165330;
	public static final int btn_events = 2131165331;
	public static final int btn_exhibitor_halls = 2131165332;
	public static final int btn_exhibitor_menu = 2131165333;
	public static final int btn_exhibitor_news = 2131165334;
	public static final int btn_exhibitor_photo_gallery = 2131165335;
	public static final int btn_exhibitors_az = 2131165336;
	/**
	 * btn_exhibitor_halls (2131165332) and btn_exhibitors_halls (2131165337) are five apart. Every
	 * btn_exhibitor_* name sorts before btn_exhibitors_* because '_' is below 's' (115), so
	 * btn_exhibitor_menu, btn_exhibitor_news, btn_exhibitor_photo_gallery and btn_exhibitors_az
	 * fall between them.
	 */
	public static final int btn_exhibitors_halls = 2131165337;
	public static final int btn_facebook = 2131165338;
	public static final int btn_favorite_add = 2131165339;
	public static final int btn_favorite_delete = 2131165340;
	/**
	 * This pair takes the late values 2131165802 and 2131165803 (offsets 618 and 619). The main
	 * sequence runs straight from btn_favorite_delete (2131165340) to btn_hall_overview
	 * (2131165341) across them.
	 */
	public static final int btn_foursquare_showgoogleplaystore = 2131165802;
	public static final int btn_foursquare_showwebsite = 2131165803;
	public static final int btn_hall_overview = 2131165341;
	public static final int btn_halls = 2131165342;
	public static final int btn_home = 2131165343;
	public static final int btn_image_add = 2131165344;
	public static final int btn_image_delete = 2131165345;
	public static final int btn_imprint = 2131165346;
	public static final int btn_info_about = 2131165347;
	public static final int btn_info_business = 2131165348;
	public static final int btn_info_contact = 2131165349;
	public static final int btn_info_imprint = 2131165350;
	public static final int btn_info_opening = 2131165351;
	public static final int btn_info_partner = 2131165352;
	public static final int btn_info_service = 2131165353;
	public static final int btn_news = 2131165354;
	/**
	 * btn_news (2131165354), btn_news2 (2131165355) and the btn_news_* names from 2131165356 show
	 * three rules at once. The bare prefix sorts first, then the digit '2' (50), then '_' (95).
	 */
	public static final int btn_news2 = 2131165355;
	public static final int btn_news_facebook = 2131165356;
	public static final int btn_news_foursquare = 2131165357;
	public static final int btn_news_menue = 2131165358;
	public static final int btn_news_youtube = 2131165359;
	public static final int btn_note_add = 2131165360;
	public static final int btn_note_edit = 2131165361;
	public static final int btn_options = 2131165362;
	public static final int btn_photo1 = 2131165363;
	public static final int btn_photo2 = 2131165364;
	public static final int btn_photoservice = 2131165365;
	public static final int btn_premierlist = 2131165366;
	public static final int btn_preview = 2131165367;
	public static final int btn_products = 2131165368;
	public static final int btn_profile_delete = 2131165369;
	/**
	 * The four btn_programm_* names (2131165370 to 2131165373) all sort before btn_programme
	 * (2131165374) because, after btn_programm, '_' (95) is lower than 'e' (101). So
	 * btn_programm_events is 2131165373 while btn_programme_events is 2131165379, six apart, and
	 * the two are separate constants.
	 */
	public static final int btn_programm_all_dates = 2131165370;
	public static final int btn_programm_date_categories = 2131165371;
	public static final int btn_programm_event_categories = 2131165372;
	public static final int btn_programm_events = 2131165373;
	public static final int btn_programme = 2131165374;
	public static final int btn_programme_all_dates = 2131165375;
	public static final int btn_programme_conferences = 2131165376;
	public static final int btn_programme_day_by_day = 2131165377;
	public static final int btn_programme_event_categories = 2131165378;
	public static final int btn_programme_events = 2131165379;
	public static final int btn_programme_speaker = 2131165380;
	public static final int btn_programme_subjects = 2131165381;
	public static final int btn_programme_whats_on = 2131165382;
	public static final int btn_recommend_exhibitor_by_mail = 2131165383;
	public static final int btn_recommendation_mail = 2131165384;
	public static final int btn_send_request = 2131165385;
	public static final int btn_send_tweet = 2131165386;
	public static final int btn_services_accomodation = 2131165387;
	public static final int btn_services_arrival = 2131165388;
	public static final int btn_services_eat = 2131165389;
	public static final int btn_services_support = 2131165390;
	public static final int btn_share = 2131165391;
	public static final int btn_show_match = 2131165392;
	public static final int btn_socialmediapost = 2131165393;
	public static final int btn_subevents = 2131165394;
	public static final int btn_traveldestinations = 2131165395;
	public static final int btn_twitter = 2131165396;
	/**
	 * btn_update_cancel, btn_update_data and btn_update_ok take 2131165397 to 2131165399 in that
	 * order, since 'c' < 'd' < 'o'.
	 */
	public static final int btn_update_cancel = 2131165397;
	public static final int btn_update_data = 2131165398;
	public static final int btn_update_ok = 2131165399;
	public static final int btn_use_facebook = 2131165400;
	public static final int btn_use_google = 2131165401;
	public static final int btn_use_linkedin = 2131165402;
	public static final int btn_use_twitter = 2131165403;
	public static final int btn_use_xing = 2131165404;
	public static final int btn_video = 2131165405;
	public static final int btn_youtube = 2131165406;
	/**
	 * This entry takes the late value 2131165804 (offset 620). The main-sequence names just above
	 * and below it stay consecutive at 2131165406 and 2131165407.
	 */
	public static final int btn_youtube_showlist = 2131165804;
	public static final int cannot_display_online_content = 2131165407;
	/**
	 * category_all (2131165408) and category_categories (2131165409) precede comming_soon
	 * (2131165410) because 'a' (97) is lower than 'o' (111) at the second letter.
	 */
	public static final int category_all = 2131165408;
	public static final int category_categories = 2131165409;
	public static final int comming_soon = 2131165410;
	public static final int common_google_play_services_api_unavailable_text = 2131165411;
	public static final int common_google_play_services_enable_button = 2131165412;
	public static final int common_google_play_services_enable_text = 2131165413;
	public static final int common_google_play_services_enable_title = 2131165414;
	public static final int common_google_play_services_install_button = 2131165415;
	public static final int common_google_play_services_install_text_phone = 2131165416;
	public static final int common_google_play_services_install_text_tablet = 2131165417;
	public static final int common_google_play_services_install_title = 2131165418;
	public static final int common_google_play_services_invalid_account_text = 2131165419;
	public static final int common_google_play_services_invalid_account_title = 2131165420;
	public static final int common_google_play_services_network_error_text = 2131165421;
	public static final int common_google_play_services_network_error_title = 2131165422;
	public static final int common_google_play_services_notification_ticker = 2131165423;
	public static final int common_google_play_services_restricted_profile_text = 2131165424;
	public static final int common_google_play_services_restricted_profile_title = 2131165425;
	public static final int common_google_play_services_sign_in_failed_text = 2131165426;
	public static final int common_google_play_services_sign_in_failed_title = 2131165427;
	public static final int common_google_play_services_unknown_issue = 2131165428;
	public static final int common_google_play_services_unsupported_text = 2131165429;
	public static final int common_google_play_services_unsupported_title = 2131165430;
	public static final int common_google_play_services_update_button = 2131165431;
	public static final int common_google_play_services_update_text = 2131165432;
	public static final int common_google_play_services_update_title = 2131165433;
	public static final int common_google_play_services_updating_text = 2131165434;
	public static final int common_google_play_services_updating_title = 2131165435;
	public static final int common_google_play_services_wear_update_text = 2131165436;
	public static final int common_open_on_phone = 2131165437;
	/**
	 * common_signin_button_text (2131165438) precedes common_signin_button_text_long (2131165439)
	 * because it is a prefix of it.
	 */
	public static final int common_signin_button_text = 2131165438;
	public static final int common_signin_button_text_long = 2131165439;
	public static final int contact_mail_default_subject_exhibitor = 2131165440;
	public static final int contact_mail_default_text_exhibitor = 2131165441;
	public static final int context_back = 2131165442;
	public static final int context_delete = 2131165443;
	public static final int context_title_edit_favorites = 2131165444;
	public static final int delete_exhibitor_photo = 2131165445;
	public static final int delete_exhibitor_photo_title = 2131165446;
	/**
	 * The five dialog_* names take 2131165447 to 2131165451. dialog_ok is the highest, at offset
	 * 267, because 'o' sorts after 'c', 'e' and 'l'.
	 */
	public static final int dialog_cancel = 2131165447;
	public static final int dialog_continue = 2131165448;
	public static final int dialog_external_content = 2131165449;
	public static final int dialog_later = 2131165450;
	public static final int dialog_ok = 2131165451;
	public static final int download_cancelled = 2131165452;
	public static final int downloading_pdf = 2131165453;
	/**
	 * drawer_close (2131165454) precedes drawer_open (2131165455) because 'c' < 'o'. The pair sits
	 * between downloading_pdf and the seven empty_list_* names (2131165456 to 2131165462).
	 */
	public static final int drawer_close = 2131165454;
	public static final int drawer_open = 2131165455;
	public static final int empty_list_appointments = 2131165456;
	public static final int empty_list_event_favorites = 2131165457;
	public static final int empty_list_exhibitor_favorites = 2131165458;
	public static final int empty_list_match_persons = 2131165459;
	public static final int empty_list_news_favorites = 2131165460;
	public static final int empty_list_notes_favorites = 2131165461;
	public static final int empty_list_person_favorites = 2131165462;
	public static final int enter_search_text = 2131165463;
	public static final int error_loading_player = 2131165464;
	public static final int event_current = 2131165465;
	public static final int event_today = 2131165466;
	public static final int event_upcoming = 2131165467;
	public static final int exhibition_end = 2131165468;
	public static final int exhibition_start = 2131165469;
	public static final int facebook_access_denied = 2131165470;
	public static final int facebook_add_a_link = 2131165471;
	public static final int facebook_btn_send = 2131165472;
	public static final int facebook_default_text_exhibitor = 2131165473;
	public static final int facebook_default_text_subevent = 2131165474;
	public static final int facebook_description_label = 2131165475;
	/**
	 * The _link_exhibitor_* and _link_subevent_* names each hold description, header, image and
	 * url in that order. Every subevent value is therefore the matching exhibitor value plus 4:
	 * 2131165476 pairs with 2131165480, and 2131165479 pairs with 2131165483.
	 */
	public static final int facebook_link_exhibitor_description = 2131165476;
	public static final int facebook_link_exhibitor_header = 2131165477;
	public static final int facebook_link_exhibitor_image = 2131165478;
	public static final int facebook_link_exhibitor_url = 2131165479;
	public static final int facebook_link_subevent_description = 2131165480;
	public static final int facebook_link_subevent_header = 2131165481;
	public static final int facebook_link_subevent_image = 2131165482;
	public static final int facebook_link_subevent_url = 2131165483;
	public static final int facebook_message_label = 2131165484;
	public static final int facebook_send_failed = 2131165485;
	public static final int facebook_send_success = 2131165486;
	public static final int facebook_url_label = 2131165487;
	public static final int facebook_urlheader_label = 2131165488;
	public static final int fair_is_over = 2131165489;
	/**
	 * The eight fav_* names take 2131165490 to 2131165497. fav_dates comes first, followed by its
	 * current, past and upcoming variants at 2131165491 to 2131165493, because a bare prefix sorts
	 * before its extensions.
	 */
	public static final int fav_dates = 2131165490;
	public static final int fav_dates_current = 2131165491;
	public static final int fav_dates_past = 2131165492;
	public static final int fav_dates_upcoming = 2131165493;
	public static final int fav_exhibitors = 2131165494;
	public static final int fav_meetings = 2131165495;
	public static final int fav_notes = 2131165496;
	public static final int fav_speaker = 2131165497;
	public static final int file_load_timeout_message = 2131165498;
	public static final int file_load_timeout_title = 2131165499;
	public static final int from = 2131165500;
	/**
	 * hall (2131165501) comes first. hall_not_available_message and _title (2131165502,
	 * 2131165503) follow, then hallname_prefix (2131165504) and hallplan_banner_colors
	 * (2131165505), because after "hall", '_' (95) sorts below 'n' (110) and 'p' (112).
	 */
	public static final int hall = 2131165501;
	public static final int hall_not_available_message = 2131165502;
	public static final int hall_not_available_title = 2131165503;
	public static final int hallname_prefix = 2131165504;
	public static final int hallplan_banner_colors = 2131165505;
	/**
	 * header_analytics (2131165506) and header_data_privacy (2131165507) sit exactly 210 below
	 * txt_analytics (2131165716) and txt_data_privacy (2131165717). The gap matches only because
	 * both pairs keep the same relative order, not from any rule in the code.
	 */
	public static final int header_analytics = 2131165506;
	public static final int header_data_privacy = 2131165507;
	public static final int intent_no_app_found = 2131165508;
	public static final int intent_no_pdf_reader_found = 2131165509;
	public static final int language = 2131165510;
	public static final int list_empty = 2131165511;
	public static final int list_has_no_data = 2131165512;
	/**
	 * listitem_hall_label (2131165513) and listitem_stand_label (2131165521) bracket the seven
	 * listitem_specialfair_* names (2131165514 to 2131165520), because "specialfair" sorts before
	 * "stand" at 'p' (112) < 't' (116).
	 */
	public static final int listitem_hall_label = 2131165513;
	public static final int listitem_specialfair_category = 2131165514;
	public static final int listitem_specialfair_exhibitor = 2131165515;
	public static final int listitem_specialfair_length = 2131165516;
	public static final int listitem_specialfair_manufacturer = 2131165517;
	public static final int listitem_specialfair_spanwidth = 2131165518;
	public static final int listitem_specialfair_status = 2131165519;
	public static final int listitem_specialfair_weight = 2131165520;
	public static final int listitem_stand_label = 2131165521;
	public static final int listtitle_tour_coffee_exhibitor = 2131165522;
	public static final int listtitle_tour_coffee_hall = 2131165523;
	public static final int listtitle_tour_getraenke_hall = 2131165524;
	public static final int listtitle_tour_getraenke_product = 2131165525;
	/**
	 * The mail_* run has 18 names, 2131165526 to 2131165543. Each field with a _hint twin is one
	 * below it, as with mail_company at 2131165526 and mail_company_hint at 2131165527, because
	 * the shorter name is a prefix of the longer. mail_name_required (2131165532) follows
	 * mail_name_hint because 'h' < 'r'.
	 */
	public static final int mail_company = 2131165526;
	public static final int mail_company_hint = 2131165527;
	public static final int mail_mail = 2131165528;
	public static final int mail_mail_hint = 2131165529;
	public static final int mail_name = 2131165530;
	public static final int mail_name_hint = 2131165531;
	public static final int mail_name_required = 2131165532;
	public static final int mail_phone = 2131165533;
	public static final int mail_phone_hint = 2131165534;
	public static final int mail_receiver = 2131165535;
	public static final int mail_required = 2131165536;
	public static final int mail_send = 2131165537;
	public static final int mail_sender = 2131165538;
	public static final int mail_sent = 2131165539;
	public static final int mail_text = 2131165540;
	public static final int mail_text_hint = 2131165541;
	public static final int mail_text_required = 2131165542;
	public static final int mail_wrong = 2131165543;
	/**
	 * match (2131165544, offset 360) is the first match-prefixed name. The matchProfile* trio
	 * follows at 2131165545 to 2131165547, and matchProfileInfo precedes matchProfileInfo2 because
	 * it is its prefix.
	 */
	public static final int match = 2131165544;
	public static final int matchProfileInfo = 2131165545;
	public static final int matchProfileInfo2 = 2131165546;
	public static final int matchProfileRequired = 2131165547;
	public static final int match_activate_dialog = 2131165548;
	public static final int match_activate_dialog_title = 2131165549;
	public static final int match_categoryChooser = 2131165550;
	public static final int match_choose_mail_code_dialog = 2131165551;
	public static final int match_code = 2131165552;
	public static final int match_code_dialog = 2131165553;
	public static final int match_company = 2131165554;
	public static final int match_connect_dialog = 2131165555;
	public static final int match_connect_dialog_connect = 2131165556;
	public static final int match_connect_dialog_new = 2131165557;
	public static final int match_department = 2131165558;
	public static final int match_displayname = 2131165559;
	public static final int match_interests = 2131165560;
	public static final int match_languageChooser = 2131165561;
	public static final int match_languages = 2131165562;
	public static final int match_mail = 2131165563;
	/**
	 * This entry takes the late value 2131165805 (offset 621). match_mail above it is 2131165563
	 * and match_phone below is 2131165564, so the main sequence is unbroken across it.
	 */
	public static final int match_mail_template = 2131165805;
	public static final int match_phone = 2131165564;
	public static final int match_position = 2131165565;
	public static final int match_profileTitle = 2131165566;
	public static final int match_registration_not_allowed_message = 2131165567;
	public static final int match_registration_not_allowed_title = 2131165568;
	public static final int men_sort_exhibitor = 2131165569;
	public static final int men_sort_hall = 2131165570;
	public static final int message_sending = 2131165571;
	public static final int message_to_long = 2131165572;
	public static final int message_user_reset = 2131165573;
	public static final int message_user_reset_failed = 2131165574;
	public static final int message_user_reset_in_progress = 2131165575;
	public static final int missingupdate_html = 2131165576;
	public static final int msg_addtocontactsquestion = 2131165577;
	public static final int msg_contact_already_exists = 2131165578;
	public static final int msg_contact_created = 2131165579;
	public static final int msg_contact_error = 2131165580;
	public static final int msg_dateIsAlreadyInCalendar = 2131165581;
	/**
	 * These three captions take late values, 2131165806 to 2131165808, below only the three
	 * share_*_person strings.
	 */
	public static final int navigationACaption = 2131165806;
	public static final int navigationBCaption = 2131165807;
	public static final int navigationCCaption = 2131165808;
	/**
	 * news_notification_header (2131165582, offset 398) picks up the main sequence one above
	 * msg_dateIsAlreadyInCalendar (2131165581), across the three late captions.
	 */
	public static final int news_notification_header = 2131165582;
	public static final int news_notification_text_template = 2131165583;
	/**
	 * no is 2131165584 (offset 400, 0x190) and yes is 2131165786 (offset 602). They are 202 apart
	 * only because of the names that fall between them alphabetically, so no arithmetic links the
	 * pair.
	 */
	public static final int no = 2131165584;
	public static final int no_exhibitor_for_stand = 2131165585;
	public static final int no_exhibitor_for_stand_and_category = 2131165586;
	public static final int no_external_storage = 2131165587;
	public static final int no_pdf_viewer_installed = 2131165588;
	public static final int notification_header = 2131165589;
	public static final int option_facebook_logout = 2131165590;
	public static final int option_notifications_header = 2131165591;
	public static final int option_notifications_text = 2131165592;
	public static final int option_twitter_logout = 2131165593;
	public static final int page_not_available = 2131165594;
	public static final int page_not_available_title = 2131165595;
	public static final int pdf_file_not_found = 2131165596;
	/**
	 * The five prEvent* names and prInfotext (2131165597 to 2131165602) come before every pr_*
	 * name because 'E' (69) and 'I' (73) sort below '_' (95). The next value, 2131165603, goes to
	 * pr_EventCategorys, which in turn precedes pr_categories because 'E' (69) is below 'c' (99).
	 */
	public static final int prEventCompany = 2131165597;
	public static final int prEventLocation = 2131165598;
	public static final int prEventName = 2131165599;
	public static final int prEventSpeaker = 2131165600;
	public static final int prEventTime = 2131165601;
	public static final int prInfotext = 2131165602;
	public static final int pr_EventCategorys = 2131165603;
	public static final int pr_categories = 2131165604;
	public static final int pr_city = 2131165605;
	public static final int pr_company = 2131165606;
	public static final int pr_country = 2131165607;
	public static final int pr_email = 2131165608;
	public static final int pr_emailtext = 2131165609;
	public static final int pr_event = 2131165610;
	public static final int pr_eventsubjects = 2131165611;
	public static final int pr_exhibitor_description_header = 2131165612;
	public static final int pr_exhibitor_gallery_header = 2131165613;
	public static final int pr_exhibitor_gallery_text = 2131165614;
	public static final int pr_exhibitor_photo_text = 2131165615;
	public static final int pr_fax = 2131165616;
	public static final int pr_invalidstatus = 2131165617;
	public static final int pr_invalidstatus_after_update = 2131165618;
	public static final int pr_is_fulltime = 2131165619;
	public static final int pr_links = 2131165620;
	public static final int pr_location = 2131165621;
	public static final int pr_name = 2131165622;
	public static final int pr_news = 2131165623;
	public static final int pr_notes = 2131165624;
	public static final int pr_options = 2131165625;
	public static final int pr_person_information_header = 2131165626;
	public static final int pr_phone = 2131165627;
	public static final int pr_position = 2131165628;
	public static final int pr_products = 2131165629;
	public static final int pr_programme_day_by_day = 2131165630;
	public static final int pr_socialmedia = 2131165631;
	public static final int pr_stand = 2131165632;
	public static final int pr_status = 2131165633;
	public static final int pr_street = 2131165634;
	public static final int pr_time = 2131165635;
	public static final int pr_twittertext = 2131165636;
	public static final int pr_web = 2131165637;
	/**
	 * progress_build_flexible_navigation (2131165638) comes first among the progress_* names
	 * because 'b' < 'd'. The 15 progress_download_* names follow at 2131165639 to 2131165653,
	 * starting with the three whose suffix begins with an upper-case letter.
	 */
	public static final int progress_build_flexible_navigation = 2131165638;
	public static final int progress_download_EventCategorys = 2131165639;
	public static final int progress_download_MatchCategories = 2131165640;
	public static final int progress_download_SubeventCategorys = 2131165641;
	public static final int progress_download_events = 2131165642;
	public static final int progress_download_exhibitor_categories = 2131165643;
	public static final int progress_download_exhibitor_news_categories = 2131165644;
	public static final int progress_download_exhibitors = 2131165645;
	public static final int progress_download_flexible_navigation = 2131165646;
	public static final int progress_download_hallsAndStands = 2131165647;
	public static final int progress_download_person_functions = 2131165648;
	public static final int progress_download_persons = 2131165649;
	public static final int progress_download_rssnews = 2131165650;
	public static final int progress_download_specialFairItemCategorys = 2131165651;
	public static final int progress_download_specialFairItems = 2131165652;
	public static final int progress_download_sponsors = 2131165653;
	/**
	 * The two progress_loading_* names (2131165654, 2131165655) and progress_start_update
	 * (2131165656) sit between the download and update runs, because 'l' and 's' fall between 'd'
	 * and 'u'.
	 */
	public static final int progress_loading_external_webpage = 2131165654;
	public static final int progress_loading_list = 2131165655;
	public static final int progress_start_update = 2131165656;
	/**
	 * The 23 progress_update_* names take 2131165657 to 2131165679. Download and update names with
	 * the same suffix are not a fixed distance apart. The EventCategorys pair differs by 18
	 * (2131165639, 2131165657), but the events pair differs by 19 (2131165642, 2131165661),
	 * because progress_update_afteractions sorts in before events.
	 */
	public static final int progress_update_EventCategorys = 2131165657;
	public static final int progress_update_MatchCategories = 2131165658;
	public static final int progress_update_SubeventCategorys = 2131165659;
	public static final int progress_update_afteractions = 2131165660;
	public static final int progress_update_events = 2131165661;
	public static final int progress_update_exhibitor_categories = 2131165662;
	public static final int progress_update_exhibitor_news_categories = 2131165663;
	public static final int progress_update_exhibitors = 2131165664;
	public static final int progress_update_flexible_navigation = 2131165665;
	public static final int progress_update_graphics = 2131165666;
	public static final int progress_update_halldata = 2131165667;
	public static final int progress_update_hallsAndStand = 2131165668;
	public static final int progress_update_iconbitmasks = 2131165669;
	public static final int progress_update_infopages = 2131165670;
	public static final int progress_update_load_flex_navi_files = 2131165671;
	public static final int progress_update_person_functions = 2131165672;
	public static final int progress_update_persons = 2131165673;
	public static final int progress_update_rssnews = 2131165674;
	public static final int progress_update_save_user_data = 2131165675;
	public static final int progress_update_specialFairItemCategorys = 2131165676;
	public static final int progress_update_specialFairItems = 2131165677;
	public static final int progress_update_sponsors = 2131165678;
	public static final int progress_update_tweets = 2131165679;
	/**
	 * The eight recommendation_mail_default_* names list every subject_* before every text_*, each
	 * over exhibitor, news, person and subevent in that order. A text value is therefore its
	 * subject value plus 4: subject_news is 2131165681 and text_news is 2131165685.
	 */
	public static final int recommendation_mail_default_subject_exhibitor = 2131165680;
	public static final int recommendation_mail_default_subject_news = 2131165681;
	public static final int recommendation_mail_default_subject_person = 2131165682;
	public static final int recommendation_mail_default_subject_subevent = 2131165683;
	public static final int recommendation_mail_default_text_exhibitor = 2131165684;
	public static final int recommendation_mail_default_text_news = 2131165685;
	public static final int recommendation_mail_default_text_person = 2131165686;
	public static final int recommendation_mail_default_text_subevent = 2131165687;
	public static final int roaming_warning = 2131165688;
	public static final int section_name_no_hall = 2131165689;
	/**
	 * section_prefix_hall (2131165690, offset 506) is directly followed in value by
	 * share_no_app_found (2131165691), which appears two fields further down.
	 */
	public static final int section_prefix_hall = 2131165690;
	/**
	 * The three share_*_person strings were numbered last, 2131165809 to 2131165811. The next
	 * unused value above the whole set is 2131165812.
	 */
	public static final int share_body_person = 2131165809;
	public static final int share_no_app_found = 2131165691;
	public static final int share_subject_person = 2131165810;
	public static final int share_title_person = 2131165811;
	/**
	 * shareactionprovider_share_with (2131165692) and its _application twin (2131165693) are
	 * separate from the abc_ pair at 2131165200 and 2131165201, which is 492 lower. Every share_*
	 * name sorts above them because '_' (95) is below 'a' (97) after "share".
	 */
	public static final int shareactionprovider_share_with = 2131165692;
	public static final int shareactionprovider_share_with_application = 2131165693;
	public static final int sponsor_foldername = 2131165694;
	public static final int sponsored_by = 2131165695;
	/**
	 * stand (2131165696) is followed by standinfo_not_available and standinfo_show_all
	 * (2131165697, 2131165698). The bare name comes first as a prefix, and then 'n' sorts before
	 * 's'.
	 */
	public static final int stand = 2131165696;
	public static final int standinfo_not_available = 2131165697;
	public static final int standinfo_show_all = 2131165698;
	public static final int status_bar_notification_info_overflow = 2131165699;
	/**
	 * The five tab_* names take 2131165700 to 2131165704 (offsets 516 to 520), in the order
	 * favorites, hall, home, info, news.
	 */
	public static final int tab_favorites = 2131165700;
	public static final int tab_hall = 2131165701;
	public static final int tab_home = 2131165702;
	public static final int tab_info = 2131165703;
	public static final int tab_news = 2131165704;
	/**
	 * to is 2131165705 (offset 521), 205 above from at 2131165500. As with yes and no, only sort
	 * position sets the gap.
	 */
	public static final int to = 2131165705;
	public static final int toplist_heading = 2131165706;
	/**
	 * This run of nine names takes 2131165707 to 2131165715. Within it, the _send_failed name
	 * (2131165712) precedes _send_failed_already_send (2131165713) as its prefix, and
	 * _send_success (2131165714) follows because 'f' < 's'.
	 */
	public static final int twitter_access_denied = 2131165707;
	public static final int twitter_caracters_left = 2131165708;
	public static final int twitter_default_text_exhibitor = 2131165709;
	public static final int twitter_default_text_subevent = 2131165710;
	public static final int twitter_mobile_url = 2131165711;
	public static final int twitter_send_failed = 2131165712;
	public static final int twitter_send_failed_already_send = 2131165713;
	public static final int twitter_send_success = 2131165714;
	public static final int twitter_tag = 2131165715;
	public static final int txt_analytics = 2131165716;
	public static final int txt_data_privacy = 2131165717;
	/**
	 * The 26 url_* names fill 2131165718 to 2131165743, offsets 534 to 559 (0x216 to 0x22F).
	 */
	public static final int url_banner_webservice = 2131165718;
	public static final int url_category_webservice = 2131165719;
	public static final int url_daily_news = 2131165720;
	public static final int url_date_category_webservice = 2131165721;
	public static final int url_event_category_webservice = 2131165722;
	public static final int url_events_webservice = 2131165723;
	public static final int url_exhibitor_news_category = 2131165724;
	public static final int url_exhibitor_webservice = 2131165725;
	public static final int url_facebook_rss = 2131165726;
	public static final int url_flexible_navigation_webservice = 2131165727;
	public static final int url_foursquare_playstoreapp = 2131165728;
	public static final int url_foursquare_venueid = 2131165729;
	public static final int url_halls_webservice = 2131165730;
	public static final int url_match_category_webservice = 2131165731;
	public static final int url_match_rest_api = 2131165732;
	public static final int url_newsletter = 2131165733;
	public static final int url_person_function_webservice = 2131165734;
	public static final int url_person_webservice = 2131165735;
	public static final int url_photoservice = 2131165736;
	public static final int url_special_fair_categories = 2131165737;
	public static final int url_special_fair_items = 2131165738;
	public static final int url_sponsor_webservice = 2131165739;
	public static final int url_user_portal = 2131165740;
	public static final int url_video = 2131165741;
	public static final int url_vimeo = 2131165742;
	public static final int url_youtube = 2131165743;
	/**
	 * The four user_portal_vmp_* names (2131165744 to 2131165747) precede user_profile
	 * (2131165748) because, after "user_p", 'o' (111) is lower than 'r' (114).
	 */
	public static final int user_portal_vmp_auth_key = 2131165744;
	public static final int user_portal_vmp_name = 2131165745;
	public static final int user_portal_vmp_rest_mode_get = 2131165746;
	public static final int user_portal_vmp_rest_mode_post = 2131165747;
	/**
	 * user_profile opens 37 user_profile* names, 2131165748 to 2131165784. They are user_profile
	 * itself, internal_error_title, three login* names, 19 match_* names (2131165753 to
	 * 2131165771), timeout_error_title, and 12 vmp_* names (2131165773 to 2131165784).
	 */
	public static final int user_profile = 2131165748;
	public static final int user_profile_internal_error_title = 2131165749;
	public static final int user_profile_login = 2131165750;
	public static final int user_profile_login_name = 2131165751;
	public static final int user_profile_login_password = 2131165752;
	public static final int user_profile_match_activate = 2131165753;
	public static final int user_profile_match_activate_message = 2131165754;
	public static final int user_profile_match_coach_mark = 2131165755;
	public static final int user_profile_match_confirm_leave = 2131165756;
	public static final int user_profile_match_connect_profile_message = 2131165757;
	public static final int user_profile_match_delete_message = 2131165758;
	public static final int user_profile_match_delete_title = 2131165759;
	public static final int user_profile_match_email_not_registered_text = 2131165760;
	public static final int user_profile_match_email_not_registered_title = 2131165761;
	public static final int user_profile_match_incomplete_title = 2131165762;
	public static final int user_profile_match_info_text = 2131165763;
	public static final int user_profile_match_internal_error_text = 2131165764;
	public static final int user_profile_match_profile = 2131165765;
	public static final int user_profile_match_request_token_message = 2131165766;
	public static final int user_profile_match_timeout_error_text = 2131165767;
	public static final int user_profile_match_update_message = 2131165768;
	public static final int user_profile_match_update_persons_message = 2131165769;
	public static final int user_profile_match_wrong_token_text = 2131165770;
	public static final int user_profile_match_wrong_token_title = 2131165771;
	public static final int user_profile_timeout_error_title = 2131165772;
	public static final int user_profile_vmp_check_login = 2131165773;
	public static final int user_profile_vmp_info_text = 2131165774;
	public static final int user_profile_vmp_internal_error_text = 2131165775;
	public static final int user_profile_vmp_login = 2131165776;
	public static final int user_profile_vmp_login_error_text = 2131165777;
	public static final int user_profile_vmp_login_error_title = 2131165778;
	public static final int user_profile_vmp_login_name = 2131165779;
	public static final int user_profile_vmp_login_password = 2131165780;
	public static final int user_profile_vmp_logout = 2131165781;
	public static final int user_profile_vmp_post_message = 2131165782;
	public static final int user_profile_vmp_profile = 2131165783;
	public static final int user_profile_vmp_timeout_error_text = 2131165784;
	/**
	 * whatson_empty (2131165785) and yes (2131165786) come before the three names at 2131165787 to
	 * 2131165789, because 'e' (101) at yes's second character is below 'o' (111).
	 */
	public static final int whatson_empty = 2131165785;
	public static final int yes = 2131165786;
	public static final int youtube_downloading_list = 2131165787;
	public static final int youtube_error_loading_list = 2131165788;
	public static final int youtube_request_cancelled = 2131165789;
	/**
	 * For N from 0 to 9, zipN_line is 2131165790 + N; zip4_line, for example, is 2131165794. That
	 * holds only because the ten names differ in a single digit, digits sort in numeric order, and
	 * no other name falls between them.
	 */
	public static final int zip0_line = 2131165790;
	public static final int zip1_line = 2131165791;
	public static final int zip2_line = 2131165792;
	public static final int zip3_line = 2131165793;
	public static final int zip4_line = 2131165794;
	public static final int zip5_line = 2131165795;
	public static final int zip6_line = 2131165796;
	public static final int zip7_line = 2131165797;
	public static final int zip8_line = 2131165798;
	/**
	 * zip9_line, at 2131165799 (offset 615, 0x267), is the top of the main sequence. The next
	 * value up, 2131165800, belongs to the first of the two auth_* names listed after
	 * are_you_sure_to_exit.
	 */
	public static final int zip9_line = 2131165799;
}
