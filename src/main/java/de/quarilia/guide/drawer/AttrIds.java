/*
 * Collects named int constants, one per attribute name, each a public static final field set from
 * a literal, so every one is a compile-time constant that the Java compiler copies into any class
 * reading it; a changed value reaches those classes only once they are recompiled. Fields are
 * declared in order of name, not of value: actionBarDivider is 2130772077, the next field
 * actionBarItemBackground is 2130772078, and the one after, actionBarPopupTheme, drops back to
 * 2130772071. The smallest value is 2130771968 (drawerArrowStyle) and the largest 2130772183
 * (backgroundTintMode). With no state or methods, nothing here depends on initialization or call
 * order.
 */
package de.quarilia.guide.drawer;

/**
 * Final and without methods, the class acts only as a namespace for the fields below. Every field
 * is a plain int, so the compiler cannot tell these values from those in ColorIds or BoolIds;
 * passing one where another kind is expected compiles without complaint, and only a qualified name
 * like AttrIds.title makes the intent visible.
 */
public final class AttrIds {
    public static final int actionBarDivider = 2130772077;
    public static final int actionBarItemBackground = 2130772078;
    public static final int actionBarPopupTheme = 2130772071;
    public static final int actionBarSize = 2130772076;
    public static final int actionBarSplitStyle = 2130772073;
    public static final int actionBarStyle = 2130772072;
    public static final int actionBarTabBarStyle = 2130772067;
    public static final int actionBarTabStyle = 2130772066;
    public static final int actionBarTabTextStyle = 2130772068;
    public static final int actionBarTheme = 2130772074;
    public static final int actionBarWidgetTheme = 2130772075;
    public static final int actionButtonStyle = 2130772103;
    public static final int actionDropDownStyle = 2130772099;
    public static final int actionLayout = 2130772023;
    public static final int actionMenuTextAppearance = 2130772079;
    public static final int actionMenuTextColor = 2130772080;
    /**
     * The actionMode names are declared by name but numbered in another order: actionModeStyle is
     * 2130772081, actionModeCloseButtonStyle 2130772082, actionModeBackground 2130772083, up
     * through actionModePopupWindowStyle at 2130772093. These thirteen names fill 2130772081 to
     * 2130772093 with no gaps, right after actionMenuTextAppearance (2130772079) and
     * actionMenuTextColor (2130772080).
     */
    public static final int actionModeBackground = 2130772083;
    public static final int actionModeCloseButtonStyle = 2130772082;
    public static final int actionModeCloseDrawable = 2130772085;
    public static final int actionModeCopyDrawable = 2130772087;
    public static final int actionModeCutDrawable = 2130772086;
    public static final int actionModeFindDrawable = 2130772091;
    public static final int actionModePasteDrawable = 2130772088;
    public static final int actionModePopupWindowStyle = 2130772093;
    public static final int actionModeSelectAllDrawable = 2130772089;
    public static final int actionModeShareDrawable = 2130772090;
    public static final int actionModeSplitBackground = 2130772084;
    public static final int actionModeStyle = 2130772081;
    public static final int actionModeWebSearchDrawable = 2130772092;
    public static final int actionOverflowButtonStyle = 2130772069;
    public static final int actionOverflowMenuStyle = 2130772070;
    public static final int actionProviderClass = 2130772025;
    public static final int actionViewClass = 2130772024;
    public static final int activityChooserViewStyle = 2130772111;
    public static final int alertDialogButtonGroupStyle = 2130772146;
    public static final int alertDialogCenterButtons = 2130772147;
    public static final int alertDialogStyle = 2130772145;
    public static final int alertDialogTheme = 2130772148;
    public static final int allowStacking = 2130772005;
    /**
     * Names far apart in the listing can sit next to each other in value: color (2130772008),
     * spinBars (2130772009), drawableSize (2130772010), gapBetweenBars (2130772011),
     * arrowHeadLength (2130772012), arrowShaftLength (2130772013), barLength (2130772014) and
     * thickness (2130772015) form one unbroken run of eight, so a field's neighbours by value must
     * be found by searching for the numbers, not by reading nearby lines.
     */
    public static final int arrowHeadLength = 2130772012;
    public static final int arrowShaftLength = 2130772013;
    public static final int autoCompleteTextViewStyle = 2130772153;
    public static final int background = 2130771980;
    public static final int backgroundSplit = 2130771982;
    public static final int backgroundStacked = 2130771981;
    /**
     * backgroundTint (2130772182) and backgroundTintMode (2130772183) are declared right after
     * background (2130771980), backgroundStacked (2130771981) and backgroundSplit (2130771982) yet
     * hold values about two hundred higher; backgroundTintMode is the largest value in the class.
     */
    public static final int backgroundTint = 2130772182;
    public static final int backgroundTintMode = 2130772183;
    public static final int barLength = 2130772014;
    public static final int borderlessButtonStyle = 2130772108;
    public static final int buttonBarButtonStyle = 2130772105;
    /**
     * The three dialog button-bar names take 2130772150 (positive), 2130772151 (negative) and
     * 2130772152 (neutral), well apart from buttonBarStyle (2130772104) and buttonBarButtonStyle
     * (2130772105) despite the shared prefix.
     */
    public static final int buttonBarNegativeButtonStyle = 2130772151;
    public static final int buttonBarNeutralButtonStyle = 2130772152;
    public static final int buttonBarPositiveButtonStyle = 2130772150;
    public static final int buttonBarStyle = 2130772104;
    public static final int buttonPanelSideLayout = 2130771999;
    public static final int buttonSize = 2130772046;
    public static final int buttonStyle = 2130772154;
    public static final int buttonStyleSmall = 2130772155;
    public static final int buttonTint = 2130772006;
    public static final int buttonTintMode = 2130772007;
    public static final int checkboxStyle = 2130772156;
    public static final int checkedTextViewStyle = 2130772157;
    public static final int circleCrop = 2130772021;
    public static final int closeIcon = 2130772037;
    public static final int closeItemLayout = 2130771996;
    public static final int collapseContentDescription = 2130772173;
    public static final int collapseIcon = 2130772172;
    public static final int color = 2130772008;
    /**
     * The names from colorPrimary (2130772136) through colorSwitchThumbNormal (2130772143) run
     * consecutively, followed by controlBackground at 2130772144, while color (2130772008) and
     * colorScheme (2130772047) lie elsewhere, so a shared prefix says nothing about where a value
     * falls.
     */
    public static final int colorAccent = 2130772138;
    public static final int colorButtonNormal = 2130772142;
    public static final int colorControlActivated = 2130772140;
    public static final int colorControlHighlight = 2130772141;
    public static final int colorControlNormal = 2130772139;
    public static final int colorPrimary = 2130772136;
    public static final int colorPrimaryDark = 2130772137;
    public static final int colorScheme = 2130772047;
    public static final int colorSwitchThumbNormal = 2130772143;
    public static final int commitIcon = 2130772042;
    /**
     * The four contentInset values run Start 2130771990, End 2130771991, Left 2130771992, Right
     * 2130771993, an order that differs from the name order in which they are declared.
     */
    public static final int contentInsetEnd = 2130771991;
    public static final int contentInsetLeft = 2130771992;
    public static final int contentInsetRight = 2130771993;
    public static final int contentInsetStart = 2130771990;
    public static final int controlBackground = 2130772144;
    public static final int customNavigationLayout = 2130771983;
    public static final int defaultQueryHint = 2130772036;
    public static final int dialogPreferredPadding = 2130772097;
    public static final int dialogTheme = 2130772096;
    public static final int displayOptions = 2130771973;
    public static final int divider = 2130771979;
    public static final int dividerHorizontal = 2130772110;
    public static final int dividerPadding = 2130772018;
    public static final int dividerVertical = 2130772109;
    public static final int drawableSize = 2130772010;
    public static final int drawerArrowStyle = 2130771968;
    public static final int dropDownListViewStyle = 2130772128;
    public static final int dropdownListPreferredItemHeight = 2130772100;
    public static final int editTextBackground = 2130772117;
    public static final int editTextColor = 2130772116;
    public static final int editTextStyle = 2130772158;
    public static final int elevation = 2130771994;
    public static final int expandActivityOverflowButtonDrawable = 2130771998;
    public static final int gapBetweenBars = 2130772011;
    public static final int goIcon = 2130772038;
    public static final int height = 2130771969;

    public static final int hideOnContentScroll = 2130771989;

    public static final int homeAsUpIndicator = 2130772102;
    public static final int homeLayout = 2130771984;
    public static final int icon = 2130771977;
    public static final int iconifiedByDefault = 2130772034;
    public static final int imageAspectRatio = 2130772020;
    public static final int imageAspectRatioAdjust = 2130772019;
    public static final int imageButtonStyle = 2130772118;
    public static final int indeterminateProgressStyle = 2130771986;
    public static final int initialActivityCount = 2130771997;
    public static final int isLightTheme = 2130771970;
    public static final int itemPadding = 2130771988;
    public static final int layout = 2130772033;
    public static final int layoutManager = 2130772029;
    public static final int listChoiceBackgroundIndicator = 2130772135;
    public static final int listDividerAlertDialog = 2130772098;
    public static final int listItemLayout = 2130772003;
    public static final int listLayout = 2130772000;
    public static final int listPopupWindowStyle = 2130772129;
    /**
     * listPreferredItemHeight (2130772123), its Small (2130772124) and Large (2130772125) variants
     * and the two padding fields (2130772126, 2130772127) are consecutive; Small precedes Large in
     * value though Large is declared first.
     */
    public static final int listPreferredItemHeight = 2130772123;
    public static final int listPreferredItemHeightLarge = 2130772125;
    public static final int listPreferredItemHeightSmall = 2130772124;
    public static final int listPreferredItemPaddingLeft = 2130772126;
    public static final int listPreferredItemPaddingRight = 2130772127;
    public static final int logo = 2130771978;
    public static final int logoDescription = 2130772176;
    public static final int maxButtonHeight = 2130772171;
    public static final int measureWithLargestChild = 2130772016;
    public static final int multiChoiceItemLayout = 2130772001;
    public static final int navigationContentDescription = 2130772175;
    public static final int navigationIcon = 2130772174;
    public static final int navigationMode = 2130771972;
    public static final int overlapAnchor = 2130772027;
    /**
     * paddingEnd (2130772180) is one above paddingStart (2130772179), the reverse of their order
     * in the listing.
     */
    public static final int paddingEnd = 2130772180;
    public static final int paddingStart = 2130772179;
    public static final int panelBackground = 2130772132;
    public static final int panelMenuListTheme = 2130772134;
    public static final int panelMenuListWidth = 2130772133;
    public static final int popupMenuStyle = 2130772114;
    public static final int popupTheme = 2130771995;
    public static final int popupWindowStyle = 2130772115;
    public static final int preserveIconSpacing = 2130772026;
    public static final int progressBarPadding = 2130771987;
    public static final int progressBarStyle = 2130771985;
    public static final int queryBackground = 2130772044;
    public static final int queryHint = 2130772035;
    public static final int radioButtonStyle = 2130772159;
    public static final int ratingBarStyle = 2130772160;
    public static final int reverseLayout = 2130772031;
    public static final int scopeUris = 2130772048;
    public static final int searchHintIcon = 2130772040;
    public static final int searchIcon = 2130772039;
    public static final int searchViewStyle = 2130772122;
    public static final int seekBarStyle = 2130772161;
    public static final int selectableItemBackground = 2130772106;
    public static final int selectableItemBackgroundBorderless = 2130772107;
    public static final int showAsAction = 2130772022;
    public static final int showDividers = 2130772017;
    public static final int showText = 2130772055;
    public static final int singleChoiceItemLayout = 2130772002;
    public static final int spanCount = 2130772030;
    public static final int spinBars = 2130772009;
    public static final int spinnerDropDownItemStyle = 2130772101;
    public static final int spinnerStyle = 2130772162;
    public static final int splitTrack = 2130772054;
    public static final int stackFromEnd = 2130772032;
    public static final int state_above_anchor = 2130772028;
    public static final int submitBackground = 2130772045;
    public static final int subtitle = 2130771974;
    public static final int subtitleTextAppearance = 2130772165;
    public static final int subtitleTextColor = 2130772178;
    public static final int subtitleTextStyle = 2130771976;
    public static final int suggestionRowLayout = 2130772043;
    public static final int switchMinWidth = 2130772052;
    public static final int switchPadding = 2130772053;
    public static final int switchStyle = 2130772163;
    public static final int switchTextAppearance = 2130772051;
    public static final int textAllCaps = 2130772004;
    public static final int textAppearanceLargePopupMenu = 2130772094;
    public static final int textAppearanceListItem = 2130772130;
    public static final int textAppearanceListItemSmall = 2130772131;
    public static final int textAppearanceSearchResultSubtitle = 2130772120;
    public static final int textAppearanceSearchResultTitle = 2130772119;
    public static final int textAppearanceSmallPopupMenu = 2130772095;
    public static final int textColorAlertDialogListItem = 2130772149;
    public static final int textColorSearchUrl = 2130772121;
    public static final int theme = 2130772181;
    public static final int thickness = 2130772015;
    public static final int thumbTextPadding = 2130772050;
    public static final int title = 2130771971;
    /**
     * The titleMargin values start with titleMargins at 2130772166 and go Start 2130772167, End
     * 2130772168, Top 2130772169, Bottom 2130772170, whereas name order puts titleMargins last,
     * because an uppercase letter sorts before a lowercase one.
     */
    public static final int titleMarginBottom = 2130772170;
    public static final int titleMarginEnd = 2130772168;
    public static final int titleMarginStart = 2130772167;
    public static final int titleMarginTop = 2130772169;
    public static final int titleMargins = 2130772166;
    public static final int titleTextAppearance = 2130772164;
    public static final int titleTextColor = 2130772177;
    public static final int titleTextStyle = 2130771975;
    public static final int toolbarNavigationButtonStyle = 2130772113;
    public static final int toolbarStyle = 2130772112;
    public static final int track = 2130772049;
    public static final int voiceIcon = 2130772041;
    /**
     * All ten window names hold 2130772056 to 2130772065 without gaps, beginning with
     * windowActionBar and windowNoTitle (2130772057) and ending with windowMinWidthMajor
     * (2130772064) and windowMinWidthMinor (2130772065).
     */
    public static final int windowActionBar = 2130772056;
    public static final int windowActionBarOverlay = 2130772058;
    public static final int windowActionModeOverlay = 2130772059;
    public static final int windowFixedHeightMajor = 2130772063;
    public static final int windowFixedHeightMinor = 2130772061;
    public static final int windowFixedWidthMajor = 2130772060;
    public static final int windowFixedWidthMinor = 2130772062;
    public static final int windowMinWidthMajor = 2130772064;
    public static final int windowMinWidthMinor = 2130772065;
    public static final int windowNoTitle = 2130772057;

}
