/*
 * Holds the app-wide configuration as one mutable object behind a static instance. A
 * CoreApplication subclass builds it and registers it with setInstance, and other code reads and
 * writes its public fields directly. The constructor fills in defaults for feature flags,
 * timeouts, contact fields and section orders. It also builds the news feed table, which maps
 * numeric feed ids to URLs read from string resources; the id lookup methods resolve against that
 * table, and getLabelForId uses a small icon map. Subclasses supply default values, page links and
 * localized names by overriding the create methods.
 */
package de.elmenex.messeapp.core;

import android.content.Context;
import android.support.v4.widget.SimpleCursorAdapter;
import android.util.SparseArray;

import de.elmenex.messeapp.core.fragments.exhibitor.ExhibitorBlock;
import de.elmenex.messeapp.core.tools.BiHashMap;
import de.elmenex.messeapp.core.tools.CoreUtils;
import de.elmenex.messeapp.core.tools.lists.binders.DummyViewBinder;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppSettings {
	/**
	 * Null until setInstance runs, so getInstance returns null before CoreApplication.onCreate has
	 * installed the settings object.
	 */
	private static AppSettings instance;
	public static final int LIST_PAGE_SIZE = 10;

	public static final int MODE_ACTIVE = 0;
	public static final int MODE_PASSIVE = 1;

	private static final String PREFS_NAME = "AppSettings";
	/**
	 * Preference keys: CoreApplication resets KEY_SPONSOR_SPLASH_SHOWN to false on every start,
	 * and restoreSettings reads KEY_LAST_SELECTED_TOPIC and KEY_ENVIRONMENT.
	 */
	public static final String KEY_NOTIFICATIONS_ALLOWED = "IS_NOTIFICATIONS_ALLOWED";
	public static final String KEY_ANALYTICS_ALLOWED = "IS_ANALYTICS_ALLOWED";
	public static final String KEY_INITIAL_DB_UPDATE = "IS_INITIAL_DB_UPDATE";
	public static final String KEY_GCM_REG_ID = "gcm_regid";
	public static final String KEY_GCM_REG_ID_APP_VERSION = "gcm_regid_appversion";
	public static final String KEY_AWS_ENDPOINT_ARN = "aws_endpoint_arn";
	public static final String KEY_GCM_NOTIFICATION_ID = "gcm_notification_id";
	public static final String KEY_SPONSOR_SPLASH_SHOWN = "sponsor_splash_shown";
	public static final String KEY_LAST_SELECTED_TOPIC = "last_selected_topic";
	public static final String KEY_TOPICS_WITH_DATA = "topics_with_data";
	public static final String KEY_ENVIRONMENT = "environment";

	static{
		// Static initialisers run in text order, and attributeMap is declared further down without
		// an initializer, so the empty HashMap assigned here is the value it keeps.
		instance = null;
		attributeMap = AppSettings.createEmptyMap();
	}

	public static AppSettings getInstance() {
		return instance;
	}

	public static void setInstance(AppSettings instance) {
		AppSettings.instance = instance;
	}

	private static Map<String, String> createEmptyMap() {
		return new HashMap<>();
	}

	/**
	 * Assigned first in the constructor because createNewsFeeds, called later in the constructor,
	 * and getLabelForId read resources through it.
	 */
	protected Context context;
	public String apiBaseUrl;
	public String selectedTopic;
    public String environmentName;
	public String versionName;
	public boolean isDebugMode;
	public boolean isOfflineAvailable;
	public boolean isTabletLayout;
	public boolean isSearchEnabled;
	public boolean isFavoritesEnabled;
	public boolean isMapEnabled;
	public boolean isBoothRatingEnabled;
	public boolean isChatEnabled;
	public int requestCode;
	public boolean isFirstLaunch;
	public boolean isFilterActive;
	public boolean isLoading;
	public int selectedIndex;
	public boolean showExhibitorHalls;

	public boolean showExhibitorCountries;
	public boolean showEventCalendar;
	public boolean showSubevents;
	public boolean showNews;
	public int maxColumns;
	public boolean showPersonList;
	public boolean showLinkList;
	public boolean showGallery;
	public boolean showNotes;
	public boolean isPushEnabled;
	public Map<String, String> customValues = new HashMap<>();
	public boolean isSearchBarVisible;
	public int connectTimeoutMs;
	public int readTimeoutMs;
	public int navigationDrawerIcon;
	public int favoritesUnselectedIcon;
	public int favoritesSelectedIcon;
	public boolean isSponsorEnabled;
	public boolean hideHeader;
	public boolean hideRssHeader;
	public BidirectionalStringMap propertyMap;
	public MenuType defaultMenuType;
	public EventViewMode eventViewMode;
	public boolean showPhoneNumbers;
	public boolean showEmails;
	public Class<? extends ExhibitorBlock> exhibitorListFragment;
	public Class<? extends ExhibitorBlock> exhibitorDetailFragment;
	public Class<? extends ExhibitorBlock> exhibitorNewsFragment;
	public Class<? extends ExhibitorBlock> exhibitorProductFragment;
	public Class<? extends ExhibitorBlock> exhibitorFavoriteFragment;
	public Class<? extends ExhibitorBlock> exhibitorSearchFragment;
	/**
	 * Feed id to URL table built by createNewsFeeds; getIdForValue and getValueForId resolve
	 * against it.
	 */
	public BiHashMap<Integer, String> rssFeeds;
	/**
	 * Holds 2, the id createNewsFeeds gives the Facebook RSS URL.
	 */
	public int[] defaultSections;
	public String contactEmail;
	public String website;
	public String phone;
	public String fax;
	public String mobile;
	public String hallName;
	public String street;
	public String city;
	public String country;
	public boolean isSyncEnabled;
	public boolean isAutoUpdate;
	public Map<String, String> defaultValues;
	public PageSection[] defaultPageSections;
	public Map<String, PageLink> pageLinks;
	public String impressumPage;
	/**
	 * A field initializer runs before the constructor body and, in a subclass, before that
	 * subclass's own fields are set, so an override of createLocalizedNames cannot rely on them.
	 */
	private final Map<String, AbstractMap.SimpleEntry<String, String>> localizedNames = createLocalizedNames();
	/**
	 * Fixed ids are Facebook 2, YouTube 4 and Vimeo 5, each added only when its string is
	 * non-empty; every entry of the RSS array is added as is. For example, three RSS URLs get ids
	 * 300, 301 and 302. Each call returns a new table.
	 */
	public BiHashMap<Integer, String> createNewsFeeds() {
		BiHashMap<Integer, String> feeds = new BiHashMap<>();
		String facebookRss = context.getResources().getString(StringResourceIds.url_facebook_rss);
		String youtubeUrl = context.getResources().getString(StringResourceIds.url_youtube);
		String vimeoUrl = context.getResources().getString(StringResourceIds.url_vimeo);

		if (!facebookRss.isEmpty()) {
			feeds.put(2, facebookRss);
		}
		// configured RSS feeds get consecutive ids starting at 300
		int i = 300;
		for (String url : context.getResources().getStringArray(UrlResourceIds.url_news_rss_feeds)) {
			feeds.put(i, url);
			i++;
		}
		if (!youtubeUrl.isEmpty()) {
			feeds.put(4, youtubeUrl);
		}
		if (!vimeoUrl.isEmpty()) {
			feeds.put(5, vimeoUrl);
		}

		return feeds;
	}

	/**
	 * Reads the string resource and looks it up like getIdForValue, so it returns -1 when that
	 * string is not a configured feed URL.
	 */
	public int getIdForResource(int resourceId) {
		return this.getIdForValue(context.getResources().getString(resourceId));
	}

	/**
	 * Returns one id per name, in the same order, with -1 for unmatched names, so the list is as
	 * long as the array; an empty array gives an empty list.
	 */
	public List<Integer> getIdsForNames(String[] names) {
		List<Integer> list = new ArrayList<>();
		for (String name : names) {
			list.add(this.getIdForValue(name));
		}

		return list;
	}

	/**
	 * The containsValue check makes unknown values return -1; for example, the configured Facebook
	 * RSS URL returns 2.
	 */
	public int getIdForValue(String value) {
		if(rssFeeds.containsValue(value)) {
			return rssFeeds.getKeyForValue(value);
		}

		return -1;
	}

	/**
	 * For example, 300 gives the first URL from the RSS feed array.
	 */
	public String getValueForId(int id) {
		return rssFeeds.get(id);
	}

	/**
	 * Only ids 2 and 3 get label resources; createNewsFeeds never assigns id 3.
	 */
	private SparseArray<Integer> createIconMap() {
		SparseArray<Integer> icons = new SparseArray<>();
		icons.put(2, StringResourceIds.btn_facebook);
		icons.put(3, StringResourceIds.btn_news);

		return icons;
	}

	private final SparseArray<Integer> iconResIds;

	/**
	 * Only ids 2 and 3 resolve. For any other id SparseArray.get returns null, which cannot be
	 * unboxed to the int that getString takes.
	 */
	public String getLabelForId(int id) {
		return context.getResources().getString(iconResIds.get(id));
	}

	public PageSection[] pageSectionsWithProducts;
	public StartMenuSection[] startMenuSections;

	/**
	 * The overridable createDefaultValues and createPageLinks are called from here, so a
	 * subclass's versions run before that subclass's constructor body.
	 */
	public AppSettings(Context context) {
		this.context = context;

		this.isDebugMode = false;
		this.isOfflineAvailable = false;
		this.isTabletLayout = false;
		this.isSearchEnabled = false;
		this.isFavoritesEnabled = false;
		this.isMapEnabled = false;
		this.isBoothRatingEnabled = false;
		this.isChatEnabled = false;
		this.requestCode = 51;
		this.selectedIndex = -1;

		this.showExhibitorHalls = true;
		this.showExhibitorCountries = false;
		this.showEventCalendar = true;
		this.showSubevents = false;
		this.showNews = true;
		this.maxColumns = 7;
		this.showPersonList = false;
		this.showLinkList = true;
		this.showGallery = false;
		this.showNotes = false;
		this.isSearchBarVisible = true;
		this.connectTimeoutMs = 3000;
		this.readTimeoutMs = 3000;
		this.navigationDrawerIcon = DrawableIds.ic_navigation_drawer;
		this.favoritesUnselectedIcon = DrawableIds.ic_action_favorites_unselected;
		this.favoritesSelectedIcon = DrawableIds.ic_action_favorites_selected;
		this.isSponsorEnabled = false;
		this.hideHeader = false;
		this.hideRssHeader = false;

		this.propertyMap = new DefaultPropertyMap();

		this.rssFeeds = this.createNewsFeeds();
		this.defaultSections = new int[] {2};

		// iconResIds is final, so this single assignment in the constructor is required.
		this.iconResIds = this.createIconMap();
		this.defaultMenuType = MenuType.EVENT_MENUE;
		this.eventViewMode = EventViewMode.EVENTS_BY_DAY;
		this.showPhoneNumbers = true;
		this.showEmails = true;
		this.contactEmail = "";
		this.website = "";
		this.phone = "";
		this.fax = "";
		this.mobile = "";
		this.hallName = "";
		this.street = "";
		this.city = "";
		this.country = "";
		this.isSyncEnabled = true;
		this.isAutoUpdate = true;
		this.defaultValues = this.createDefaultValues();
		this.pageLinks = this.createPageLinks();
		this.impressumPage = "page_impressum";
		// The two detail section orders differ only in where PRODUCT_LIST sits: eighth here, third
		// in pageSectionsWithProducts. Neither includes any SPECIAL_ section.
		this.defaultPageSections = new PageSection[] {
				PageSection.TITLE,
				PageSection.BOOTH_LINK,
				PageSection.ADDRESS,
				PageSection.SOCIALMEDIA_BAR,
				PageSection.OPTIONS,
				PageSection.PERSON_LIST,
				PageSection.CATEGORY_LIST,
				PageSection.PRODUCT_LIST,
				PageSection.LINK_LIST,
				PageSection.NEWS,
				PageSection.DESCRIPTION,
				PageSection.GALLERY,
				PageSection.NOTES
		};
		this.pageSectionsWithProducts = new PageSection[] {
				PageSection.TITLE,
				PageSection.BOOTH_LINK,
				PageSection.PRODUCT_LIST,
				PageSection.ADDRESS,
				PageSection.SOCIALMEDIA_BAR,
				PageSection.OPTIONS,
				PageSection.PERSON_LIST,
				PageSection.CATEGORY_LIST,
				PageSection.LINK_LIST,
				PageSection.NEWS,
				PageSection.DESCRIPTION,
				PageSection.GALLERY,
				PageSection.NOTES
		};
		// EXHIBITOR_LISTS comes third here although it is declared last in the enum, so this
		// array, not the enum order, sets the sequence.
		this.startMenuSections = new StartMenuSection[] {
				StartMenuSection.TITLE,
				StartMenuSection.FUNCTION,
				StartMenuSection.EXHIBITOR_LISTS,
				StartMenuSection.CONTACT,
				StartMenuSection.OPTIONS,
				StartMenuSection.INFO,
				StartMenuSection.FUNCTION_LISTS,
				StartMenuSection.INTERESTS,
				StartMenuSection.LANGUAGES
		};
	}

	/**
	 * Static and public, so every AppSettings instance and any caller share and can replace this
	 * one map.
	 */
	public static Map<String, String> attributeMap;

	/**
	 * Hook called from the constructor; the base returns an empty, mutable HashMap.
	 */
	protected Map<String, String> createDefaultValues() {
		return new HashMap<>();
	}

	protected Map<String, PageLink> createPageLinks() {
		return new HashMap<>();
	}

	public Map<String, AbstractMap.SimpleEntry<String, String>> createLocalizedNames() {
		return new HashMap<>();
	}

	/**
	 * Returns null for unknown names. For an entry holding the pair (A, B), it returns A when
	 * CoreUtils reports "en" and B for any other language.
	 */
	public String getLocalizedName(String name) {
		if(!localizedNames.containsKey(name)) {
			return null;
		}

		if ("en".equals(CoreUtils.getLanguage())) {
			return localizedNames.get(name).getKey();
		} else {
			return localizedNames.get(name).getValue();
		}
	}

	/**
	 * Returns a new DummyViewBinder on each call; subclasses override this to supply their own
	 * binder.
	 */
	public SimpleCursorAdapter.ViewBinder createListAdapter() {
		return new DummyViewBinder();
	}

	/**
	 * Both consent checks default to true when the key has never been written.
	 */
	public static boolean isAnalyticsAllowed() {
		return CoreUtils.getPreferences().getBoolean(KEY_ANALYTICS_ALLOWED, true);
	}

	public static boolean isNotificationsAllowed() {
		return CoreUtils.getPreferences().getBoolean(KEY_NOTIFICATIONS_ALLOWED, true);
	}
}
