/*
 * Holds 102 named int constants, declared in name order, for other code to reference by name. The
 * values are not sorted the way the names are: action0 is 0x7f0d01a2, while the next entry,
 * action_bar, is 0x7f0d004d. Nothing may assume that a value reflects an entry's position in the
 * list. Checked run by run, all 102 values are distinct. As compile-time constants they are copied
 * into using classes, they can act as case labels, and a changed value takes effect only where
 * users are recompiled.
 */
package de.elmenex.module.android.listengine;

public final class ViewIdResources {
    /**
     * action0 opens the unbroken run 0x7f0d01a2 to 0x7f0d01ae. Its other twelve members are
     * scattered by name: cancel_action, status_bar_latest_event_content, media_actions,
     * action_divider, line1, time, chronometer, text2, line3, text, info and end_padder.
     */
    public static final int action0 = 0x7f0d01a2;
    public static final int action_bar = 0x7f0d004d;
    /**
     * The smallest values, 0x7f0d0000 to 0x7f0d0005, belong to action_bar_activity_content,
     * action_bar_spinner, action_menu_divider, action_menu_presenter, home and
     * item_touch_helper_previous_elevation.
     */
    public static final int action_bar_activity_content = 0x7f0d0000;
    public static final int action_bar_container = 0x7f0d004c;
    public static final int action_bar_root = 0x7f0d0048;
    public static final int action_bar_spinner = 0x7f0d0001;
    public static final int action_bar_subtitle = 0x7f0d002e;
    public static final int action_bar_title = 0x7f0d002d;
    public static final int action_context_bar = 0x7f0d004e;
    public static final int action_divider = 0x7f0d01a6;
    public static final int action_menu_divider = 0x7f0d0002;
    public static final int action_menu_presenter = 0x7f0d0003;
    public static final int action_mode_bar = 0x7f0d004a;
    public static final int action_mode_bar_stub = 0x7f0d0049;
    public static final int action_mode_close_button = 0x7f0d002f;
    /**
     * action_search holds the largest value in this class, 0x7f0d0211.
     */
    public static final int action_search = 0x7f0d0211;
    public static final int activity_chooser_view_content = 0x7f0d0030;
    public static final int alertTitle = 0x7f0d003c;
    /**
     * always, collapseActionView, ifRoom, never and withText take the consecutive values
     * 0x7f0d0021 to 0x7f0d0025.
     */
    public static final int always = 0x7f0d0021;
    public static final int beginning = 0x7f0d001c;
    public static final int buttonPanel = 0x7f0d0037;
    public static final int cancel_action = 0x7f0d01a3;
    public static final int checkbox = 0x7f0d0045;
    public static final int chronometer = 0x7f0d01a9;
    public static final int collapseActionView = 0x7f0d0022;
    public static final int contentPanel = 0x7f0d003d;
    public static final int custom = 0x7f0d0043;
    public static final int customPanel = 0x7f0d0042;
    public static final int decor_content_parent = 0x7f0d004b;
    public static final int default_activity_button = 0x7f0d0033;
    public static final int disableHome = 0x7f0d0010;
    public static final int edit_query = 0x7f0d004f;
    /**
     * Neither empty_indicator (0x7f0d0092) nor sponsorTabBar (0x7f0d007b) has an entry at the
     * value just above or below it.
     */
    public static final int empty_indicator = 0x7f0d0092;
    public static final int end = 0x7f0d001d;
    public static final int end_padder = 0x7f0d01ae;
    public static final int expand_activities_button = 0x7f0d0031;
    public static final int expanded_menu = 0x7f0d0044;
    /**
     * fastscroller_bubble and fastscroller_handle hold 0x7f0d0110 and 0x7f0d0111. fastscroller
     * sits instead with recyclerListView and progress_bar in the run 0x7f0d0114 to 0x7f0d0116.
     */
    public static final int fastscroller = 0x7f0d0115;
    public static final int fastscroller_bubble = 0x7f0d0110;
    public static final int fastscroller_handle = 0x7f0d0111;
    public static final int home = 0x7f0d0004;
    public static final int homeAsUp = 0x7f0d0011;
    public static final int icon = 0x7f0d0035;
    public static final int ifRoom = 0x7f0d0023;
    public static final int image = 0x7f0d0032;
    public static final int info = 0x7f0d01ad;
    public static final int item_touch_helper_previous_elevation = 0x7f0d0005;
    public static final int line1 = 0x7f0d01a7;
    public static final int line3 = 0x7f0d01ab;
    /**
     * progress_circular, progress_horizontal, split_action_bar, up, listMode, normal and tabMode
     * run from 0x7f0d0009 to 0x7f0d000f. disableHome, homeAsUp, none, showCustom, showHome,
     * showTitle and useLogo follow from 0x7f0d0010 to 0x7f0d0016.
     */
    public static final int listMode = 0x7f0d000d;
    public static final int list_item = 0x7f0d0034;
    public static final int media_actions = 0x7f0d01a5;
    public static final int middle = 0x7f0d001e;
    /**
     * multiply, screen, src_atop, src_in and src_over run from 0x7f0d0017 to 0x7f0d001b.
     * beginning, end and middle continue from 0x7f0d001c to 0x7f0d001e.
     */
    public static final int multiply = 0x7f0d0017;
    public static final int never = 0x7f0d0024;
    public static final int none = 0x7f0d0012;
    public static final int normal = 0x7f0d000e;
    public static final int parentPanel = 0x7f0d0039;
    public static final int progress_bar = 0x7f0d0116;
    public static final int progress_circular = 0x7f0d0009;
    public static final int progress_horizontal = 0x7f0d000a;
    public static final int radio = 0x7f0d0047;
    public static final int recyclerListView = 0x7f0d0114;
    public static final int screen = 0x7f0d0018;
    public static final int scrollIndicatorDown = 0x7f0d0041;
    public static final int scrollIndicatorUp = 0x7f0d003e;
    public static final int scrollView = 0x7f0d003f;
    /**
     * The ten search_ entries, together with edit_query (0x7f0d004f) and submit_area (0x7f0d0058),
     * fill every value from 0x7f0d004f to 0x7f0d005a. select_dialog_listview follows at
     * 0x7f0d005b.
     */
    public static final int search_badge = 0x7f0d0051;
    public static final int search_bar = 0x7f0d0050;
    public static final int search_button = 0x7f0d0052;
    public static final int search_close_btn = 0x7f0d0057;
    public static final int search_edit_frame = 0x7f0d0053;
    public static final int search_go_btn = 0x7f0d0059;
    public static final int search_mag_icon = 0x7f0d0054;
    public static final int search_plate = 0x7f0d0055;
    public static final int search_src_text = 0x7f0d0056;
    public static final int search_voice_btn = 0x7f0d005a;
    public static final int select_dialog_listview = 0x7f0d005b;
    public static final int shortcut = 0x7f0d0046;
    public static final int showCustom = 0x7f0d0013;
    public static final int showHome = 0x7f0d0014;
    public static final int showTitle = 0x7f0d0015;
    public static final int spacer = 0x7f0d0038;
    public static final int split_action_bar = 0x7f0d000b;
    public static final int sponsorTabBar = 0x7f0d007b;
    public static final int src_atop = 0x7f0d0019;
    public static final int src_in = 0x7f0d001a;
    public static final int src_over = 0x7f0d001b;
    public static final int status_bar_latest_event_content = 0x7f0d01a4;
    public static final int submit_area = 0x7f0d0058;
    public static final int tabMode = 0x7f0d000f;
    public static final int text = 0x7f0d01ac;
    public static final int text2 = 0x7f0d01aa;
    public static final int textSpacerNoButtons = 0x7f0d0040;
    public static final int time = 0x7f0d01a8;
    public static final int title = 0x7f0d0036;
    public static final int title_template = 0x7f0d003b;
    public static final int topPanel = 0x7f0d003a;
    public static final int up = 0x7f0d000c;
    public static final int useLogo = 0x7f0d0016;
    public static final int withText = 0x7f0d0025;
    /**
     * wrap_content, at 0x7f0d002c, begins the longest unbroken run here, 48 values through
     * 0x7f0d005b, which includes the search entries.
     */
    public static final int wrap_content = 0x7f0d002c;
}
