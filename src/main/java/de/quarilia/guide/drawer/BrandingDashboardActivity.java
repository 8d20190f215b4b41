/*
 * Builds the branding's start dashboard: after the core activity is created it shows the action
 * bar, sets up the navigation drawer and wires sponsor banners into the header and the tab bar.
 * registerPages maps string keys to page objects in PageManager. Conference, event and airshow
 * pages are added only when their subevent categories exist in the local database, found through
 * queryByKey. A click on the update entry starts a data update. Of the link targets picked from
 * pages, only PAGEITEM ones reach the core handling.
 */
package de.quarilia.guide.drawer;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import de.elmenex.messeapp.core.ClickManager;
import de.elmenex.messeapp.core.CoreApplication;
import de.elmenex.messeapp.core.LinkTarget;
import de.elmenex.messeapp.core.activities.DashboardActivity;
import de.elmenex.messeapp.core.banner.SponsorBannerProvider;
import de.elmenex.messeapp.core.ormlite.category.SubeventCategory;
import de.elmenex.messeapp.core.pages.LayoutPage;
import de.elmenex.messeapp.core.pages.WebPage;
import de.elmenex.messeapp.core.pages.category.ExhibitorCategoryPage;
import de.elmenex.messeapp.core.pages.category.SubeventCategoryPage;
import de.elmenex.messeapp.core.exhibitorlist.CountryListScreen;
import de.elmenex.messeapp.core.exhibitorlist.ExhibitorAzListScreen;
import de.elmenex.messeapp.core.exhibitorlist.ProductList;
import de.elmenex.messeapp.core.hall.HallListPage;
import de.elmenex.messeapp.core.hall.HallListType;
import de.elmenex.messeapp.core.person.PersonListPage;
import de.elmenex.messeapp.core.pages.PageManager;
import de.elmenex.messeapp.core.subevent.SubeventDayListPage;
import de.elmenex.messeapp.core.subevent.SubeventList;
import de.elmenex.messeapp.core.subevent.SubeventSortOrder;
import de.elmenex.messeapp.core.subevent.WhatsOnSubeventList;
import de.elmenex.messeapp.core.tools.CoreUtils;
import de.elmenex.module.android.bannerengine.BannerHelper;
import de.elmenex.module.android.database.DbHelperBuilder;
import de.elmenex.module.android.database.TableEntity;

import java.util.AbstractMap;

public class BrandingDashboardActivity extends DashboardActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Action-Bar
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);

        // Window features can only be requested before content is set, so the action-bar request
        // stays ahead of the base onCreate.
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getActionBar();
        actionBar.show();

        // Despite the method's name, this only builds the navigation drawer.
        showUpdateDialog();

        // The sponsor banner provider comes from the application's dependency component and serves
        // as the banner handler for both placements.
        SponsorBannerProvider sponsorbannerProvider = CoreApplication.getAppComponent().sponsorBannerProvider();

        // One banner engine is built for the header view and the place "navi_home_SponsorBanner";
        // the tab-bar view is then bound to a second place on the same engine.
        bannerEngine = BannerHelper.forView(findViewById(R.id.headerBanner))
                .forPlace("navi_home_SponsorBanner")
                .withActivity(this).withBannerHandler(sponsorbannerProvider)
                .build();

        bannerEngine.bindPlace(findViewById(R.id.tabBarBanner), "navi_home_SponsorTabBar");
        // Sets the engine's visibility to View.GONE once both places are bound.
        bannerEngine.setVisibility(View.GONE);
    }

    @Override
    protected ClickManager createPageLoader() {
        // Page loading uses the plain core ClickManager bound to this activity.
        return new ClickManager(this);
    }

    @Override
    protected void registerPages() {
        // Core pages are registered before the branding-specific keys below.
        super.registerPages();

        // Menu
        PageManager.registerPageAs("exhibitor", new LayoutPage(R.layout.exhibitor_menu,
                CoreUtils.getResString(R.string.btn_exhibitor_menu)));
        PageManager.registerPageAs("exhibitorsAZ", new ExhibitorAzListScreen());
        PageManager.registerPageAs("exhibitorCountries", new CountryListScreen());
        // Ausstellerhallen:
        PageManager.registerPageAs("exhibitorHalls", new HallListPage(HallListType.EXHIBITORS_LIST));
        // Ausstellerkategorien:
        PageManager.registerPageAs("exhibitorCats", new ExhibitorCategoryPage(R.string.btn_categories_all));

        // Ausstellerprodukte
        PageManager.registerPageAs("exhibitorProducts",
                new ProductList(CoreUtils.getResString(R.string.btn_products), false));
        PageManager.registerPageAs("programNavi",
                new LayoutPage(R.layout.programme_menu, CoreUtils.getResString(R.string.btn_programme)));

        // Konferenzen
        SubeventCategory conferenceCategory = queryByKey(SubeventCategory.class, "eventDateCat100");
        // Without the "eventDateCat100" category in the database, none of the four conference keys
        // is registered, including the conference menu page itself.
        if (conferenceCategory != null) {
            PageManager.registerPageAs("conferencesNavi", new LayoutPage(R.layout.conference_menu,
                    CoreUtils.getResString(R.string.btn_conferences)));
            PageManager.registerPageAs("conferencesAZ",
                    new SubeventList(CoreUtils.getResString(R.string.btn_programme_conferences),
                            SubeventSortOrder.ALPHABETICAL, conferenceCategory));
            PageManager.registerPageAs("conferencesCats", new SubeventCategoryPage(conferenceCategory, false));
            PageManager.registerPageAs("conferencesChronologic",
                    new SubeventDayListPage(R.string.btn_conferences, conferenceCategory));
        }

        // events
        SubeventCategory eventCategory = queryByKey(SubeventCategory.class, "eventkalender");
        // Unlike the conference menu, the events menu is registered even when the "eventkalender"
        // category is missing; only its list, category and day pages depend on that category.
        PageManager.registerPageAs("eventcalendarNavi", new LayoutPage(R.layout.events_menu,
                CoreUtils.getResString(R.string.btn_events)));
        if (eventCategory != null) {
            PageManager.registerPageAs("eventsAZ",
                    new SubeventList(CoreUtils.getResString(R.string.btn_programme_events),
                            SubeventSortOrder.ALPHABETICAL, eventCategory));
            PageManager.registerPageAs("eventsCats", new SubeventCategoryPage(eventCategory, false));
            PageManager.registerPageAs("eventsChronologic",
                    new SubeventDayListPage(R.string.btn_events, eventCategory));
        }

        // Referenten
        PageManager.registerPageAs("conferencesSpeakers",
                new PersonListPage(CoreUtils.getResString(R.string.btn_programme_speaker)));

        // Special Fair
        SubeventCategory aircraftTourDateCategory = queryByKey(SubeventCategory.class, "eventDateCat200");
        // The airshow page uses the subevent package's SubeventCategoryPage, not the
        // pages.category one imported above, and it is registered only when "eventDateCat200"
        // exists.
        if (aircraftTourDateCategory != null) {
            PageManager.registerPageAs("airshow", new de.elmenex.messeapp.core.subevent.SubeventCategoryPage(aircraftTourDateCategory));
        }
        PageManager.registerPageAs("fluggeraeteNavi",
                new LayoutPage(R.layout.aircraft_menu, CoreUtils.getResString(R.string.btn_aircraft)));
        // The aircraft A–Z list covers all special-fair items: the title-only constructor passes
        // no category, so SpecialFairItemList makes no link-table join.
        PageManager.registerPageAs("aircraftAZ",
                new CategoryItemListFragment(CoreUtils.getResString(R.string.btn_aircrafts_az)));
        // Category overview; tapping a category opens a CategoryItemListFragment filtered to that
        // category.
        PageManager.registerPageAs("aircraftCategories",
                new SpecialFairCategoryFragment(CoreUtils.getResString(R.string.btn_aircraft_categories)));
        PageManager.registerPageAs("whatson", new WhatsOnSubeventList(null));

        // Ausstellerhallen
        PageManager.registerPageAs("hallsNavi",
                new LayoutPage(R.layout.area_menu, CoreUtils.getResString(R.string.tab_hall)));
        // The hall overview is a web page with id "hallplanOverview" that loads
        // "hallplanOverview.html".
        PageManager.registerPageAs("hallplanOverview",
                new WebPage("hallplanOverview", CoreUtils.getResString(R.string.btn_hall_overview), "hallplanOverview" + ".html"));
        PageManager.registerPageAs("hallplanHalls", new HallListPage(HallListType.HALLPLAN));
    }

    /**
     * Builds a read-only helper for the entity class on the activity's database helper and loads
     * one row by id. A new helper is built on every call. The callers above treat a null result as
     * the row being absent.
     */
    private <T extends TableEntity> T queryByKey(Class<T> entityClass, String id) {
        return DbHelperBuilder.of(entityClass).withOpenHelper(getDatabaseHelper()).build().getById(id);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The update menu entry starts a data update; every other view id falls through to the
            // core click handling.
            case R.id.mn_update:
                startDataUpdate();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public void onPageItemSelected(AbstractMap.SimpleEntry<LinkTarget, String> target) {
        // Only PAGEITEM targets are forwarded to the core handler; every other LinkTarget value is
        // dropped here with no action.
        switch (target.getKey()) {
            case PAGEITEM:
                super.onPageItemSelected(target);
                break;
            default:
                break;
        }
    }

    /**
     * Sets up the navigation drawer titled with the app name, using the DrawerItems list and null
     * as the last argument; no dialog is shown here.
     */
    private void showUpdateDialog() {
        initNavigationDrawer(CoreUtils.getResString(R.string.app_name), new DrawerItems().drawerItems(), null);
    }


}
