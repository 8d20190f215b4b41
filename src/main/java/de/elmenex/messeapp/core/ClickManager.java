/*
 * Turns clicks and navigation requests into pages shown in the content frame. handleButtonId maps
 * a view id to a fixed screen, and handleListItemClick copies named Cursor columns into an Object
 * array. dispatchBundleClick and the dispatchMessage methods build that array from a Bundle or a
 * MessageId, and both array paths end in dispatchMethodIdWithParams. Its handlers mostly check the
 * array, throwing DataLoadException, then call a public show method that builds ListSettings
 * through ListQueries or a page object and calls showInContentFrame. One shared instance sits in a
 * static field, and setActivity must keep the activity field on the current Activity.
 */
package de.elmenex.messeapp.core;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import de.elmenex.messeapp.core.activities.DashboardActivity;
import de.elmenex.messeapp.core.activities.MainActivity;
import de.elmenex.messeapp.core.activities.NaviDrawerActivity;
import de.elmenex.messeapp.core.exception.DataLoadException;
import de.elmenex.messeapp.core.match.MatchCommunicator;
import de.elmenex.messeapp.core.pages.EventDetailPage;
import de.elmenex.messeapp.core.pages.EventListPage;
import de.elmenex.messeapp.core.pages.ExhibitorDetailPage;
import de.elmenex.messeapp.core.pages.FavoritesPage;
import de.elmenex.messeapp.core.pages.HallPlanPage;
import de.elmenex.messeapp.core.pages.ImagePage;
import de.elmenex.messeapp.core.pages.ListPageItem;
import de.elmenex.messeapp.core.pages.PageBackStack;
import de.elmenex.messeapp.core.pages.PersonPageItem;
import de.elmenex.messeapp.core.pages.RssPageItem;
import de.elmenex.messeapp.core.pages.SpecialFairDetailPageItem;
import de.elmenex.messeapp.core.pages.SubeventPageItem;
import de.elmenex.messeapp.core.pages.WebPage;
import de.elmenex.messeapp.core.pages.YoutubeListPageItem;
import de.elmenex.messeapp.core.exhibitorlist.ExhibitorAzListScreen;
import de.elmenex.messeapp.core.pages.EventCategoryListPage;
import de.elmenex.messeapp.core.pages.EventDayListPage;
import de.elmenex.messeapp.core.pages.NewsCategoryListPage;
import de.elmenex.messeapp.core.pages.PageManager;
import de.elmenex.messeapp.core.pages.SubeventListPage;
import de.elmenex.messeapp.core.ormlite.SqliteOpenHelper;
import de.elmenex.messeapp.core.ormlite.category.AbstractCategory;
import de.elmenex.messeapp.core.ormlite.category.Category;
import de.elmenex.messeapp.core.ormlite.category.MatchCategory;
import de.elmenex.messeapp.core.ormlite.category.SpecialFairItemCategory;
import de.elmenex.messeapp.core.ormlite.event.Event;
import de.elmenex.messeapp.core.ormlite.event.Subevent;
import de.elmenex.messeapp.core.ormlite.exhibitor.Exhibitor;
import de.elmenex.messeapp.core.ormlite.linktable.LinkPersonMatchCategory;
import de.elmenex.messeapp.core.ormlite.news.RssNewsEntry;
import de.elmenex.messeapp.core.ormlite.news.RssNewsEntryUserContent;
import de.elmenex.messeapp.core.ormlite.person.Person;
import de.elmenex.messeapp.core.ormlite.userprofile.MatchUserProfile;
import de.elmenex.messeapp.core.tools.CoreUtils;
import de.elmenex.messeapp.core.tools.InformationKey;
import de.elmenex.messeapp.core.tools.InformationStore;
import de.elmenex.messeapp.core.tools.PdfHelper;
import de.elmenex.messeapp.core.tools.SwitchState;
import de.elmenex.messeapp.core.tools.lists.ListQueries;
import de.elmenex.messeapp.core.tools.lists.ListSettings;
import de.elmenex.module.android.database.DataSource;
import de.elmenex.module.android.database.DbHelper;
import de.elmenex.module.android.database.DbHelperBuilder;

import java.io.IOException;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.AbstractMap;
import java.util.Date;
import java.util.Locale;

/**
 * Receives view clicks, list row clicks and message dispatches, and opens the matching page. One
 * object is shared through the static instance field. Its activity field supplies the context for
 * intents, for activity-type checks in handleConfiguredClick and for PDF opening, so it has to be
 * replaced with setActivity whenever the hosting Activity is recreated.
 */
@Deprecated
public class ClickManager implements View.OnClickListener {

    /**
     * Tag for almost every Log call in this class; the warnings in handleConfiguredClick use the
     * literal tag "handleConfiguredClick" instead.
     */
    static final String LOG_TAG = "ClickManager";

    /**
     * These strings are the type values that handleConfiguredClick compares with equals, so a
     * configured type must match one of them exactly, case included. The keys sent to the main
     * activity from the dashboard are these same strings.
     */
    public static final String EXTERN_URL_KEY = "externUrl";
    public static final String INTERN_URL_KEY = "internUrl";
    public static final String PAGE_KEY = "page";
    public static final String DYNAMIC_DETAIL_PAGE_KEY = "dynamicDetailPage";
    public static final String EXHIBITOR_KEY = "exhibitor";
    public static final String EVENT_KEY = "event";
    public static final String EVENT_DATE_KEY = "eventDate";
    /**
     * Preferences key read by showFavoriteExhibitors. When no value has been stored, it falls back
     * to 1.
     */
    private static final String FAVORITE_SORT_BY_KEY = "FAVORITE_SORT_BY";


    private static final int VALUE_ZERO = 0;
    private static final int VALUE_ONE = 1;

    /**
     * Shared instance that getInstance returns. It stays null until setInstance is called, and the
     * constructor does not set it. The btn_dailynews branch of handleButtonId calls through it, so
     * that branch needs setInstance to have run first.
     */
    private static ClickManager instance;
    /**
     * Context for starting activities and for the instanceof checks against DashboardActivity and
     * NaviDrawerActivity. If it still points at a destroyed Activity, those checks and the
     * launches act on the old object.
     */
    protected Activity activity;

    /**
     * Returns whatever setInstance stored last, or null before the first call.
     */
    public static ClickManager getInstance() {
        return instance;
    }

    /**
     * Replaces the shared instance. Later getInstance calls, including the one in handleButtonId,
     * use the new object and its activity.
     */
    public static void setInstance(final ClickManager instance) {
        ClickManager.instance = instance;
    }

    /**
     * @param activity Activity, in deren Kontext die Klicks verarbeitet werden
     */
    public ClickManager(final Activity activity) {
        // Stores the Activity only. A new object is not registered as the shared instance, so the
        // caller has to pass it to setInstance separately.
        this.activity = activity;
    }

    /**
     * Kontext auf neue Activity Instanz anpassen.
     *
     * @param activity
     */
    public void setActivity(Activity activity) {
        // Lets the same object keep working after its Activity is recreated. Without this call,
        // handleConfiguredClick would still test and launch from the old Activity.
        this.activity = activity;
    }

    /**
     * Passes the three values straight to the three-argument HallPlanPage constructor in the same
     * order: standHall, filterHall, stand. stand may be null, as it is for the hall plan button.
     */
    public void showHallPlan(final String standHall, final String filterHall, final String stand) {
        new HallPlanPage(standHall, filterHall, stand).showInContentFrame();
    }

    /**
     * The parameter order here differs from the constructor call. categoryIds comes first in this
     * signature and last in the HallPlanPage call, and filterHall comes before standHall.
     * showHallplanForTourAndHall passes the same hall name for both.
     */
    private void showMarkedHallPlan(final String categoryIds, final String filterHall,
                                    final String standHall, final String stand) {
        new HallPlanPage(filterHall, standHall, stand, categoryIds).showInContentFrame();
    }

    /**
     * Zeigt eine Webseite mit eingebetteter PDF an
     *
     * @param pdfUrl Die URL des PDF Links
     */
    public void showEmbeddedPdf(final String pdfUrl) {
        // Hands the URL and the current activity to PdfHelper. Unlike the pdfTest button, no
        // IOException is handled here.
        PdfHelper.openEmbeddedPdf(activity, pdfUrl);
    }

    /**
     * Zeigt ein Bild als Vollbild an.
     *
     * @param imageUrl       Die URL des Bildes
     * @param titleId        Resource-Id des Titels
     * @param fallbackAssets Fallback Asset Pfad
     */
    public void showImagePage(final String imageUrl, final int titleId,
                              final String fallbackAssets) {
        // The title is a resource id, not text. fallbackAssets is passed on unchanged for
        // ImagePage to use.
        new ImagePage(imageUrl, titleId, fallbackAssets).showInContentFrame();

    }

    /**
     * Zeigt eine Webseite an
     *
     * @param url Die URL der Webseite
     */
    public void showWebPageByUrl(final String url) {
        // Only the URL is set; the first two WebPage arguments are null. Unlike showWebPage, no
        // network check is made before the page is shown.
        new WebPage(null, null, url).showInContentFrame();
    }

    /**
     * Zeigt die Webseite an, deren URL in der angegebenen String-Ressource steht.
     *
     * @param titleId
     */
    public void showCategoryById(final int titleId) {
        // Despite the name, this resolves titleId to a string through CoreUtils.getResString and
        // opens that string as a URL with showWebPageByUrl, with no network check.
        showWebPageByUrl(de.elmenex.messeapp.core.tools.CoreUtils.getResString(titleId));
    }

    /**
     * Zeigt eine interne URL an.
     *
     * @param url Die URL
     */
    public void showInternUrl(final String url) {
        // Internal URLs are shown as an RssPageItem with the header left visible (hideMyOverHeader
        // false).
        showRssPage(url, false);
    }

    /**
     * Shows the URL directly, without the online check. Callers that need the check go through
     * showWebPageIfOnline, which ends here.
     */
    public void showRssPage(final String url, final boolean hideMyOverHeader) {
        new RssPageItem(url, hideMyOverHeader).showInContentFrame();
    }

    /**
     * Same as showRssPage but passes the stored entry, so the page gets the entry object and not
     * only its URL.
     */
    public void showRssPageForEntry(final RssNewsEntry entry, final boolean hideMyOverHeader) {
        new RssPageItem(entry, hideMyOverHeader).showInContentFrame();
    }

    public void showLayoutPage(final int layoutId, final String title) {
        new de.elmenex.messeapp.core.pages.LayoutPage(layoutId, title).showInContentFrame();
    }

    /**
     * Most list screens in this class end here: a ListSettings built by ListQueries, often given a
     * banner id first, is shown as a ListPageItem.
     */
    public void showListPage(final ListSettings listSettings) {
        new ListPageItem(listSettings).showInContentFrame();
    }

    /**
     * Favorites use FavoritesPage instead of ListPageItem, but they take the same ListSettings
     * input.
     */
    private void showFavoritesPage(final ListSettings listSettings) {
        new FavoritesPage(listSettings).showInContentFrame();
    }

    /**
     * position is -1 when the caller has no list position, as in handleConfiguredClick and when a
     * dispatched Integer is missing.
     */
    public void showExhibitorDetail(final String exhibitorId, final int position) {
        new ExhibitorDetailPage(exhibitorId, position).showInContentFrame();
    }

    /**
     * Delegates to {@link #handleViewClick(View)}
     */
    @Override
    public void onClick(final View v) {
        // The handled flag from handleViewClick is dropped here, because View.OnClickListener
        // returns nothing.
        this.handleViewClick(v);
    }

    /**
     * Handles a click by source view
     *
     * @param view
     * @return if click was handled
     */
    public boolean handleViewClick(final View view) {
        // Only the view id counts. A view without an id, or with one not listed in handleButtonId,
        // returns false.
        return this.handleButtonId(view.getId());
    }

    /**
     * Handles a click by view id
     *
     * @param id
     * @return if click was handled
     * @see #handleViewClick(View)
     */
    public boolean handleButtonId(final int id) {
        // Compares the id with each ViewIds constant in turn, and the first match wins. handled
        // stays false only when no branch matches, so a caller can offer the click to other
        // handlers.
        boolean handled = false;

        if (id == ViewIds.buttonGotoExhibitorMenu) {
            this.showExhibitorMenu();
            handled = true;
        } else if (id == ViewIds.buttonHallplan) {
            // The same tab_hall string fills both the stand hall and the filter hall, and no stand
            // is marked.
            this.showHallPlan(de.elmenex.messeapp.core.tools.CoreUtils.getResString(StringResourceIds.tab_hall), de.elmenex.messeapp.core.tools.CoreUtils.getResString(StringResourceIds.tab_hall), null);
            handled = true;
        } else if (id == ViewIds.btn_exhibitor_plz) {
            this.showZipAreaList(de.elmenex.messeapp.core.tools.CoreUtils.getResString(StringResourceIds.btn_PLZ));
            handled = true;
        } else if (id == ViewIds.btn_dailynews) {
            // Goes through the shared instance rather than this object, so it uses that instance's
            // activity and needs setInstance to have run.
            getInstance().showWebPageByUrl(de.elmenex.messeapp.core.tools.CoreUtils.getResString(StringResourceIds.url_daily_news));
            handled = true;
        } else if (id == ViewIds.pdfTest) {
            //test pdf opening
            try {
                String pdfUrl = "http) {//samplepdf.com/sample.pdf";
                // A download or open failure is only logged. The branch still reports the click as
                // handled.
                PdfHelper.getInstance().downloadOrOpenPdf(activity, pdfUrl);
            } catch (IOException eIO) {
                Log.e(LOG_TAG, "Error downloading pdf) {" + eIO.getLocalizedMessage());
            }
            handled = true;
        } else if (id == ViewIds.buttonExhibitorNews) {
            this.showExhibitorNews(null, de.elmenex.messeapp.core.tools.CoreUtils.getResString(StringResourceIds.btn_exhibitor_news));
            handled = true;
        } else if (id == ViewIds.buttonGotoProgrammeMenu) {
            // The configured menu type picks the programme screen. A type not listed below, or
            // null, falls into the last else branch and opens the same main page as
            // MAINPAGE_WITH_EVENTLIST.
            MenuType defaultMenuType = AppSettings.getInstance().defaultMenuType;
            if (defaultMenuType == MenuType.MAINPAGE_WITH_EVENTLIST) {
                this.showProgrammeMainPage();
                handled = true;
            } else if (defaultMenuType == MenuType.EVENT_BY_DATE_LIST) {
                this.showEventsByDay();
                handled = true;
            } else if (defaultMenuType == MenuType.EVENTLIST) {
                this.showProgrammeEvents();
                handled = true;
            } else if (defaultMenuType == MenuType.EVENT_MENUE) {
                this.showEventsMenu();
                handled = true;
            } else if (defaultMenuType == MenuType.MAINPAGE_WITH_EVENT_CATEGORY_LIST) {
                this.showEventsByDayCategories();
                handled = true;
            } else {
                this.showProgrammeMainPage();
                handled = true;
            }
        } else if (id == ViewIds.btn_programme) {
            this.showProgrammeEvents();
            handled = true;
        } else if (id == ViewIds.btn_programme_today) {
            // Each of these programme buttons takes the current time at the moment of the click.
            this.showProgrammeForDate(new Date());
            handled = true;
        } else if (id == ViewIds.btn_programme_current) {
            this.showProgrammeCurrent(new Date());
            handled = true;
        } else if (id == ViewIds.btn_programme_soon) {
            // 120 is the window in minutes handed to ListQueries.subeventsWithinMinutes, counted
            // from the click time.
            this.showProgrammeSoon(new Date(), 120);
            handled = true;
        } else if (id == ViewIds.btn_programme_events) {
            this.showProgrammeEvents();
            handled = true;
        } else if (id == ViewIds.btn_programme_event_categories) {
            this.showProgrammeEventCategories();
            handled = true;
        } else if (id == ViewIds.btn_programme_date_categories) {
            this.showProgrammeDateCategories();
            handled = true;
        } else if (id == ViewIds.btn_programme_all_dates) {
            // The resource string here is a list title, not a date. showSubeventsForDate passes it
            // straight to SubeventListPage.
            this.showSubeventsForDate(de.elmenex.messeapp.core.tools.CoreUtils.getResString(StringResourceIds.btn_programme));
            handled = true;
        } else if (id == ViewIds.btn_programme_day_by_day) {
            this.showProgrammeByDay();
            handled = true;
        } else if (id == ViewIds.btn_programme_subjects) {
            // Subjects and event categories lead to the same list.
            this.showProgrammeEventCategories();
            handled = true;
        } else if (id == ViewIds.buttonGotoExhibitorsAZ) {
            new ExhibitorAzListScreen().showInContentFrame();
            handled = true;
        } else if (id == ViewIds.buttonGotoCountries) {
            this.showCountries();
            handled = true;
        } else if (id == ViewIds.buttonGotoHalls) {
            this.showHalls();
            handled = true;
        } else if (id == ViewIds.buttonGotoCategories) {
            // A null id means top-level categories. showCategoryList counts their children and
            // shows either the categories or the exhibitors directly.
            this.showCategoryList(null, de.elmenex.messeapp.core.tools.CoreUtils.getResString(StringResourceIds.btn_categories_all), true);
            handled = true;
        } else if (id == ViewIds.buttonGotoProducts) {
            this.showProducts();
            handled = true;
        } else if (id == ViewIds.btn_facebook) {
            String url = de.elmenex.messeapp.core.tools.CoreUtils.getResString(StringResourceIds.url_facebook_rss);
            // The feed id is found by reverse lookup of the feed URL in rssFeeds. selectRssNews
            // then chooses between the compact and the full news list for that id.
            int entryId = AppSettings.getInstance().rssFeeds.getKeyForValue(url);
            this.selectRssNews(entryId);
            handled = true;
        } else if (id == ViewIds.buttonYoutubeChannel) {
            this.showYoutubeChannel();
            handled = true;
        } else if (id == ViewIds.btn_photos) {
            this.showLayoutPage(LayoutIds.photo_menue, de.elmenex.messeapp.core.tools.CoreUtils.getResString(StringResourceIds.btn_photoservice));
            handled = true;
        } else if (id == ViewIds.btn_traveldestinations) {
            // The fixed id chooses the parent category. false is passed for
            // onlyExhibitorCategories, unlike the general categories button.
            this.showCategoryList("99FAA650-7EE3-4DEE-866D-AD7D70A7B4F6", de.elmenex.messeapp.core.tools.CoreUtils.getResString(StringResourceIds.btn_traveldestinations), false);
            handled = true;
        } else if (id == ViewIds.buttonPremiereList) {
            // The fixed parent id is resolved at click time. showSpecialFairCategoriesOrItems
            // shows its child categories, or the items when there are none.
            this.showSpecialFairCategoriesOrItems("sfiCat10", de.elmenex.messeapp.core.tools.CoreUtils.getResString(StringResourceIds.btn_premierlist));
            handled = true;
        } else if (id == ViewIds.btn_youtube_showlist) {
            this.showYoutubeChannel();
            handled = true;
        }
        else if (id == ViewIds.btn_foursquare_showwebsite) {
            // Goes through showWebPage, so an http URL shows a toast instead of the page when
            // there is no network.
            this.showWebPage(de.elmenex.messeapp.core.tools.CoreUtils.getResString(StringResourceIds.url_foursquare_venueid));
            handled = true;
        }
        else if (id == ViewIds.btn_foursquare_showgoogleplaystore) {
            // Opened with ACTION_VIEW and no MIME type, so the system chooses the app that handles
            // the URI.
            this.openVideoOrViewUrl(de.elmenex.messeapp.core.tools.CoreUtils.getResString(StringResourceIds.url_foursquare_playstoreapp));
            handled = true;
        }

        return handled;
    }

    /**
     * @param parent
     * @param key
     */
    public void onUnsupportedClick(final String parent, final String key) {
        //Intentionally empty
    }

    /**
     * Sets only the data URI; the handler is chosen from it. The intent is launched through
     * CoreUtils.startIntentOnUiThread.
     */
    public void openVideoOrViewUrl(final String url) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        de.elmenex.messeapp.core.tools.CoreUtils.startIntentOnUiThread(i);
    }

    /**
     * Zeigt die Favoriten-Aussteller mit der gespeicherten Sortierreihenfolge an
     */
    private void showFavoriteExhibitors() {
        // The stored sort order is read here and passed on, with 1 as the default when nothing was
        // stored.
        this.showFavoriteExhibitorsSorted(de.elmenex.messeapp.core.tools.CoreUtils.getPreferences().getInt(FAVORITE_SORT_BY_KEY, 1));
    }

    public void playVideo(final String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // setDataAndType is used because setData and setType each clear the other field. The
        // video/mp4 type steers the choice toward video players.
        intent.setDataAndType(uri, "video/mp4");
        de.elmenex.messeapp.core.tools.CoreUtils.startIntentOnUiThread(intent);
    }

    public void showEventsMenu() {
        this.showLayoutPage(LayoutIds.events_menue, de.elmenex.messeapp.core.tools.CoreUtils.getResString(StringResourceIds.btn_programm_events));
    }

    private void showEventsByDayCategories() {
        // The empty header leaves EventListPage with no list title.
        final ListSettings listSettings = ListQueries.eventCategoryList("");

        new EventListPage(listSettings).showInContentFrame();
    }

    /**
     * @param sortBy gespeicherte Sortierreihenfolge (wird nicht ausgewertet)
     */
    private void showFavoriteExhibitorsSorted(final int sortBy) {
        // Builds the favorite exhibitor query with its localized title and shows it on a
        // FavoritesPage.
        this.showFavoritesPage(ListQueries.favoriteExhibitors(de.elmenex.messeapp.core.tools.CoreUtils.getResString(StringResourceIds.fav_exhibitors)));
    }

    protected void showFavoriteDates() {
        // Same as the exhibitor favorites but for subevents. It is protected so that subclasses
        // can open it.
        this.showFavoritesPage(ListQueries.favoriteSubevents(de.elmenex.messeapp.core.tools.CoreUtils.getResString(StringResourceIds.fav_dates)));
    }

    private void showExhibitorMenu() {
        this.showLayoutPage(LayoutIds.exhibitor_menu, de.elmenex.messeapp.core.tools.CoreUtils.getResString(StringResourceIds.btn_exhibitor_menu));
    }

    public void showProgrammeMainPage() {
        // Same EventListPage as the day-category screen above, but built from the plain event list
        // query.
        final ListSettings listSettings = ListQueries.eventList("");

        new EventListPage(listSettings).showInContentFrame();
    }

    protected void showSpecialFairFromParams(final Object[] params) throws DataLoadException {
        // Both the parent id at index 0 and the header at index 1 must be non-null Strings. The
        // exception text concatenates the array reference, not its contents.
        if (!this.isStringParam(params, 0) || !this.isStringParam(params, 1)) {
            throw new DataLoadException("Wrong parameter for showSpecialFairCategoriesOrItems) { " + params);
        }

        this.showSpecialFairCategoriesOrItems((String) params[0], (String) params[1]);
    }

    public void showSpecialFairCategoriesOrItems(String parentId, String header) {
        try {
            // Uses the MainActivity helper, so nothing is released afterwards.
            // MainActivity.getInstance must already be set.
            SqliteOpenHelper helper = MainActivity.getInstance().getDatabaseHelper();
            Dao<SpecialFairItemCategory, String> dao = helper.getDao(SpecialFairItemCategory.class);
            // The choice is made per click. For example, a parent with no child categories goes
            // straight to its item list; one with children shows the categories, and those lead
            // further down.
            boolean categoriesEmpty = hasNoChildCategories(parentId, dao);
            if (categoriesEmpty) {
                this.showSpecialFairItems(parentId, header);
            } else {
                this.showSpecialFairCategories(parentId, header);
            }

        } catch (SQLException e) {
            Log.e(LOG_TAG, "Konnte SpecialFairCategories nicht anzeigen", e);
        }
    }

    private void showSpecialFairCategories(String parentId, String header) {
        ListSettings settings = ListQueries.specialFairCategoryList(parentId, header);
        showListPage(settings);

    }

    public void showSpecialFairItems(String parentId, String header) {
        ListSettings settings = ListQueries.specialFairItemList(parentId, header);
        showListPage(settings);
    }

    /**
     * Counts rows whose parentCategoryId equals id, or is NULL when id is null, so a null id asks
     * about top-level categories. A failed query leaves itemCount at 0 and returns true, so the
     * caller falls back to the item list.
     */
    private <T extends AbstractCategory<T>> boolean hasNoChildCategories(String id, Dao<T, String> dao) {
        long itemCount = 0;
        try {
            QueryBuilder<T, String> builder = dao.queryBuilder();
            if (id == null) {
                builder.where().isNull("parentCategoryId");
            } else {
                builder.where().eq("parentCategoryId", id);
            }
            itemCount = builder.countOf();
        } catch (SQLException e) {
            Log.e(LOG_TAG, "Fehler beim Abfragen der Kindkategorien von " + id, e);
        }
        return itemCount == 0;
    }

    protected void handleConfiguredClickFromParams(final Object[] params) throws DataLoadException {
        // type at index 0 and param at index 1 must both be Strings. A list row with a NULL type
        // or param column is rejected here.
        if (!this.isStringParam(params, 0) || !this.isStringParam(params, 1)) {
            throw new DataLoadException("Wrong parameter for handleConfiguredClick) { " + params);
        }

        this.handleConfiguredClick((String) params[0], (String) params[1]);
    }

    public void handleConfiguredClick(final String type, final String param) {
        // OpenHelperManager counts the helpers it hands out, so every getHelper needs a
        // releaseHelper. The finally block releases it on every path, including the early returns
        // below.
        SqliteOpenHelper databaseHelper = OpenHelperManager.getHelper(de.elmenex.messeapp.core.tools.CoreUtils.getAppContext(), SqliteOpenHelper.class);
        try {
            // The dashboard holds no content frame, so a target shown in one opens in the main
            // activity, which runs this click as it does the sponsor splash's target.
            if (this.activity instanceof DashboardActivity && !PAGE_KEY.equals(type) && !EXTERN_URL_KEY.equals(type)) {
                // The main activity is started with the type and param as extras and the
                // configured request code. The return skips all handling here, while the finally
                // block still releases the helper.
                this.activity.startActivityForResult(new Intent(this.activity, ((CoreApplication) this.activity.getApplication()).getMainActivityClass())
                        .putExtra(MainActivity.SPLASH_SPONSOR_TARGET_KEY, type)
                        .putExtra(MainActivity.SPLASH_SPONSOR_TARGET_PARAM_KEY, param), AppSettings.getInstance().requestCode);
                return;
            }
            if (EXHIBITOR_KEY.equals(type)) {
                try {
                    Dao<Exhibitor, String> dao = databaseHelper.getDao(Exhibitor.class);
                    // The parameter is first tried as an id with the app prefix added. If no row
                    // has that id, the raw param is looked up as an alias within the selected
                    // topic, and the first match is used. If nothing matches, the method returns
                    // without showing anything.
                    String exhibitorId = de.elmenex.messeapp.core.tools.CoreUtils.addAppPrefix(param);
                    if (!dao.idExists(exhibitorId)) {
                        QueryBuilder<Exhibitor, String> queryBuilder = dao.queryBuilder();
                        queryBuilder.where()
                                .eq("alias", param)
                                .and()
                                .eq("topic", AppSettings.getInstance().selectedTopic);
                        Exhibitor exhibitor = dao.queryForFirst(queryBuilder.prepare());
                        if (exhibitor == null) return;
                        exhibitorId = exhibitor.getId();
                    }
                    // A configured link has no list position, so -1 is passed.
                    this.showExhibitorDetail(exhibitorId, -1);
                } catch (SQLException e) {
                    Log.e(LOG_TAG, "Kann Exhibitor nicht anzeigen", e);
                }
            } else if (EXTERN_URL_KEY.equals(type)) {
                // External URLs leave the app through CoreUtils.openUrl with the current activity.
                // Together with page links they are also the types handled directly on the
                // dashboard.
                de.elmenex.messeapp.core.tools.CoreUtils.openUrl(this.activity, param);
            } else if (INTERN_URL_KEY.equals(type)) {
                this.showInternUrl(param);
            } else if (EVENT_KEY.equals(type)) {
                try {
                    // Events are resolved the same way as exhibitors: first by prefixed id, then
                    // by alias within the selected topic. A missing event ends the click silently.
                    Dao<Event, String> dao = databaseHelper.getDao(Event.class);
                    String eventId = de.elmenex.messeapp.core.tools.CoreUtils.addAppPrefix(param);
                    if (!dao.idExists(eventId)) {
                        QueryBuilder<Event, String> queryBuilder = dao.queryBuilder();
                        queryBuilder.where().eq("alias", param)
                                .and().eq("topic", AppSettings.getInstance().selectedTopic);
                        Event event = dao.queryForFirst(queryBuilder.prepare());
                        if (event == null) return;
                        eventId = event.getId();
                    }
                    this.showEventDetail(eventId);
                } catch (SQLException e) {
                    Log.e(LOG_TAG, "Kann Event nicht anzeigen", e);
                }
            } else if (EVENT_DATE_KEY.equals(type)) {
                try {
                    // EVENT_DATE_KEY refers to a Subevent. It is resolved by prefixed id, then by
                    // alias within the selected topic, and opens a SubeventPageItem.
                    Dao<Subevent, String> dao = databaseHelper.getDao(Subevent.class);
                    String subeventId = de.elmenex.messeapp.core.tools.CoreUtils.addAppPrefix(param);
                    if (!dao.idExists(subeventId)) {
                        QueryBuilder<Subevent, String> queryBuilder = dao.queryBuilder();
                        queryBuilder.where().eq("alias", param)
                                .and().eq("topic", AppSettings.getInstance().selectedTopic);
                        Subevent subevent = dao.queryForFirst(queryBuilder.prepare());
                        if (subevent == null) return;
                        subeventId = subevent.getId();
                    }
                    this.showSubevent(subeventId);
                } catch (SQLException e) {
                    Log.e(LOG_TAG, "Kann Subevent nicht anzeigen", e);
                }
            } else if (PAGE_KEY.equals(type)) {
                // A page registered in PageManager opens as a navigation drawer item, but only
                // when the activity is a NaviDrawerActivity. Otherwise param is looked up in
                // defaultValues and shown as a web page. If neither applies, only a warning is
                // logged.
                if (PageManager.getPage(param) != null && this.activity instanceof NaviDrawerActivity) {
                    AbstractMap.SimpleEntry<LinkTarget, String> target = new AbstractMap.SimpleEntry<>(LinkTarget.PAGEITEM, param);
                    ((NaviDrawerActivity) this.activity).onPageItemSelected(target);
                } else {
                    String link = AppSettings.getInstance().defaultValues.get(param);
                    if (link != null) {
                        this.showWebPageByUrl(link);
                    } else {
                        Log.w("handleConfiguredClick", String.format("Keine Infopage für %s definiert", param));
                    }
                }
            } else if (DYNAMIC_DETAIL_PAGE_KEY.equals(type)) {
                // Opens a SpecialFairDetailPageItem for param. No database lookup happens here.
                new SpecialFairDetailPageItem(param).showInContentFrame();
            } else {
                Log.w("handleConfiguredClick", "Konnte Klick nicht verarbeiten: " + type + " / " + param);
            }
        } finally {
            OpenHelperManager.releaseHelper();
        }
    }

    /**
     * A null methodId is ignored without a log. Any exception from the dispatch, including the
     * DataLoadException for an unknown id or bad row values, is logged with its stack trace, so a
     * bad row never ends the click with a crash.
     */
    public void handleListItemClick(final String methodId, final Cursor cursor) {
        if (methodId != null) {
            Log.d(LOG_TAG, methodId);
            try {
                dispatchCursorClick(methodId, cursor);
            } catch (Exception eIO) {
                Log.e(LOG_TAG, "Cannot handle list item click) { " + eIO.getLocalizedMessage());
                eIO.printStackTrace();
            }
        }
    }

    /**
     * Reads the columns each method id needs from the current row and packs them in the order its
     * handler expects. A missing column gives null, which most handlers reject as a
     * DataLoadException. An id not listed here throws before any handler runs.
     */
    private void dispatchCursorClick(final String methodId, final Cursor cursor) throws DataLoadException {
        if (MessageId.MID_SHOW_EXHIBITOR.matches(methodId)) {
            // The position is read as Integer. showExhibitorFromParams uses -1 whenever it is null
            // or not an Integer.
            this.dispatchMethodIdWithParams(methodId, new Object[]{this.getStringColumn(cursor, "id"), this.getIntColumn(cursor, "position")});

        } else if (MessageId.MID_SHOW_EXHIBITOR_NEWS_CATEGORIES.matches(methodId)) {
            this.dispatchMethodIdWithParams(methodId, new Object[]{this.getStringColumn(cursor, "id"), this.getStringColumn(cursor, "name")});

        } else if (MessageId.MID_SHOW_EXHIBITOR_NEWS.matches(methodId)) {
            this.dispatchMethodIdWithParams(methodId, new Object[]{this.getStringColumn(cursor, "id"), this.getStringColumn(cursor, "name")});

        } else if (MessageId.MID_SHOW_EVENT.matches(methodId)) {
            this.dispatchMethodIdWithParams(methodId, new Object[]{this.getStringColumn(cursor, "id")});

        } else if (MessageId.MID_SHOW_EXHIBITOR_LIST_BY_COUNTRY.matches(methodId)) {
            this.dispatchMethodIdWithParams(methodId, new Object[]{this.getStringColumn(cursor, "id"), this.getStringColumn(cursor, "categoryId")});

        } else if (MessageId.MID_SHOW_EXHIBITOR_LIST_BY_CITY.matches(methodId)) {
            this.dispatchMethodIdWithParams(methodId, new Object[]{this.getStringColumn(cursor, "id")});

        } else if (MessageId.MID_SHOW_EXHIBITOR_LIST_BY_PLZ.matches(methodId)) {
            this.dispatchMethodIdWithParams(methodId, new Object[]{this.getStringColumn(cursor, "id")});

        } else if (MessageId.MID_SHOW_EXHIBITOR_LIST_BY_HALL.matches(methodId)) {
            // All three columns have to be non-null, because showExhibitorListByHallFromParams
            // checks each one as a String. A row with a NULL categoryId is rejected even though
            // showExhibitorListByHall accepts a blank filter hall.
            this.dispatchMethodIdWithParams(methodId, new Object[]{this.getStringColumn(cursor, "id"), this.getStringColumn(cursor, "name"), this.getStringColumn(cursor, "categoryId")});
        } else if (MessageId.MID_SHOW_EXHIBITOR_LIST_BY_HALL_LINK_TO_HALL.matches(methodId)) {
            this.dispatchMethodIdWithParams(methodId, new Object[]{this.getStringColumn(cursor, "id"), this.getStringColumn(cursor, "name")});
        } else if (MessageId.MID_SHOW_EXHIBITOR_LIST_BY_PRODUCT.matches(methodId)) {
            this.dispatchMethodIdWithParams(methodId, new Object[]{this.getStringColumn(cursor, "id"), this.getStringColumn(cursor, "ProductName")});

        } else if (MessageId.MID_SHOW_EXHIBITOR_LIST_BY_CATEGORY.matches(methodId)) {
            this.dispatchMethodIdWithParams(methodId, new Object[]{this.getStringColumn(cursor, "id"), this.getStringColumn(cursor, "name")});

        } else if (MessageId.MID_SHOW_EXHIBITOR_CATEGORY_LIST.matches(methodId)) {
            // These are read before the branch because both outcomes dispatch the same id and
            // name.
            final String id = this.getStringColumn(cursor, "id");
            final String name = this.getStringColumn(cursor, "name");
            // A row whose Listsection matches the localized "all" label skips further drill-down
            // and lists the exhibitors of that category right away.
            if (this.isListSectionAll(cursor)) {
                this.dispatchMethodIdWithParams(MessageId.MID_SHOW_EXHIBITOR_LIST_BY_CATEGORY.toString(), new Object[]{id, name});
            } else {
                this.dispatchMethodIdWithParams(methodId, new Object[]{id, name});
            }

        } else if (MessageId.MID_SHOW_EVENT_LIST_BY_DATE.matches(methodId)) {
            this.dispatchMethodIdWithParams(methodId, new Object[]{this.getStringColumn(cursor, "id")});

        } else if (MessageId.MID_SHOW_EVENT_OR_SUBEVENT.matches(methodId)) {
            final String id = this.getStringColumn(cursor, "id");
            // A column value of exactly "1" dispatches the event detail. Any other value,
            // including null, dispatches the subevent detail with the same id.
            final String targetMethodId = "1".equals(this.getStringColumn(cursor, "isEvent")) ? MessageId.MID_SHOW_EVENT.lookupKey : MessageId.MID_SHOW_SUBEVENT.lookupKey;
            this.dispatchMethodIdWithParams(targetMethodId, new Object[]{id});

        } else if (MessageId.MID_SHOW_SUBEVENT_LIST_BY_DATE.matches(methodId)) {
            this.dispatchMethodIdWithParams(methodId, new Object[]{this.getStringColumn(cursor, "id")});
        } else if (MessageId.MID_SHOW_SUBEVENT_LIST_BY_LOCATION.matches(methodId)) {
            this.dispatchMethodIdWithParams(methodId, new Object[]{this.getStringColumn(cursor, "id"), this.getStringColumn(cursor, "location")});
        } else if (MessageId.MID_SHOW_SUBEVENT_LIST_BY_DATE_AND_EVENT.matches(methodId)) {
            this.dispatchMethodIdWithParams(methodId, new Object[]{this.getStringColumn(cursor, "id"), this.getStringColumn(cursor, "eventId")});
        } else if (MessageId.MID_SHOW_SUBEVENT_LIST_BY_DATE_AND_EVENTCATEGORY.matches(methodId)) {
            this.dispatchMethodIdWithParams(methodId, new Object[]{this.getStringColumn(cursor, "id"), this.getStringColumn(cursor, "eventCategoryId")});
        } else if (MessageId.MID_SHOW_SUBEVENT.matches(methodId)) {
            this.dispatchMethodIdWithParams(methodId, new Object[]{this.getStringColumn(cursor, "id")});
        } else if (MessageId.MID_SHOW_PERSON.matches(methodId)) {
            this.dispatchMethodIdWithParams(methodId, new Object[]{this.getStringColumn(cursor, "id")});
        } else if (MessageId.MID_SHOW_WEBPAGE.matches(methodId)) {
            this.dispatchMethodIdWithParams(methodId, new Object[]{this.getStringColumn(cursor, "link")});
        } else if (MessageId.MID_SHOW_HALLPLAN_FOR_EXHIBITIONTOUR_AND_HALL.matches(methodId)) {
            // Column names differ in case from most other branches here (Hall, Stand,
            // CategoryIds). The order is hall, stand, category ids, matching
            // showHallplanForTourAndHallFromParams.
            this.dispatchMethodIdWithParams(methodId, new Object[]{this.getStringColumn(cursor, "Hall"), this.getStringColumn(cursor, "Stand"), this.getStringColumn(cursor, "CategoryIds")});

        } else if (MessageId.MID_SHOW_HALL.matches(methodId)) {
            this.dispatchMethodIdWithParams(methodId, new Object[]{this.getStringColumn(cursor, "Hall"), this.getStringColumn(cursor, "Name")});

        } else if (MessageId.MID_SHOW_HALLS_FOR_EXHIBITIONTOUR.matches(methodId)) {
            this.dispatchMethodIdWithParams(methodId, new Object[]{this.getStringColumn(cursor, "Hall"), this.getStringColumn(cursor, "CategoryIds")});

        } else if (MessageId.MID_SHOW_EXHIBITORS_FOR_EXHIBITIONTOUR_BY_PRODUCT.matches(methodId)) {
            // The comma-separated CategoryIds column becomes a String[] third element. If that
            // column is NULL, split throws here, and handleListItemClick catches and logs the
            // exception.
            this.dispatchMethodIdWithParams(methodId, new Object[]{this.getStringColumn(cursor, "ProductId"), this.getStringColumn(cursor, "ProductName"), this.getStringColumn(cursor, "CategoryIds").split(",")});

        } else if (MessageId.MID_SHOW_EXHIBITORS_FOR_EXHIBITIONTOUR_BY_COUNTRY.matches(methodId)) {
            // The values are read but reach a dispatch branch that does nothing.
            this.dispatchMethodIdWithParams(methodId, new Object[]{this.getStringColumn(cursor, "id"), this.getStringColumn(cursor, "CategoryIds")});

        } else if (MessageId.MID_HANDLE_CONFIGURED_LINK.matches(methodId)) {
            this.dispatchMethodIdWithParams(methodId, new Object[]{this.getStringColumn(cursor, "type"), this.getStringColumn(cursor, "param")});

        } else if (MessageId.MID_SHOW_EVENT_LIST_BY_CATEGORY.matches(methodId)) {
            this.dispatchMethodIdWithParams(methodId, new Object[]{this.getStringColumn(cursor, "id"), this.getStringColumn(cursor, "name")});

        } else if (MessageId.MID_SHOW_SUBEVENT_LIST_BY_CATEGORY.matches(methodId)) {
            this.dispatchMethodIdWithParams(methodId, new Object[]{this.getStringColumn(cursor, "id"), this.getStringColumn(cursor, "name")});

        } else if (MessageId.MID_SHOW_SPECIALFAIR_LIST_BY_CATEGORY.matches(methodId)) {
            this.dispatchMethodIdWithParams(methodId, new Object[]{this.getStringColumn(cursor, "id"), this.getStringColumn(cursor, "name")});
        } else if (MessageId.MID_MARK_MATCH_CATEGORY.matches(methodId)) {
            // The bitmask column arrives as a String. setMatchCategoryFromParams parses it with
            // Integer.parseInt.
            this.dispatchMethodIdWithParams(methodId, new Object[]{this.getStringColumn(cursor, "id"), this.getStringColumn(cursor, "miniIconBitmask")});

        } else if (MessageId.MID_MARK_MATCH_LANGUAGE.matches(methodId)) {
            this.dispatchMethodIdWithParams(methodId, new Object[]{this.getStringColumn(cursor, "id"), this.getStringColumn(cursor, "miniIconBitmask")});

        } else if (MessageId.MID_SHOW_RSS_NEWS_ENTRY.matches(methodId)) {
            this.dispatchMethodIdWithParams(methodId, new Object[]{this.getStringColumn(cursor, "id")});

        } else {
            // An id without a cursor mapping fails here, even when dispatchMethodIdWithParams
            // knows it.
            throw new DataLoadException("Unknown or unkonfigured method id) { " + methodId);
        }
    }

    private boolean isListSectionAll(final Cursor cursor) {
        // getColumnIndex returns -1 for a missing column, which leaves listsection empty.
        final int columbIndex = cursor.getColumnIndex("Listsection");
        String listsection = "";
        if (columbIndex >= 0) {
            listsection = cursor.getString(columbIndex);
        }
        // The label is compared against the value, so a null column value gives false and not an
        // exception.
        return de.elmenex.messeapp.core.tools.CoreUtils.getResString(StringResourceIds.category_all).equals(listsection);
    }

    /**
     * @param messageId ID der Methode in {@link MessageId}
     * @param arguments Bundle mit Parametern, Nummerierung geht bei 1 los
     */
    public void dispatchMessageBundleClick(final MessageId messageId, final Bundle arguments) {
        // A null messageId is dropped without a log.
        if (messageId != null) {
            this.dispatchBundleClick(messageId.toString(), arguments);
        }
    }

    public void dispatchBundleClick(final String methodId, final Bundle arguments) {
        // Bundle keys start at "1". Keys "1" to "3" become array indexes 0 to 2, and absent keys
        // become null, so the array always has length 3. A null bundle gives null params, which
        // the String checks reject. For example, a product bundle without "3" passes length 3 with
        // a null third element, so no category filter is used.
        final Object[] params = arguments != null ? new Object[]{arguments.get("1"), arguments.get("2"), arguments.get("3")} : null;
        this.dispatchMethodId(methodId, params);
    }

    public void dispatchMessageId(final MessageId messageId) {
        if (messageId != null) {
            // Passes null parameters. Only handlers that ignore params, such as the favorite
            // exhibitor list, work this way; the others throw, and dispatchMethodId logs the
            // error.
            this.dispatchMethodId(messageId.toString(), (Object[]) null);
        }
    }

    public void dispatchMessageWithParams(final MessageId messageId, final Object[] params) {
        if (messageId != null) {
            this.dispatchMethodId(messageId.toString(), params);
        }
    }

    /**
     * Unlike handleListItemClick, any exception is logged with its message only, without a stack
     * trace.
     */
    private void dispatchMethodId(final String methodId, final Object[] params) {
        Log.d(LOG_TAG, methodId);
        try {
            this.dispatchMethodIdWithParams(methodId, params);
        } catch (Exception eIO) {
            Log.e(LOG_TAG, "Cannot handle list item click) { " + eIO.getLocalizedMessage());
        }
    }

    /**
     * Checked top to bottom, and the first id that matches wins. Two ids, the tour-by-country id
     * and the match-language id, are accepted without doing anything. An unknown id throws
     * DataLoadException.
     */
    private void dispatchMethodIdWithParams(final String methodId, final Object[] params) throws DataLoadException {
        if (MessageId.MID_SHOW_EXHIBITOR.matches(methodId)) {
            this.showExhibitorFromParams(params);

        } else if (MessageId.MID_SHOW_EXHIBITOR_FAVORITE_LIST.matches(methodId)) {
            this.showFavoriteExhibitors();

        } else if (MessageId.MID_SHOW_RSS_NEWS.matches(methodId)) {
            this.showRssNewsListFromParams(params);

        } else if (MessageId.MID_SHOW_RSS_NEWS_ENTRY.matches(methodId)) {
            this.showRssNewsEntryFromParams(params);

        } else if (MessageId.MID_SHOW_EXHIBITOR_NEWS_CATEGORIES.matches(methodId)) {
            // As written, the news-categories id ends in showExhibitorNews (NewsCategoryListPage
            // with true), and the news id ends in showExhibitorNewsCategoryList (with false).
            this.showExhibitorNewsFromParams(params);

        } else if (MessageId.MID_SHOW_EXHIBITOR_NEWS.matches(methodId)) {
            this.showExhibitorNewsCategoryListFromParams(params);

        } else if (MessageId.MID_SHOW_EVENT.matches(methodId)) {
            this.showEventFromParams(params);

        } else if (MessageId.MID_SHOW_EXHIBITOR_LIST_BY_COUNTRY.matches(methodId)) {
            this.showExhibitorListByCountryFromParams(params);

        } else if (MessageId.MID_SHOW_EXHIBITOR_LIST_BY_CITY.matches(methodId)) {
            this.showExhibitorListByCityFromParams(params);

        } else if (MessageId.MID_SHOW_EXHIBITOR_LIST_BY_PLZ.matches(methodId)) {
            this.showExhibitorListByPlzFromParams(params);

        } else if (MessageId.MID_SHOW_EXHIBITOR_LIST_BY_HALL.matches(methodId)) {
            this.showExhibitorListByHallFromParams(params);
        } else if (MessageId.MID_SHOW_EXHIBITOR_LIST_BY_HALL_LINK_TO_HALL.matches(methodId)) {
            this.showExhibitorListByHallLinkFromParams(params);

        } else if (MessageId.MID_SHOW_SUBEVENT.matches(methodId)) {
            this.showSubeventFromParams(params);

        } else if (MessageId.MID_SHOW_PERSON.matches(methodId)) {
            this.showPersonFromParams(params);

        } else if (MessageId.MID_SHOW_EXHIBITOR_LIST_BY_PRODUCT.matches(methodId)) {
            this.showExhibitorListByProductFromParams(params);

        } else if (MessageId.MID_SHOW_EXHIBITOR_LIST_BY_CATEGORY.matches(methodId)) {
            this.showExhibitorListByCategoryFromParams(params);

        } else if (MessageId.MID_SHOW_EXHIBITOR_CATEGORY_LIST.matches(methodId)) {
            this.showExhibitorCategoryListFromParams(params);

        } else if (MessageId.MID_SHOW_EVENT_LIST_BY_DATE.matches(methodId)) {
            this.showEventListByDateFromParams(params);

        } else if (MessageId.MID_SHOW_SUBEVENT_LIST_BY_DATE.matches(methodId)) {
            this.showSubeventListByDateFromParams(params);

        } else if (MessageId.MID_SHOW_SUBEVENT_LIST_BY_LOCATION.matches(methodId)) {
            this.showSubeventListByLocationFromParams(params);

        } else if (MessageId.MID_SHOW_SUBEVENT_LIST_BY_DATE_AND_EVENT.matches(methodId)) {
            this.showSubeventListByDateAndEventFromParams(params);

        } else if (MessageId.MID_SHOW_SUBEVENT_LIST_BY_DATE_AND_EVENTCATEGORY.matches(methodId)) {
            this.showSubeventListByDateAndEventCategoryFromParams(params);

        } else if (MessageId.MID_SHOW_WEBPAGE.matches(methodId)) {
            this.showWebPageFromParams(params);

        } else if (MessageId.MID_SHOW_HALLPLAN_FOR_EXHIBITIONTOUR_AND_HALL.matches(methodId)) {
            this.showHallplanForTourAndHallFromParams(params);

        } else if (MessageId.MID_SHOW_HALL.matches(methodId)) {
            this.showHallplanFromParams(params);

        } else if (MessageId.MID_SHOW_HALLS_FOR_EXHIBITIONTOUR.matches(methodId)) {
            this.showHallsForTourFromParams(params);

        } else if (MessageId.MID_SHOW_EXHIBITORS_FOR_EXHIBITIONTOUR_BY_PRODUCT.matches(methodId)) {
            this.showExhibitorListByProductForTourFromParams(params);

        } else if (MessageId.MID_SHOW_EXHIBITORS_FOR_EXHIBITIONTOUR_BY_COUNTRY.matches(methodId)) {
            // no action for this method id

        } else if (MessageId.MID_HANDLE_CONFIGURED_LINK.matches(methodId)) {
            this.handleConfiguredClickFromParams(params);

        } else if (MessageId.MID_SHOW_EVENT_LIST_BY_CATEGORY.matches(methodId)) {
            this.showEventListByCategoryFromParams(params);

        } else if (MessageId.MID_SHOW_SUBEVENT_LIST_BY_CATEGORY.matches(methodId)) {
            this.showSubeventListByCategoryFromParams(params);

        } else if (MessageId.MID_SHOW_SPECIALFAIR_LIST_BY_CATEGORY.matches(methodId)) {
            this.showSpecialFairFromParams(params);

        } else if (MessageId.MID_MARK_MATCH_CATEGORY.matches(methodId)) {
            // No type check comes before this call. Cast or parse errors inside it go to the
            // caller's catch, because only SQLException is handled there.
            this.setMatchCategoryFromParams(params);

        } else if (MessageId.MID_MARK_MATCH_LANGUAGE.matches(methodId)) {
            // no action for this method id
        } else {
            throw new DataLoadException("Unknown or unkonfigured method id) { " + methodId);
        }
    }

    /**
     * Needs params[0] as the category id and params[1] as a numeric string. The match profile of
     * the selected topic must exist, or getPerson fails outside the SQLException handler.
     */
    private void setMatchCategoryFromParams(final Object[] params) {
        try {
            String catId = (String) params[0];
            final String topic = AppSettings.getInstance().selectedTopic;
            // Ids stored with a topic prefix are cut down to the part after "##". For example,
            // with topic "T" the id "T##42" becomes "42", since indexOf finds "##" at 1 and
            // substring starts at 3.
            if (catId.startsWith(topic)) {
                catId = catId.substring(catId.indexOf("##") + 2);
            }
            // A non-numeric mask throws NumberFormatException, which reaches the dispatcher's
            // catch.
            final int mask = Integer.parseInt((String) params[1]);
            final SqliteOpenHelper dbHelper = MainActivity.getInstance().getDatabaseHelper();

            Dao<MatchUserProfile, String> profileDao = dbHelper.getDao(MatchUserProfile.class);
            Dao<LinkPersonMatchCategory, ?> categoryPersonDao = dbHelper.getDao(LinkPersonMatchCategory.class);
            // Saving goes through a DbHelper bound to DataSource.MATCH, while deleting goes
            // through the plain Dao from the same open helper.
            DbHelper categoryDbHelper = DbHelperBuilder.of(LinkPersonMatchCategory.class)
                    .withOpenHelper(dbHelper)
                    .asDataSourceBuilder()
                    .withDataSource(DataSource.MATCH)
                    .build();

            MatchUserProfile matchUserProfile = profileDao.queryForFirst(profileDao.queryBuilder().where().eq("topic", AppSettings.getInstance().selectedTopic)
                    .prepare());
            final Person person = matchUserProfile.getPerson();
            LinkPersonMatchCategory linkPersonMatchCategory = new LinkPersonMatchCategory();
            linkPersonMatchCategory.setPerson(person);
            linkPersonMatchCategory.setMatchCategory(new MatchCategory(catId));
            // A mask of exactly 1 deletes the link between the person and the category; any other
            // value saves it.
            if (mask == 1) {
                categoryPersonDao.delete(linkPersonMatchCategory);
            } else {
                categoryDbHelper.save(linkPersonMatchCategory);
            }
            // Runs after both the delete and the save, so the stored profile follows each change.
            // It is skipped when an SQLException is thrown before it.
            MatchCommunicator.updateStoredProfile();
        } catch (SQLException e) {
            Log.e(LOG_TAG, "Fehler beim Setzen der MatchCategory", e);
        }

    }

    protected void showExhibitorFromParams(final Object[] params) throws DataLoadException {
        if (!this.isStringParam(params, 0)) {
            throw new DataLoadException("Wrong parameter for showExhibitor) { " + params);
        }
        // The position is used only when index 1 holds an Integer; a missing or differently typed
        // value gives -1.
        this.showExhibitorDetail((String) params[0], this.isIntegerParam(params, 1) ? (Integer) params[1] : -1);
    }

    public void showCountries() {
        this.showListPage(ListQueries.countryList());
    }

    protected void showExhibitorListByCountryFromParams(final Object[] params) throws DataLoadException {
        // The filter hall at index 1 may be null, but the array has to reach index 1. If params is
        // null, isNullOrStringParam fails on params.length.
        if (!this.isStringParam(params, 0) || !this.isNullOrStringParam(params, 1)) {
            throw new DataLoadException("Wrong parameter for showExhibitorListByCountry) { " + params);
        }

        this.showExhibitorListByCountry((String) params[0], (String) params[1]);
    }

    protected void showExhibitorListByCityFromParams(final Object[] params) throws DataLoadException {
        if (!this.isStringParam(params, 0)) {
            throw new DataLoadException("Wrong parameter for showExhibitorListByCity) { " + params);
        }

        this.showExhibitorListByCity((String) params[0]);
    }

    public void showExhibitorListByCountry(final String countryName, final String filterHall) {
        // CoreUtils.isBlank chooses the unfiltered query for a missing filter hall.
        this.showListPage(CoreUtils.isBlank(filterHall) ? ListQueries.exhibitorsByCountry(countryName) : ListQueries.exhibitorsByCountryAndCategory(countryName, filterHall));
    }

    public void showExhibitorListByCity(final String cityName) {
        this.showListPage(ListQueries.exhibitorsByCity(cityName));
    }

    protected void showExhibitorListByPlzFromParams(final Object[] params) throws DataLoadException {
        if (!this.isStringParam(params, 0)) {
            throw new DataLoadException("Wrong parameter for showExhibitorListByPlz) { " + params);
        }

        this.showExhibitorListByPlz((String) params[0]);
    }

    public void showExhibitorListByPlz(final String plz) {
        this.showListPage(ListQueries.exhibitorsByZip(plz));
    }

    public void showHalls() {
        this.showListPage(ListQueries.allHallsList());
    }

    public void showExhibitorListByHallLinkToHall() {
        final ListSettings settings = ListQueries.allHallsList();
        settings.setOnClickMethodId(MessageId.MID_SHOW_EXHIBITOR_LIST_BY_HALL_LINK_TO_HALL);
        // The banner id is derived from the API path. For example, a path "/a/b" gives
        // "a_b_SponsorTabBar".
        settings.setBannerPlaceId(this.buildSponsorTabBarName(ApiPath.HALL_LIST));
        this.showListPage(settings);
    }

    /**
     * Swaps each "/" for "_", drops one leading "_" and appends "_SponsorTabBar". For example,
     * "/news/list" gives "_news_list", then "news_list", then "news_list_SponsorTabBar".
     */
    protected String buildSponsorTabBarName(final ApiPath path) {
        String sponsorName = path.path.replace("/", "_");
        if (sponsorName.startsWith("_")) {
            sponsorName = sponsorName.substring(1);
        }
        return sponsorName + "_SponsorTabBar";
    }

    protected void showExhibitorListByHallFromParams(final Object[] params) throws DataLoadException {
        // All three values must be non-null Strings: the stand hall, the hall data and the filter
        // hall.
        if (!this.isStringParam(params, 0) || !this.isStringParam(params, 1) || !this.isStringParam(params, 2)) {
            throw new DataLoadException("Wrong parameter for showExhibitorListByHall) { " + params);
        }

        this.showExhibitorListByHall((String) params[0], (String) params[1], (String) params[2]);
    }

    public void showExhibitorListByHall(final String standHall, final String hallData, final String filterHall) {
        // A blank filter hall selects the unfiltered hall query, and any other value filters by
        // that category as well.
        this.showListPage(CoreUtils.isBlank(filterHall) ? ListQueries.exhibitorsByHall(standHall, hallData) : ListQueries.exhibitorsByHallAndCategory(standHall, hallData, filterHall));
    }

    /**
     * @param params [hallData, standHall]
     * @throws DataLoadException
     */
    public void showExhibitorListByHallLinkFromParams(final Object[] params) throws DataLoadException {
        if (!this.isStringParam(params, 0) || !this.isStringParam(params, 1)) {
            throw new DataLoadException("Wrong parameter for showExhibitorListByHallWithLinkToHall) { " + params);
        }

        this.showExhibitorListByHallLink((String) params[0], (String) params[1]);
    }

    public void showExhibitorListByHallLink(final String hallData, final String standHall) {
        final ListSettings settings = ListQueries.hallMapExhibitors(hallData, standHall);
        // The hall data becomes part of the banner id, with spaces turned into underscores. For
        // example, "Hall 3" appends "_Hall_3" to the base name.
        settings.setBannerPlaceId(this.buildSponsorTabBarName(ApiPath.EXHIBITOR_LIST_HALL) + "_" + hallData.replace(" ", "_"));
        this.showListPage(settings);
    }

    public void showProducts() {
        this.showListPage(ListQueries.productList());
    }

    protected void showExhibitorListByProductFromParams(final Object[] params) throws DataLoadException {
        if (!this.isStringParam(params, 0) || !this.isStringParam(params, 1)) {
            throw new DataLoadException("Wrong parameter for showExhibitorListByProduct) { " + params);
        }

        final String productId = (String) params[0];
        final String productData = (String) params[1];
        // Categories are read only when the array has exactly three elements, and the third is
        // cast to String[]. From a Bundle the length is always 3, so a missing "3" gives null.
        // From a cursor only two elements are sent.
        final String[] categories = params.length == 3 ? (String[]) params[2] : null;
        this.showExhibitorListByProduct(productId, categories, productData);
    }

    public void showExhibitorListByProduct(final String productId, final String[] categories, final String productData) {
        // With null categories the plain product query is used; otherwise the product and category
        // query is used.
        this.showListPage(categories == null ? ListQueries.exhibitorsByProduct(productId, productData) : ListQueries.exhibitorsByProductAndCategories(productId, categories, productData));
    }

    protected void showExhibitorListByProductForTourFromParams(final Object[] params) throws DataLoadException {
        // The array must have exactly three elements. The third is cast to String[] without a null
        // check, and the cursor path fills it from the split CategoryIds column.
        if (params.length != 3 || !this.isStringParam(params, 0) || !this.isStringParam(params, 1)) {
            throw new DataLoadException("Wrong parameter for showExhibitorListByProductForExhibitionTour) { " + params);
        }

        final String productId = (String) params[0];
        final String productData = (String) params[1];
        final String[] categories = (String[]) params[2];
        this.showExhibitorListByProductForTour(productId, categories, productData);
    }

    public void showExhibitorListByProductForTour(final String productId, final String[] categories, final String productData) {
        this.showListPage(ListQueries.hallPlanByProductAndCategories(productId, categories, productData));
    }

    protected void showExhibitorCategoryListFromParams(final Object[] params) throws DataLoadException {
        // Only the name at index 1 is checked. A null id at index 0 is allowed and stands for the
        // top-level categories.
        if (!this.isStringParam(params, 1)) {
            throw new DataLoadException("Wrong parameter for showExhibitorCategoryList) { " + params);
        }

        final String id = params[0] != null ? (String) params[0] : null;
        final String name = (String) params[1];
        this.showCategoryList(id, name, true);
    }

    public void showCategoryList(final String id, final String name, final boolean onlyExhibitorCategories) {
        // With child categories, the category list is shown with its banner id. Without them, this
        // goes straight to the exhibitors of the category. For example, a leaf category opens its
        // exhibitor list in a single click.
        if (this.hasChildCategories(id)) {
            final ListSettings listSettings;
            // The chat setting decides which category query is used: the counts query or the plain
            // category list.
            if (AppSettings.getInstance().isChatEnabled) {
                listSettings = ListQueries.exhibitorCategoryCounts(id, name, onlyExhibitorCategories);
            } else {

                listSettings = ListQueries.exhibitorCategoryList(id, name, onlyExhibitorCategories);
            }
            listSettings.setBannerPlaceId(this.buildSponsorTabBarName(ApiPath.CATEGORY_LIST_EXHIBITOR));
            this.showListPage(listSettings);
        } else {
            this.showExhibitorListByCategory(id, name);
        }
    }

    public void showZipAreaList(final String listName) {
        this.showListPage(ListQueries.zipAreaList(listName));
    }

    /**
     * Counts categories whose parentCategoryId equals id, or is NULL when id is null. Unlike
     * hasNoChildCategories, a query error here returns false, so showCategoryList falls back to
     * the exhibitor list.
     */
    private boolean hasChildCategories(final String id) {
        boolean hasChildren = false;
        try {
            SqliteOpenHelper dbHelper = MainActivity.getInstance().getDatabaseHelper();
            Dao<Category, String> categoryDao = dbHelper.getDao(Category.class);
            QueryBuilder<Category, String> categoryQueryBuilder = categoryDao.queryBuilder();
            if (id == null) {
                categoryQueryBuilder.where().isNull("parentCategoryId");
            } else {
                categoryQueryBuilder.where().eq("parentCategoryId", id);
            }
            if (categoryQueryBuilder.countOf() > 0) {
                hasChildren = true;
            }
        } catch (SQLException e) {
            Log.e(LOG_TAG, "error getting child category count for category " + id, e);
        }
        return hasChildren;
    }

    protected void showExhibitorListByCategoryFromParams(final Object[] params) throws DataLoadException {
        // Unlike the category list handler, both the id and the name must be non-null Strings
        // here.
        if (!this.isStringParam(params, 0) || !this.isStringParam(params, 1)) {
            throw new DataLoadException("Wrong parameter for showExhibitorListByCategory) { " + params);
        }
        final String id = (String) params[0];
        final String name = (String) params[1];
        this.showExhibitorListByCategory(id, name);

    }

    public void showExhibitorListByCategory(final String id, final String name) {
        // Exhibitor lists by category get their own sponsor banner, derived from
        // EXHIBITOR_LIST_CATEGORY.
        final ListSettings settings = ListQueries.exhibitorsByCategory(id, name);
        settings.setBannerPlaceId(this.buildSponsorTabBarName(ApiPath.EXHIBITOR_LIST_CATEGORY));
        this.showListPage(settings);
    }

    public void showExhibitorNewsCategoryListFromParams(final Object[] params) throws DataLoadException {
        if (!this.isStringParam(params, 0) || !this.isStringParam(params, 1)) {
            throw new DataLoadException("Wrong parameter for showExhibitorNewsCategoryList) { " + params);
        }

        this.showExhibitorNewsCategoryList((String) params[0], (String) params[1]);
    }

    public void showExhibitorNewsCategoryList(final String countryName, final String categoryId) {
        // This method and showExhibitorNews both open NewsCategoryListPage with the same two
        // values. The only difference is the third argument, false here and true there.
        new NewsCategoryListPage(countryName, categoryId, false).showInContentFrame();
    }

    protected void showExhibitorNewsFromParams(final Object[] params) throws DataLoadException {
        if (!this.isStringParam(params, 0) || !this.isStringParam(params, 1)) {
            throw new DataLoadException("Wrong parameter for showExhibitorNewsCategoryList) { " + params);
        }

        this.showExhibitorNews((String) params[0], (String) params[1]);
    }

    public void showExhibitorNews(final String countryName, final String categoryId) {
        // Also reached from the exhibitor news button with a null first value.
        new NewsCategoryListPage(countryName, categoryId, true).showInContentFrame();
    }

    public void showExhibitorTour(final String exhibitorId) {
        de.elmenex.messeapp.core.tools.CoreUtils.showShortToast("Noch nciht implementiert. siehe ClickManager.showExhibitonTour");
    }

    /**
     * The flags are written to the nav context of the page on top of the stack before the list is
     * shown, so the pages opened from it read them through PageBackStack.getNavContext. They stay
     * set after this call returns.
     */
    public void showHallplanForExhibitorCategories(final ListSettings listSettings, final String[] categories) {
        InformationStore ifs = PageBackStack.peek().getNavContext();
        ifs.setState(InformationKey.HALLPLAN_USE_EXHIBITOR_CATEGORY, SwitchState.ON);
        // The categories are stored as one comma-joined string. For example, {"a","b"} becomes
        // "a,b".
        ifs.setValue(InformationKey.EXHIBITOR_CATEGORY_IDS, ClickManager.toCommaList(categories));
        ifs.setState(InformationKey.HALLPLAN_HIDE_BANNER, SwitchState.ON);


        ifs.setState(InformationKey.REORDER_EXHIBITOR_DETAILS_1, SwitchState.ON);

        this.showListPage(listSettings);
    }


    /**
     * Appends each element followed by a comma and then drops the final character. For example,
     * {"a","b"} gives "a,b," and then "a,b". The array must have at least one element, or the
     * final substring has no comma to drop.
     */
    private static String toCommaList(final String[] arr) {
        final int l = arr.length;
        String s = "";
        for (int i = 0; i < l; i++) {
            s += arr[i] + ",";
        }
        return s.substring(0, s.length() - 1);
    }

    protected void showHallplanForTourAndHallFromParams(final Object[] params) throws DataLoadException {
        Log.d(LOG_TAG, "categoryIDs: " + (String) params[2]);
        Log.d(LOG_TAG, "hallname: " + (String) params[0]);
        Log.d(LOG_TAG, "standid: " + (String) params[1]);

        // Only the hall at index 0 and the category ids at index 2 are checked. The stand at index
        // 1 may be null and is passed on as it is.
        if (!this.isStringParam(params, 0) || !this.isStringParam(params, 2)) {
            throw new DataLoadException("Wrong parameter for showHallplanForExhibitionTourAndHall) { " + params);
        }
        this.showHallplanForTourAndHall((String) params[0], (String) params[1], (String) params[2]);
    }

    /**
     * @param hallName
     * @param standId
     * @param categoryIds
     */
    public void showHallplanForTourAndHall(final String hallName, final String standId, final String categoryIds) {
        // The one hall name serves as both the filter hall and the stand hall of the marked plan.
        this.showMarkedHallPlan(categoryIds, hallName, hallName, standId);
    }

    protected void showHallsForTourFromParams(final Object[] params) throws DataLoadException {
        if (!this.isStringParam(params, 0) || !this.isStringParam(params, 1)) {
            throw new DataLoadException("Wrong parameter for showHallsForExhibitionTour) { " + params);
        }

        this.showHallsForTour((String) params[0], (String) params[1]);
    }

    public void showHallsForTour(final String toursList, final String categories) {
        // The categories go into the stand-hall slot of showHallPlan and the tours list into the
        // filter-hall slot, with no stand.
        this.showHallPlan(categories, toursList, null);
    }

    protected void showHallplanFromParams(final Object[] params) throws DataLoadException {
        if (!this.isStringParam(params, 0)) {
            throw new DataLoadException("Wrong parameter for showHallplan) { " + params);
        }

        // Only index 0 is checked. Index 1 is cast without a check and may be null, which becomes
        // the filter hall.
        this.showHallPlan((String) params[0], (String) params[1], null);
    }

    public void showProgrammeEventCategories() {
        // Event categories and subevent categories use separate queries, each titled with its own
        // button label.
        this.showListPage(ListQueries.eventCategoryList(de.elmenex.messeapp.core.tools.CoreUtils.getResString(StringResourceIds.btn_programm_event_categories)));
    }

    public void showProgrammeDateCategories() {
        this.showListPage(ListQueries.subeventCategoryList(de.elmenex.messeapp.core.tools.CoreUtils.getResString(StringResourceIds.btn_programm_date_categories)));
    }

    public void showProgrammeEvents() {
        this.showProgrammeEventList(de.elmenex.messeapp.core.tools.CoreUtils.getResString(StringResourceIds.btn_programme));
    }

    public void showProgrammeEventList(final String header) {
        this.showListPage(ListQueries.eventList(header));
    }

    protected void showEventFromParams(final Object[] params) throws DataLoadException {
        if (!this.isStringParam(params, 0)) {
            throw new DataLoadException("Wrong parameter for showEvent) { " + params);
        }

        this.showEventDetail((String) params[0]);
    }

    public void showEventDetail(final String eventId) {
        new EventDetailPage(eventId).showInContentFrame();
    }

    /**
     * Zeigt das Programm tageweise an, je nach eingestelltem {@link EventViewMode}.
     */
    public void showProgrammeByDay() {
        // The view mode chooses a day-by-day list of events or one of subevents. Any other mode
        // only logs an error and shows nothing.
        final EventViewMode programmByDayType = AppSettings.getInstance().eventViewMode;
        if (programmByDayType == EventViewMode.EVENTS_BY_DAY) {
            this.showEventsByDay();
        } else if (programmByDayType == EventViewMode.SUBEVENTS_BY_DAY) {
            this.showSubeventsByDay();
        } else {
            Log.e(LOG_TAG, "unknown programmByDayType");
        }
    }

    public void showProgrammeByEventCategory(final String eventCategoryId) {
        // The list of subevent dates is restricted to one event category.
        this.showListPage(ListQueries.subeventDatesByEventCategoryDefault(eventCategoryId));
    }

    public void showSubeventsByDay() {
        this.showListPage(ListQueries.programmeList());
    }

    public void showSubeventDatesByEvent(final String eventId, final String header) {
        this.showListPage(ListQueries.subeventDatesByEvent(eventId, header));
    }

    public void showSubeventsForEvent(final String eventId, final String header) {
        this.showListPage(ListQueries.subeventsByLocationOnDay(eventId, header));
    }

    public void showEventsByDay() {
        this.showListPage(ListQueries.eventDatesList());
    }

    protected void showEventListByDateFromParams(final Object[] params) throws DataLoadException {
        if (!this.isStringParam(params, 0)) {
            throw new DataLoadException("Wrong parameter for showEventListByDate) { " + params);
        }
        this.showEventListByDate((String) params[0]);
    }

    public void showEventListByDate(final String setName) {
        // setName is passed to EventDayListPage, which builds the day list.
        new EventDayListPage(setName).showInContentFrame();
    }

    protected void showEventListByCategoryFromParams(final Object[] params) throws DataLoadException {
        if (!this.isStringParam(params, 0) || !this.isStringParam(params, 1)) {
            throw new DataLoadException("Wrong parameter for showEventListByCategory) { " + params);
        }

        this.showEventListByCategory((String) params[0], (String) params[1]);
    }

    public void showEventListByCategory(final String categoryId, final String header) {
        new EventCategoryListPage(categoryId, header).showInContentFrame();
    }

    protected void showSubeventListByCategoryFromParams(final Object[] params) throws DataLoadException {
        if (!this.isStringParam(params, 0) || !this.isStringParam(params, 1)) {
            throw new DataLoadException("Wrong parameter for showSubeventListByCategory) { " + params);
        }

        this.showSubeventListByCategory((String) params[0], (String) params[1]);
    }

    public void showSubeventListByCategory(final String categoryId, final String header) {
        // The constructor takes the header first and the category second, the reverse of this
        // signature.
        new SubeventListPage(header, categoryId).showInContentFrame();
    }

    protected void showSubeventListByDateFromParams(final Object[] params) throws DataLoadException {
        if (!this.isStringParam(params, 0)) {
            throw new DataLoadException("Wrong parameter for showSubeventListByDate) { " + params);
        }

        this.showSubeventListByDate((String) params[0]);
    }

    /**
     * The date must match CoreUtils.getIsoDateFormat(). An unparseable date prints the stack trace
     * and shows nothing.
     */
    public void showSubeventListByDate(final String date) {
        try {
            this.showProgrammeForDate(CoreUtils.getIsoDateFormat().parse(date));
        } catch (ParseException eIO) {
            eIO.printStackTrace();
        }
    }

    /**
     * @param params [String id, String location]
     */
    protected void showSubeventListByLocationFromParams(final Object[] params) throws DataLoadException {
        if (!this.isStringParam(params, 0) || !this.isStringParam(params, 1)) {
            throw new DataLoadException("Wrong parameter for showSubeventListByLocation" + " { " + params);
        }
        final String name = (String) params[0];
        final String categoryId = (String) params[1];

        // The id at index 0 becomes catName and the location at index 1 becomes listname in the
        // location-and-title query.
        this.showSubeventListByLocation(name, categoryId);
    }




    public void showSubeventListByLocation(final String catName, final String listname) {
        this.showListPage(ListQueries.subeventsByLocationAndTitle(catName, listname));
    }

    protected void showProgrammeForDate(final Date date) {
        // Shows the subevents for the given date; the time of day comes with the Date.
        new SubeventListPage(date).showInContentFrame();
    }

    protected void showProgrammeCurrent(final Date date) {
        // Shows the subevents that run at the given time.
        this.showListPage(ListQueries.subeventsAtTime(date));
    }

    protected void showProgrammeSoon(final Date date, final int minutes) {
        this.showListPage(ListQueries.subeventsWithinMinutes(date, minutes));
    }

    protected void showSubeventListByDateAndEventCategoryFromParams(final Object[] params) throws DataLoadException {
        if (!this.isStringParam(params, 0) || !this.isStringParam(params, 1)) {
            throw new DataLoadException("Wrong parameter for showSubeventListByDateAndEventCategory) { " + params);
        }
        // The second value is named listName here but becomes the categoryId of SubeventListPage.
        // The first must be an ISO date string.
        final String date = (String) params[0];
        final String listName = (String) params[1];

        this.showSubeventListByDateAndEventCategory(date, listName);
    }

    public void showSubeventListByDateAndEventCategory(final String date, final String categoryId) {
        try {
            // A date that does not match CoreUtils.getIsoDateFormat() only prints a stack trace,
            // and no page is shown.
            new SubeventListPage(CoreUtils.getIsoDateFormat().parse(date), categoryId).showInContentFrame();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    protected void showSubeventListByDateAndEventFromParams(final Object[] params) throws DataLoadException {
        if (!this.isStringParam(params, 0) || !this.isStringParam(params, 1)) {
            throw new DataLoadException("Wrong parameter for showSubeventListByDateAndEventCategory) { " + params);
        }
        // The values are handed to the event-subevents-on-day query as event id and list name, in
        // that order.
        final String eventId = (String) params[0];
        final String listName = (String) params[1];

        this.showSubeventListByDateAndEvent(eventId, listName);
    }

    public void showSubeventListByDateAndEvent(final String eventId, final String listName) {
        this.showListPage(ListQueries.eventSubeventsOnDay(eventId, listName));
    }

    public void showSubeventsForDate(final String listName) {
        // listName is only a title; SubeventListPage is built without a date.
        new SubeventListPage(listName).showInContentFrame();
    }

    protected void showSubeventFromParams(final Object[] params) throws DataLoadException {
        if (!this.isStringParam(params, 0)) {
            throw new DataLoadException("Wrong parameter for showSubevent) { " + params);
        }

        this.showSubevent((String) params[0]);
    }

    public void showSubevent(final String eventDateId) {
        // The id names a Subevent, the single dated instance that handleConfiguredClick resolves
        // for EVENT_DATE_KEY.
        new SubeventPageItem(eventDateId).showInContentFrame();

    }

    public void showPerson(final String id) {
        new PersonPageItem(id).showInContentFrame();
    }

    protected void showPersonFromParams(final Object[] params) throws DataLoadException {
        if (!this.isStringParam(params, 0)) {
            throw new DataLoadException("Wrong parameter for showPerson) { " + params);
        }
        this.showPerson((String) params[0]);

    }

    public void showYoutubeChannel() {
        new YoutubeListPageItem(de.elmenex.messeapp.core.tools.CoreUtils.getResString(StringResourceIds.btn_youtube)).showInContentFrame();
    }

    private void showRssNewsListFromParams(final Object[] params) throws DataLoadException {
        // At least two elements are required, but only the first is used. It is unboxed from
        // Integer, so a null or differently typed value throws at the cast, and dispatchMethodId
        // logs the error.
        if (params == null || params.length <= 1) {
            throw new DataLoadException("Wrong parameter for selectAndShowRssNewsList { " + params);
        }
        final int entryId = (Integer) params[0];

        this.selectRssNews(entryId);
    }

    /**
     * @param feedIndex
     */
    public void selectRssNews(final int feedIndex) {
        // Feeds listed in defaultSections open the compact list through showRssNewsEntryById. Any
        // other feed opens the full list with a sponsor banner.
        final boolean openList = de.elmenex.messeapp.core.tools.CoreUtils.containsInt(AppSettings.getInstance().defaultSections, feedIndex);
        if (openList) {
            this.showRssNewsEntryById(feedIndex);
        } else {
            this.showRssNewsListById(feedIndex);
        }
    }

    private void showRssNewsEntryFromParams(final Object[] params) throws DataLoadException {
        // The id at index 0 must be a String. A null array is rejected before it is indexed.
        if (params == null || !(params[0] instanceof String)) {
            throw new DataLoadException("Wrong parameter for showRssNewsEntry { " + params);
        }
        this.showRssNewsEntry((String) params[0]);
    }

    /**
     * Markiert den Eintrag als gelesen und zeigt ihn an; YouTube- und Vimeo-Einträge werden extern geöffnet.
     *
     * @param entryId
     */
    public void showRssNewsEntry(final String entryId) {
        try {
            Dao<RssNewsEntry, String> entryDao = MainActivity.getInstance().getDatabaseHelper().getDao(RssNewsEntry.class);
            Dao<RssNewsEntryUserContent, ?> userContentDao = MainActivity.getInstance().getDatabaseHelper().getDao(RssNewsEntryUserContent.class);
            // The entry is expected to exist. Its user content is marked read and written back
            // before anything is shown, so it stays read even if opening the entry fails later.
            final RssNewsEntry entry = entryDao.queryForId(entryId);
            entry.getUserContent().setIsRead(true);
            userContentDao.update(entry.getUserContent());

            // The feed id is compared with the ids registered for the YouTube and Vimeo feed
            // resources. Matching entries open in an external app; all others open in the app.
            if (entry.getFeedId() == AppSettings.getInstance().getIdForResource(StringResourceIds.url_youtube)) {
                this.showYoutubeOrVimeoEntry(entry, "youtube");
            } else if (entry.getFeedId() == AppSettings.getInstance().getIdForResource(StringResourceIds.url_vimeo)) {
                this.showYoutubeOrVimeoEntry(entry, "vimeo");
            } else {
                // The header is hidden only when both hideRssHeader and hideHeader are set.
                this.showRssEntry(entry, AppSettings.getInstance().hideRssHeader && AppSettings.getInstance().hideHeader);
            }

        } catch (SQLException e) {
            Log.e(LOG_TAG, "Konnte RSS Newseintrag nicht anzeigen: ID " + entryId, e);
        }
    }

    /**
     * Nothing happens for an entry without a link, and then no screen is tracked either. Otherwise
     * the screen name is built from the template, the source and the title with Locale.US, and it
     * is tracked before the launch, so it counts even if no app can play the link.
     */
    private void showYoutubeOrVimeoEntry(final RssNewsEntry entry, final String source) {
        if (entry.getLink() != null) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(entry.getLink()));
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

            final String screenName = String.format(Locale.US, ApiPath.NEWS_ITEM_TEMPLATE.toString(), source, entry.getTitle());
            AnalyticsTracker.getInstance().trackScreen(screenName);

            try {
                de.elmenex.messeapp.core.tools.CoreUtils.startIntentOnUiThread(i);
            } catch (ActivityNotFoundException eIO) {
                // With no app to handle the link, a short toast with the player error text is
                // shown instead.
                CoreUtils.showShortToast(CoreUtils.getResString(StringResourceIds.error_loading_player));
            }
        }
    }

    /**
     * @param source
     */
    public void showRssNewsEntryById(final int source) {
        // The feed label becomes the list title. Unlike showRssNewsListById, no banner id is set.
        final String newsName = AppSettings.getInstance().getLabelForId(source);
        final ListSettings listSettings = ListQueries.rssNewsListCompact(source, newsName);
        this.showListPage(listSettings);
    }

    /**
     * @param source
     */
    public void showRssNewsListById(final int source) {
        final String newsName = AppSettings.getInstance().getLabelForId(source);
        final ListSettings listSettings = ListQueries.rssNewsList(source, newsName);
        listSettings.setBannerPlaceId(this.buildSponsorTabBarName(ApiPath.NEWS_LIST));
        this.showListPage(listSettings);
    }

    protected void showWebPageFromParams(final Object[] params) throws DataLoadException {
        if (!this.isStringParam(params, 0)) {
            throw new DataLoadException("Wrong parameter for showWebPage) { " + params);
        }

        this.showWebPage((String) params[0]);
    }

    public void showWebPage(final String url) {
        this.showWebPageIfOnline(url, false);
    }

    public void showWebPageIfOnline(final String url, final boolean hideMyOverHeader) {
        // Any URL starting with "http", https included, needs a network. Without one, the toast
        // resource is shown and the page is not opened. Other URLs open even when offline.
        final boolean hasREST = url.startsWith("http");
        if (hasREST && !de.elmenex.messeapp.core.tools.CoreUtils.isNetworkAvailable()) {
            de.elmenex.messeapp.core.tools.CoreUtils.showToastRes(StringResourceIds.cannot_display_online_content, 1);
        } else {
            this.showRssPage(url, hideMyOverHeader);
        }
    }

    public void showRssEntry(final RssNewsEntry entry, final boolean hideMyOverHeader) {
        // Same online check as showWebPageIfOnline, applied to the entry's link; the link must not
        // be null.
        final boolean hasREST = entry.getLink().startsWith("http");
        if (hasREST && !de.elmenex.messeapp.core.tools.CoreUtils.isNetworkAvailable()) {
            de.elmenex.messeapp.core.tools.CoreUtils.showToastRes(StringResourceIds.cannot_display_online_content, 1);
        } else {
            this.showRssPageForEntry(entry, hideMyOverHeader);
        }
    }

    /**
     * Returns null both for a missing column (index -1) and for any exception while reading. The
     * parameter checks then turn that null into a DataLoadException.
     */
    private String getStringColumn(final Cursor cursor, final String columnName) {
        String value = null;
        try {
            final int index = cursor.getColumnIndex(columnName);
            if (index != -1) {
                value = cursor.getString(index);
            }
        } catch (Exception eIO) {
            //Intentionally empty
        }
        return value;
    }

    /**
     * A missing column or a read error gives null. showExhibitorFromParams then falls back to
     * position -1.
     */
    private Integer getIntColumn(final Cursor cursor, final String columnName) {
        Integer value = null;
        try {
            final int index = cursor.getColumnIndex(columnName);
            if (index != -1) {
                value = cursor.getInt(index);
            }
        } catch (Exception eIO) {
            //Intentionally empty
        }
        return value;
    }

    /**
     * True for a String or an explicit null at an existing index. For example, {"DE", null} at
     * index 1 gives true, but {"DE"} gives false because index 1 is out of range. params itself
     * must not be null.
     */
    private boolean isNullOrStringParam(final Object[] params, final int index) {
        if (this.isStringParam(params, index)) {
            return true;
        }
        return params.length > index && params[index] == null;
    }

    /**
     * True only when the array exists, reaches the index and holds a String there.
     */
    private boolean isStringParam(final Object[] params, final int index) {
        return params != null && params.length > index && params[index] != null && params[index] instanceof String;
    }

    /**
     * Same rule as isStringParam, but for Integer. The exhibitor position is its only use here.
     */
    private boolean isIntegerParam(final Object[] params, final int index) {
        return params != null && params.length > index && params[index] != null && params[index] instanceof Integer;
    }

    /**
     * Does nothing; the title is ignored.
     */
    public void showWebPageByTitle(final String messageTitle) {
        //Intentionally empty
    }
}
