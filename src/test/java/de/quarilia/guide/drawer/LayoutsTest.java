/*
 * Checks layout resources against the views the code looks up in them. Each LAYOUTS entry is split
 * on spaces: the first token is the name of a LayoutRes field, and each later token is a class
 * name, a colon and a comma-separated list of ids. inflate creates the layout with a factory that
 * replaces any dotted class name that cannot be loaded by a plain View and records that view's
 * name in standIns. check finds each view by one of four id forms and compares its class, either
 * by the recorded name or by isInstance. A second test inflates seven menu layouts and requires
 * every pageitem tag in them to name a page from a fixed list.
 */
package de.quarilia.guide.drawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.elmenex.messeapp.core.tools.ViewTagFinder;

/**
 * Inflates every used layout by its LayoutRes number and finds each view the code looks up, by its
 * ViewIds number, with the class the code casts to. Custom views whose class is not on the class
 * path yet are inflated as plain Views and checked by the class name the layout gives.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the layouts alone, without the app's start chain
public class LayoutsTest {

    /**
     * Shared by activity_main and activity_dashboard; the DrawerLayout token carries its full
     * class name because it has a dot, and viewClass loads such names as they are.
     */
    private static final String DRAWER = "android.support.v4.widget.DrawerLayout:drawer_layout"
            + " LinearLayout:left_drawer ListView:left_drawer_upper_list,left_drawer_lower_list";
    private static final String MENU = "ImageView:rollingBanner,sponsorTabBar";
    private static final String CURSOR_LIST = "de.elmenex.messeapp.core.tools.lists.FastScrollListView:@list LinearLayout:list_layout View:tvListTitle,loading_indicator"
            + " TextView:empty_indicator ImageView:sponsorTabBar";
    /**
     * Used by every simple row layout whose only looked-up view is the name text.
     */
    private static final String NAME_ROW = "TextView:listitem_name";

    /** layout, then class:id,id,... ; "root" is the layout's root, a digit a child of the root. */
    private static final String[] LAYOUTS = {
            "activity_main " + DRAWER + " ViewGroup:content_frame",
            "activity_dashboard " + DRAWER + " ImageView:headerBanner,tabBarBanner TextView:textViewVersionDashboard",
            "activity_splash ImageView:splashscreen,splashscreenContent,splashscreenContentFooter View:splashCloseButton",
            "activity_user_profile ViewGroup:content_frame",
            "activity_coach_mark View:root",
            "appointment_request EditText:date_input,company_input,name_input,position_input,phone_input,email_input,emailtext_input"
                    + " TextView:appointment_header,appointment_hall CheckBox:cb_add_to_calendar LinearLayout:btn_send_request",
            "send_mail TextView:mail_text,receiver View:btn_send_mail",
            "event_detail ImageView:ivEventLogo LinearLayout:eventDetailRootLinearLayout,linearLayoutLocation,tvLvEventPersons,"
                    + "tvLvSubevents,lvLinks TextView:tvDetailName,tvLocation,tvDateFromTo,tvInfotext,tvLvEventPersonsTitle"
                    + " View:linearLayoutDateAndTime,linearLayoutInfotext,tvLvSubeventsTitle,tvLvLinksTitle",
            "subevent_detail ImageView:ivSubeventLogo TextView:tvDetailName,tvDate,tvTimeFromTo,tvLocation,tvSpeaker,tvCompany,"
                    + "tvInfotext,tvEventName LinearLayout:tvLvSubeventPersons,lvLinks EditText:editTextNotes Trio:fav,addcalendar"
                    + " View:linearLayoutTime,linearLayoutLocation,linearLayoutSpeaker,linearLayoutCompany,linearLayoutInfotext,"
                    + "linearLayoutEventName,btn_parentEvent,tvLvSubeventPersonsTitle,tvLvLinksTitle",
            "dynamic_detail ImageView:logo LinearLayout:rootLinearLayout",
            "item_section_button TextView:root",
            "drilldownitem_teaser TextView:listitem_name,listitem_teaser",
            "item_favorite_option TextView:buttonLabel,buttonText",
            "item_calendar_option Trio:addcalendar",
            "tab_viewpager android.support.v4.view.ViewPager:tab_viewpager",
            "info_page WebView:info_WebView",
            "events_page_with_list LinearLayout:eventList",
            "exhibitor_detail ScrollView:scrollViewExhibitorDetail LinearLayout:llExhibitorDetail",
            "exhibitor_detail_block_title ImageView:ivDetailLogo,ivDetailFavorite TextView:tvDetailName View:relativeLayoutLogoAndName",
            "exhibitor_detail_block_address TextView:tvDetailStreetValue,tvDetailCityValue,tvDetailCountryValue,tvDetailPhoneValue,"
                    + "tvDetailFaxValue,tvDetailEmailValue,tvDetailWebValue TableLayout:tableLayoutAddress View:fax_tablerow",
            "exhibitor_detail_block_booth TextView:tvDetailStandValue View:tableLayoutStand,tableRowDetailStand",
            "exhibitor_detail_block_description LinearLayout:root TextView:exhibitorDetailDescriptionTitle,exhibitorDetailDescriptionText",
            "exhibitor_detail_block_gallery View:exhibitor_detail_galleryblocklayout",
            "exhibitor_detail_block_news LinearLayout:root TextView:exhibitorDetailNewsCaption",
            "newsitem_complete TextView:tvNewsTitle,tvNewsDescription ImageView:ivNewsImage View:vNewsDivider",
            "exhibitor_detail_block_notes EditText:editTextNotes",
            "exhibitor_detail_block_options Trio:fav,photo_gallery,appoint,smpost,addcontact,notes,recommendation_mail,contact_mail",
            "exhibitor_detail_block_socialmedia ImageView:ivFacebook,ivXing,ivLinkedin,ivTwitter,ivGoogle,ivYoutube,ivPinterest",
            "person_detail LinearLayout:llPersonDetail",
            "person_detail_block_title ImageView:ivDetailFavorite TextView:tvDetailName View:linearLayoutName",
            "person_detail_block_contact TextView:tvDetailPhoneValue,tvDetailFaxValue,tvDetailEmailValue,tvDetailWebValue"
                    + " TableLayout:tableLayoutContact View:phone_tablerow,fax_tablerow,email_tablerow,url_tablerow",
            "person_detail_block_function LinearLayout:root TextView:tvDetailFunction",
            "person_detail_block_info LinearLayout:root TextView:personDetailInfoText",
            "person_detail_block_options Trio:fav,addcontact,contact_mail",
            "personfunctions_block LinearLayout:root,tvLvFunctionEntries TextView:tvLvFunctionTitle",
            "detail_block_list TextView:detailListCaption LinearLayout:detailList",
            "hall_activity WebView:hall_WebView View:stand_info,exhibitor_cell,more_exhibitors TextView:stand_header,empty_indicator,"
                    + "listitem_name ImageView:ivMiniNews,ivMiniAppointment,ivMiniFavorite,ivMiniNotes,ivMiniPremium",
            "imagegallery_viewpager android.support.v4.view.ViewPager:viewpager",
            "touch_image de.elmenex.messeapp.core.tools.TouchImageView:image",
            "options_fragment CheckBox:btn_analytics,btn_notifications View:option_allow_notifications",
            "profile_menu LinearLayout:btn_match_activate,btn_match_profile,btn_vmp_profile,btn_match_data_privacy_statement,"
                    + "match_layout CheckBox:checkBoxMatch",
            "match_profile EditText:match_displayname,match_company,match_department,match_position,match_mail,match_phone"
                    + " View:match_categories,btn_match_data_privacy_statement",
            "vmp_profile_fragment EditText:user_profile_vmp_login_name,user_profile_vmp_login_password Button:user_profile_vmp_login_button",
            "match_dialog_email EditText:inputEmail",
            "match_dialog_token EditText:inputToken",
            "fragment_page_not_available View:root",
            "fragment_recyclerview ViewGroup:root de.elmenex.module.android.listengine.recycler.RecyclerListView:recyclerListView"
                    + " de.elmenex.module.android.listengine.recycler.RecyclerViewFastScroller:fastscroller"
                    + " ProgressBar:progress_bar TextView:empty_indicator View:sponsorTabBar",
            "fast_scroller TextView:fastscroller_bubble View:fastscroller_handle",
            "item_section_header TextView:root",
            "item_sponsor_gallery_image ImageView:root",
            "item_category " + NAME_ROW,
            "item_string " + NAME_ROW,
            "item_hall " + NAME_ROW,
            "genericitem " + NAME_ROW,
            "person_item TextView:listitem_name View:linearLayoutPersonFavIcons ImageView:ivMiniFavorite",
            "item_exhibitor TextView:listitem_name ImageView:ivMiniNews,ivMiniAppointment,ivMiniFavorite,ivMiniNotes,ivMiniPremium",
            "aircraft_item TextView:listitem_specialfair_title,listitem_specialfair_owner_value,listitem_specialfair_status_value,"
                    + "listitem_specialfair_category_value,listitem_specialfair_length_value,listitem_specialfair_wings_value,"
                    + "listitem_specialfair_weight_value",
            "drawer_list_item TextView:name ImageView:image",
            "list_wrapper View:wrapper_scroll ViewGroup:wrapper_view,wrapper_list LinearLayout:embeddedList TextView:embeddedListCaption",
            "sublist_header TextView:root",
            "navi_page ViewGroup:navigationList ImageView:rollingBanner View:sponsorTabBar",
            "navi_item LinearLayout:root TextView:0",
            "home_activity " + MENU + " de.elmenex.module.android.bannerengine.gallery.SponsorGalleryView:sponsorGallery",
            "exhibitor_menu " + MENU,
            "programme_menu " + MENU,
            "conference_menu " + MENU,
            "events_menu " + MENU,
            "aircraft_menu " + MENU,
            "area_menu " + MENU,
            "photo_menue " + MENU,
            "events_menue " + MENU + " Button:btn_programme_today,btn_programme_current,btn_programme_soon,"
                    + "btn_programme_day_by_day,btn_programme_all_dates,btn_programme_events,btn_programme_event_categories,"
                    + "btn_programme_date_categories",
            "categorylist " + CURSOR_LIST,
            "datelist " + CURSOR_LIST,
            "categoryheader TextView:categoryheader",
            "searchbox EditText:editTextSearch ImageView:imageViewCancelSearch",
            "drilldownitem TextView:listitem_name,listitem_count",
            "dateitem TextView:listitem_date",
            "newsitem TextView:listitem_exhibitorname,listitem_newstitle,listitem_newsdescription",
            "newsitem_rss TextView:listitem_newstitle,listitem_newsdescription,listitem_publishdate ImageView:ivMiniNewsEntryFavorite",
            "newsitem_rss_without_description TextView:listitem_newstitle,listitem_publishdate",
            "youtube_item TextView:tvYoutubeTitle,listitem_publishdate ImageView:ivYoutubeThumb",
            "exhibitor_item LinearLayout:llExhibitorListItem View:linearLayoutExhibitorFavIcons"
                    + " ImageView:ivMiniFavorite,ivMiniPen,ivMiniNews,ivMiniAppointment,ivMiniPremium " + NAME_ROW,
            "person_match_item TextView:listitem_name,listitem_company View:linearLayoutPersonFavIcons ImageView:ivMiniFavorite",
            "match_category_item " + NAME_ROW + " View:linearLayoutMatchCategoryIcons ImageView:ivMiniChecked,ivMiniUnchecked",
            "subeventitem TextView:listitem_longdate,listitem_time_string,listitem_is_fulltime,listitem_subeventtitle,"
                    + "listitem_subeventlocation,listitem_subeventdescription,listitem_subevent_parent_name"
                    + " ImageView:ivMiniSubeventFavorite",
            "listitem_specialfair TextView:listitem_specialfair_title,listitem_specialfair_manufacturer_value,"
                    + "listitem_specialfair_exhibitor_value,listitem_specialfair_location_value View:listitem_arrow",
    };

    /** Views of classes not on the class path yet, with the class name the layout gives. */
    private final Map<View, String> standIns = new HashMap<>();

    @Test
    public void everyUsedLayoutHoldsTheViewsItsUsersLookUp() throws Exception {
        // The length is pinned, so any entry that is added or removed also needs this count
        // changed.
        assertEquals(86, LAYOUTS.length);
        for (String line : LAYOUTS) {
            // Tokens are separated by single spaces; an empty token from a double space would have
            // no id part, and reading it below would throw.
            String[] parts = line.split(" ");
            View root = inflate(parts[0]);
            for (int i = 1; i < parts.length; i++) {
                // Index 0 is the class token and index 1 is the id list, so every token needs
                // exactly one colon.
                String[] classAndIds = parts[i].split(":");
                for (String id : classAndIds[1].split(",")) {
                    // Trio expands one id into three views; for example fav becomes
                    // fav_button_layout as a View, fav_button_icon as an ImageView and
                    // fav_button_text as a TextView.
                    if (classAndIds[0].equals("Trio")) {
                        check(parts[0], root, "View", id + "_button_layout");
                        check(parts[0], root, "ImageView", id + "_button_icon");
                        check(parts[0], root, "TextView", id + "_button_text");
                    } else {
                        check(parts[0], root, classAndIds[0], id);
                    }
                }
            }
        }
    }

    @Test
    public void menuPageItemsOpenPagesTheDashboardRegisters() throws Exception {
        // Page ids that the menu layouts are allowed to open, written out by hand.
        List<String> registered = Arrays.asList("exhibitor", "exhibitorsAZ", "exhibitorCountries", "exhibitorHalls",
                "exhibitorCats", "exhibitorProducts", "programNavi", "conferencesNavi", "conferencesAZ", "conferencesCats",
                "conferencesChronologic", "eventcalendarNavi", "eventsAZ", "eventsCats", "eventsChronologic",
                "conferencesSpeakers", "airshow", "fluggeraeteNavi", "aircraftAZ", "aircraftCategories", "whatson",
                "hallsNavi", "hallplanOverview", "hallplanHalls");
        // Only these seven menu layouts are scanned, and each must hold at least one pageitem tag.
        for (String menu : new String[]{"home_activity", "exhibitor_menu", "programme_menu", "conference_menu",
                "events_menu", "aircraft_menu", "area_menu"}) {
            // Collects every view whose tag matches the pageitem pattern; the cast assumes each
            // menu layout's root is a ViewGroup.
            List<View> items = ViewTagFinder.findViewsByTag((ViewGroup) inflate(menu), "pageitem##.*");
            assertFalse(menu, items.isEmpty());
            for (View item : items) {
                // A tag such as pageitem##exhibitorsAZ splits into pageitem and exhibitorsAZ, and
                // the second part is the page id that is checked.
                String pageId = ((String) item.getTag()).split("##")[1];
                assertTrue(menu + ": " + pageId, registered.contains(pageId));
            }
        }
    }

    private View inflate(String layout) throws Exception {
        // The Light DarkActionBar device theme supplies the theme attributes the layouts refer to
        // while they are inflated.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                android.R.style.Theme_DeviceDefault_Light_DarkActionBar);
        // The factory is set on a new clone, so the inflater that LayoutInflater.from hands out
        // for this context is left unchanged.
        LayoutInflater inflater = LayoutInflater.from(context).cloneInContext(context);
        inflater.setFactory2(new LayoutInflater.Factory2() {
            @Override
            public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
                // Returning null lets the inflater build the view itself; only dotted names that
                // cannot be loaded, such as a custom view missing from the class path, get a plain
                // View instead.
                if (name.indexOf('.') < 0 || onClassPath(name)) {
                    return null;
                }
                // Passing attrs keeps the layout's android:id on the plain View, so findViewById
                // still finds it.
                View standIn = new View(context, attrs);
                standIns.put(standIn, name);
                return standIn;
            }

            @Override
            public View onCreateView(String name, Context context, AttributeSet attrs) {
                // The parentless variant delegates, so both inflater paths apply the same
                // replacement rule.
                return onCreateView(null, name, context, attrs);
            }
        });
        // The layout's number is read by reflection from the static int field of that name; an
        // unknown name throws NoSuchFieldException and fails the test.
        int layoutId = LayoutRes.class.getField(layout).getInt(null);
        // Inflating with a FrameLayout parent but without attaching gives the root layout params
        // from that parent and returns the layout's own root.
        return inflater.inflate(layoutId, new FrameLayout(context), false);
    }

    private void check(String layout, View root, String className, String id) throws Exception {
        View view;
        // Id forms are tried in this order: root for the root itself, a leading digit for a child
        // index of the root, @list for android.R.id.list, and anything else as a ViewIds field
        // name.
        if (id.equals("root")) {
            view = root;
        } else if (Character.isDigit(id.charAt(0))) {
            // For example, 0 in navi_item takes the root's first child; this assumes the root is a
            // ViewGroup.
            view = ((ViewGroup) root).getChildAt(Integer.parseInt(id));
        } else if (id.equals("@list")) {
            view = root.findViewById(android.R.id.list);
        } else {
            view = root.findViewById(ViewIds.class.getField(id).getInt(null));
        }
        // A view is null when the id is absent from the layout or a child index is out of range.
        assertNotNull(layout + ": " + id, view);
        if (standIns.containsKey(view)) {
            // For a plain View created by the factory, the entry's class token must equal the
            // layout's tag name exactly, for example the full RecyclerListView name.
            assertEquals(layout + ": " + id, className, standIns.get(view));
        } else {
            // isInstance also accepts subclasses, so View:x accepts any view and ViewGroup:x
            // accepts any container.
            assertTrue(layout + ": " + id + " is " + view.getClass().getName(), viewClass(className).isInstance(view));
        }
    }

    private static Class<?> viewClass(String name) throws ClassNotFoundException {
        // Dotted names are loaded as given and throw ClassNotFoundException if absent; unloadable
        // ones never get here, because check handles those through standIns.
        if (name.indexOf('.') >= 0) {
            return Class.forName(name);
        }
        // Short names are tried in these three packages in order; View fails in android.widget and
        // is found in android.view, while WebView is found only in android.webkit.
        for (String pkg : new String[]{"android.widget.", "android.view.", "android.webkit."}) {
            if (onClassPath(pkg + name)) {
                return Class.forName(pkg + name);
            }
        }
        // A short name found in none of the three packages fails the test here.
        throw new ClassNotFoundException(name);
    }

    private static boolean onClassPath(String name) {
        try {
            // Passing false for initialize only loads the class, so its static initializers do not
            // run during the check.
            Class.forName(name, false, LayoutsTest.class.getClassLoader());
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
