/*
 * Collects named int constants for color names; as public static final ints set from literals they
 * are compile-time constants copied into any class that reads them, so a changed value needs those
 * readers recompiled. Each value from 2131492864 to 2131493012 belongs to one field. The fields
 * form two runs, each declared in name order and numbered upward in that order: the first from
 * CLR_aqua at 2131492864 to toolbar_top at 2131492996, the second from
 * abc_background_cache_hint_selector_material_dark at 2131492997 to switch_thumb_material_light at
 * 2131493012. Which run a name lands in can split otherwise related names.
 */
package de.quarilia.guide.drawer;

public final class ColorIds {
    /**
     * The sixteen CLR_ names sort ahead of every lowercase name, since uppercase letters come
     * first, and so take the lowest values, 2131492864 for CLR_aqua through 2131492879 for
     * CLR_yellow, one step per field.
     */
    public static final int CLR_aqua = 2131492864;

    public static final int CLR_black = 2131492865;

    public static final int CLR_blue = 2131492866;

    public static final int CLR_fuchsia = 2131492867;

    public static final int CLR_gray = 2131492868;
    public static final int CLR_green = 2131492869;

    public static final int CLR_lime = 2131492870;

    public static final int CLR_maroon = 2131492871;

    public static final int CLR_navy = 2131492872;

    public static final int CLR_olive = 2131492873;

    public static final int CLR_purple = 2131492874;
    public static final int CLR_red = 2131492875;

    public static final int CLR_silver = 2131492876;

    public static final int CLR_teal = 2131492877;

    public static final int CLR_white = 2131492878;

    public static final int CLR_yellow = 2131492879;

    /**
     * Opens the second run at 2131492997, one past toolbar_top's 2131492996, although by name it
     * sorts among the first run's abc_ fields.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131492997;
    public static final int abc_background_cache_hint_selector_material_light = 2131492998;
    public static final int abc_color_highlight_material = 2131492999;

    public static final int abc_input_method_navigation_guard = 2131492880;
    public static final int abc_primary_text_disable_only_material_dark = 2131493000;
    public static final int abc_primary_text_disable_only_material_light = 2131493001;
    public static final int abc_primary_text_material_dark = 2131493002;
    public static final int abc_primary_text_material_light = 2131493003;
    /**
     * abc_search_url_text (2131493004) belongs to the second run, while its _normal, _pressed and
     * _selected forms just below hold 2131492881 to 2131492883 in the first.
     */
    public static final int abc_search_url_text = 2131493004;
    public static final int abc_search_url_text_normal = 2131492881;
    public static final int abc_search_url_text_pressed = 2131492882;
    public static final int abc_search_url_text_selected = 2131492883;
    public static final int abc_secondary_text_material_dark = 2131493005;
    public static final int abc_secondary_text_material_light = 2131493006;
    public static final int accent_material_dark = 2131492884;
    public static final int accent_material_light = 2131492885;
    /**
     * The six actionBar names run 2131492886 to 2131492891 in name order, so actionBarText
     * (2131492891) follows actionBarTabText (2131492890).
     */
    public static final int actionBarBackground = 2131492886;
    public static final int actionBarTabBackground = 2131492887;
    public static final int actionBarTabDivider = 2131492888;
    public static final int actionBarTabIndicator = 2131492889;
    public static final int actionBarTabText = 2131492890;
    public static final int actionBarText = 2131492891;
    public static final int alphabox_bg = 2131492892;
    public static final int alphabox_bg_disabled = 2131492893;
    public static final int alphabox_bg_selected = 2131492894;
    public static final int alphabox_border = 2131492895;
    public static final int background = 2131492896;
    public static final int background_floating_material_dark = 2131492897;
    public static final int background_floating_material_light = 2131492898;
    public static final int background_material_dark = 2131492899;
    public static final int background_material_light = 2131492900;
    public static final int bright_foreground_disabled_material_dark = 2131492901;
    public static final int bright_foreground_disabled_material_light = 2131492902;
    public static final int bright_foreground_inverse_material_dark = 2131492903;
    public static final int bright_foreground_inverse_material_light = 2131492904;
    public static final int bright_foreground_material_dark = 2131492905;
    public static final int bright_foreground_material_light = 2131492906;
    public static final int button_material_dark = 2131492907;
    public static final int button_material_light = 2131492908;
    public static final int categoryheader_text = 2131492909;
    public static final int ci_color = 2131492910;
    public static final int common_action_bar_splitter = 2131492911;

    /**
     * The base name common_google_signin_btn_text_dark is 2131493007, but its _default, _disabled,
     * _focused and _pressed forms hold 2131492912 to 2131492915; the light set below splits the
     * same way, 2131493008 against 2131492916 to 2131492919.
     */
    public static final int common_google_signin_btn_text_dark = 2131493007;
    public static final int common_google_signin_btn_text_dark_default = 2131492912;
    public static final int common_google_signin_btn_text_dark_disabled = 2131492913;
    public static final int common_google_signin_btn_text_dark_focused = 2131492914;
    public static final int common_google_signin_btn_text_dark_pressed = 2131492915;

    public static final int common_google_signin_btn_text_light = 2131493008;
    public static final int common_google_signin_btn_text_light_default = 2131492916;
    public static final int common_google_signin_btn_text_light_disabled = 2131492917;
    public static final int common_google_signin_btn_text_light_focused = 2131492918;
    public static final int common_google_signin_btn_text_light_pressed = 2131492919;


    /**
     * The plus sign-in names repeat that split: 2131493009 and 2131493010 for the two base names,
     * 2131492920 to 2131492927 for their eight suffixed forms.
     */
    public static final int common_plus_signin_btn_text_dark = 2131493009;
    public static final int common_plus_signin_btn_text_dark_default = 2131492920;
    public static final int common_plus_signin_btn_text_dark_disabled = 2131492921;
    public static final int common_plus_signin_btn_text_dark_focused = 2131492922;
    public static final int common_plus_signin_btn_text_dark_pressed = 2131492923;

    public static final int common_plus_signin_btn_text_light = 2131493010;
    public static final int common_plus_signin_btn_text_light_default = 2131492924;
    public static final int common_plus_signin_btn_text_light_disabled = 2131492925;
    public static final int common_plus_signin_btn_text_light_focused = 2131492926;
    public static final int common_plus_signin_btn_text_light_pressed = 2131492927;
    public static final int dashboard_header_bg = 2131492928;
    public static final int dashboard_update_text = 2131492929;
    public static final int dim_foreground_disabled_material_dark = 2131492930;
    public static final int dim_foreground_disabled_material_light = 2131492931;
    public static final int dim_foreground_material_dark = 2131492932;
    public static final int dim_foreground_material_light = 2131492933;
    public static final int foreground_material_dark = 2131492934;

    public static final int foreground_material_light = 2131492935;
    public static final int highlight_bottom = 2131492936;
    public static final int highlight_top = 2131492937;
    public static final int highlighted_text_material_dark = 2131492938;
    public static final int highlighted_text_material_light = 2131492939;
    public static final int hint_foreground_material_dark = 2131492940;
    public static final int hint_foreground_material_light = 2131492941;
    public static final int list_divider = 2131492942;
    public static final int list_gradient_buttom = 2131492943;
    public static final int list_gradient_top = 2131492944;
    public static final int list_selected = 2131492945;
    public static final int listitem_gray = 2131492946;
    public static final int listitem_normal_bg = 2131492947;
    public static final int listitem_totl_bg = 2131492948;
    public static final int material_blue_grey_800 = 2131492949;
    public static final int material_blue_grey_900 = 2131492950;
    public static final int material_blue_grey_950 = 2131492951;
    public static final int material_deep_teal_200 = 2131492952;
    public static final int material_deep_teal_500 = 2131492953;
    /**
     * Name order, not the number in the name, decides values: material_grey_100 is 2131492954,
     * material_grey_300 2131492955 and material_grey_50 2131492956, because the character 5 sorts
     * after 3 and 1.
     */
    public static final int material_grey_100 = 2131492954;
    public static final int material_grey_300 = 2131492955;
    public static final int material_grey_50 = 2131492956;
    public static final int material_grey_600 = 2131492957;
    public static final int material_grey_800 = 2131492958;
    public static final int material_grey_850 = 2131492959;
    public static final int material_grey_900 = 2131492960;
    public static final int navigationDrawerBackground = 2131492961;
    public static final int navigationDrawerText = 2131492962;
    public static final int notes_bg = 2131492963;
    public static final int notes_text = 2131492964;
    public static final int notification_bg = 2131492965;
    public static final int orange = 2131492966;
    public static final int primary_dark_material_dark = 2131492967;
    public static final int primary_dark_material_light = 2131492968;
    public static final int primary_material_dark = 2131492969;
    public static final int primary_material_light = 2131492970;

    /**
     * The primary_text_default and primary_text_disabled pairs take 2131492971 to 2131492974,
     * right after the four primary_ material values ending at 2131492970.
     */
    public static final int primary_text_default_material_dark = 2131492971;

    public static final int primary_text_default_material_light = 2131492972;
    public static final int primary_text_disabled_material_dark = 2131492973;

    public static final int primary_text_disabled_material_light = 2131492974;
    public static final int ripple_material_dark = 2131492975;
    public static final int ripple_material_light = 2131492976;
    public static final int secondary_text_default_material_dark = 2131492977;

    public static final int secondary_text_default_material_light = 2131492978;
    public static final int secondary_text_disabled_material_dark = 2131492979;

    public static final int secondary_text_disabled_material_light = 2131492980;
    /**
     * The seven segmented_btn fields run 2131492981 to 2131492987, and each _active form sits one
     * above its plain name, such as segmented_btn_top at 2131492986 and segmented_btn_top_active
     * at 2131492987.
     */
    public static final int segmented_btn_border = 2131492981;
    public static final int segmented_btn_buttom = 2131492982;
    public static final int segmented_btn_buttom_active = 2131492983;
    public static final int segmented_btn_text = 2131492984;
    public static final int segmented_btn_text_active = 2131492985;
    public static final int segmented_btn_top = 2131492986;
    public static final int segmented_btn_top_active = 2131492987;
    public static final int splashBackground = 2131492988;
    public static final int switch_thumb_disabled_material_dark = 2131492989;
    public static final int switch_thumb_disabled_material_light = 2131492990;

   
    /**
     * switch_thumb_material_dark and _light (2131493011, 2131493012) end the second run and hold
     * the largest values, while the neighbouring disabled and normal pairs sit at 2131492989 to
     * 2131492992 in the first.
     */
    public static final int switch_thumb_material_dark = 2131493011;
    public static final int switch_thumb_material_light = 2131493012;
    public static final int switch_thumb_normal_material_dark = 2131492991;
    public static final int switch_thumb_normal_material_light = 2131492992;

    public static final int tb_button_disabled = 2131492993;
    public static final int toolbar_bottom = 2131492994;
    public static final int toolbar_fg = 2131492995;
    /**
     * toolbar_top, at 2131492996, is the last field of the first run.
     */
    public static final int toolbar_top = 2131492996;
}
