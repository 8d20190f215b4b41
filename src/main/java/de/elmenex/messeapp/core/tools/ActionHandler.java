/*
 * Turns content-defined actions, given as a type string plus positional string arguments, into
 * in-app navigation, URL handling or a mail intent. executeActionByName maps the name to a
 * LinkType through parseActionType. executeAction then acquires the shared ORMLite helper,
 * dispatches to one private handler per type, and releases the helper once that handler returns.
 * Most handlers take their target from the first argument, plus an optional next argument that is
 * joined to the source to label the analytics event. Handlers for database entities first load the
 * record by id, and when none exists they log a warning instead of navigating.
 */
package de.elmenex.messeapp.core.tools;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;

import de.elmenex.messeapp.core.AnalyticsAction;
import de.elmenex.messeapp.core.AnalyticsTracker;
import de.elmenex.messeapp.core.ClickManager;
import de.elmenex.messeapp.core.activities.MainActivity;
import de.elmenex.messeapp.core.hall.HallplanListPage;
import de.elmenex.messeapp.core.pages.PageManager;
import de.elmenex.messeapp.core.pages.BasePage;
import de.elmenex.messeapp.core.pages.EventDetailPage;
import de.elmenex.messeapp.core.pages.ExhibitorDetailPage;
import de.elmenex.messeapp.core.pages.ListPageItem;
import de.elmenex.messeapp.core.pages.PersonPageItem;
import de.elmenex.messeapp.core.pages.SpecialFairDetailPageItem;
import de.elmenex.messeapp.core.pages.SubeventPageItem;
import de.elmenex.messeapp.core.ormlite.SqliteOpenHelper;
import de.elmenex.messeapp.core.ormlite.category.Category;
import de.elmenex.messeapp.core.ormlite.category.EventCategory;
import de.elmenex.messeapp.core.ormlite.category.SpecialFairItemCategory;
import de.elmenex.messeapp.core.ormlite.category.SubeventCategory;
import de.elmenex.messeapp.core.ormlite.event.Event;
import de.elmenex.messeapp.core.ormlite.event.Subevent;
import de.elmenex.messeapp.core.ormlite.exhibitor.Exhibitor;
import de.elmenex.messeapp.core.ormlite.person.PersonFunction;
import de.elmenex.messeapp.core.ormlite.sfi.SpecialFairItem;
import de.elmenex.messeapp.core.tools.lists.ListQueries;

import java.sql.SQLException;
import java.util.Locale;

/**
 * Holds no state: every member is static, and each call gets and releases its own database helper.
 */
public class ActionHandler {

    private static final String LOG_TAG = "ActionHandler";

    /**
     * Passes arg as the only element of args, so the tracking label always falls back to
     * "unknown". Types that need more values, such as STAND_LINK (two) and SEND_MAIL (five), do
     * nothing on this path. A null or unrecognised name becomes NONE, which reaches the default
     * branch.
     */
    public static void executeActionByName(String source, String actionType, String arg) {
        executeAction(source, parseActionType(actionType), arg);
    }

    /**
     * What each position in args means depends on type, as read by the handler chosen below. No
     * handler returns a value, so the only effect is the page, intent or log entry it produces.
     */
    public static void executeAction(String source, LinkType type, String... args) {
        // Taken for every type, even those whose handlers never query the database.
        // OpenHelperManager counts each get, so the single release after the switch balances it.
        SqliteOpenHelper sqliteOpenHelper = OpenHelperManager.getHelper(CoreUtils.getAppContext(), SqliteOpenHelper.class);
        switch (type) {
            case PAGE_LINK:
                goToPage(source, args);
                break;
            case URL:
                openUrl(source, args);
                break;
            case ORGANIZATION_LINK:
                goToOrganization(sqliteOpenHelper, source, args);
                break;
            case ORGANIZATION_CATEGROY_LINK:
                goToOrganizationCategory(sqliteOpenHelper, source, args);
                break;
            case ORGANIZATION_NEWS_LINK:
                Log.i(LOG_TAG, "action " + LinkType.ORGANIZATION_NEWS_LINK + " not yet implemented");
                break;
            case ORGANIZATION_NEWS_CATEGORY_LINK:
                Log.i(LOG_TAG, "action " + LinkType.ORGANIZATION_NEWS_CATEGORY_LINK + " not yet implemented");
                break;
            case EVENT_LINK:
                goToEvent(sqliteOpenHelper, source, args);
                break;
            case EVENT_CATEGORY_LINK:
                goToEventCategory(sqliteOpenHelper, source, args);
                break;
            case EVENTDATE_LINK:
                goToEventDate(sqliteOpenHelper, source, args);
                break;
            case EVENTDATE_CATEGORY_LINK:
                goToEventDateCategory(sqliteOpenHelper, source, args);
                break;
            case PERSON_LINK:
                goToPerson(source, args);
                break;
            case PERSONFUNCTION_LINK:
                goToPersonFunction(sqliteOpenHelper, source, args);
                break;
            case HALL_LINK:
                goToHall(source, args);
                break;
            case STAND_LINK:
                goToStand(source, args);
                break;
            case CUSTOMENTITY_LINK:
                goToCustomEntity(sqliteOpenHelper, source, args);
                break;
            case CUSTOMENTITY_CATEGORY_LINK:
                goToCustomEntityCategory(sqliteOpenHelper, source, args);
                break;
            case SEND_MAIL:
                sendMail(args);
                break;
            case SPECIFIC_HALL_LIST:
                showHallList(args);
                break;
            // Reached by NONE and by any type without a case, so such actions are silently
            // ignored.
            default:
                break;
        }
        // Must run exactly once per getHelper call; ORMLite closes the shared helper when its use
        // count drops to zero.
        OpenHelperManager.releaseHelper();
    }

    /**
     * Names are matched exactly and case-sensitively, so spellings that differ only in case, such
     * as "organizationCategory" and "organizationcategory", each need their own label.
     * "OrganizationCategory" would still give NONE.
     */
    public static LinkType parseActionType(String actionType) {
        // A switch on a null String throws NullPointerException, so null is handled before it.
        if (actionType == null) {
            return LinkType.NONE;
        }
        switch (actionType) {
            case "navigateToEvent":
            case "eventlink":
            case "event":
                return LinkType.EVENT_LINK;
            case "navigateToEventDate":
            case "eventdatelink":
            case "eventDate":
                return LinkType.EVENTDATE_LINK;
            case "navigateToExhibitor":
            case "organizationlink":
            case "organization":
            case "exhibitor":
                return LinkType.ORGANIZATION_LINK;
            case "organizationnewslink":
                return LinkType.ORGANIZATION_NEWS_LINK;
            case "organizationnewscategorylink":
                return LinkType.ORGANIZATION_NEWS_CATEGORY_LINK;
            case "navigateToPerson":
            case "personlink":
                return LinkType.PERSON_LINK;
            case "navigateToEventCategory":
            case "eventcategorylink":
                return LinkType.EVENT_CATEGORY_LINK;
            case "navigateToEventDateCategory":
            case "eventdatecategorylink":
                return LinkType.EVENTDATE_CATEGORY_LINK;
            case "navigateToExhibitorCategory":
            case "organizationcategorylink":
            case "organizationcategory":
            case "organizationCategory":
            case "exhibitorCategory":
                return LinkType.ORGANIZATION_CATEGROY_LINK;
            case "navigateToPersonFunction":
            case "personfunctionlink":
                return LinkType.PERSONFUNCTION_LINK;
            case "navigateToRequest":
            case "pagelink":
                return LinkType.PAGE_LINK;
            case "navigateToHallplan":
            case "halllink":
                return LinkType.HALL_LINK;
            case "standlink":
            case "hallplanStand":
                return LinkType.STAND_LINK;
            case "navigateToCustomEntity":
            case "customentitylink":
            case "customEntity":
                return LinkType.CUSTOMENTITY_LINK;
            case "navigateToCustomEntityCategory":
            case "customentitycategorylink":
                return LinkType.CUSTOMENTITY_CATEGORY_LINK;
            // Internal and external URL names land on the same type; openUrl chooses its behaviour
            // from the URL text alone.
            case "openExternURLRequest":
            case "executeURL":
            case "executeUrl":
            case "openInternURLRequest":
            case "internUrl":
            case "externUrl":
            case "internURL":
            case "externURL":
            case "url":
                return LinkType.URL;
            case "sendMail":
                return LinkType.SEND_MAIL;
            case "hallList":
                return LinkType.SPECIFIC_HALL_LIST;
            default:
                return LinkType.NONE;
        }
    }

    /**
     * Loads the SpecialFairItem whose primary key is args[0]. If found, it is tracked under its id
     * without topic, and its detail page opens with the id exactly as given.
     */
    private static void goToCustomEntity(SqliteOpenHelper sqliteOpenHelper, String source, String[] args) {
        if (args.length >= 1) {
            String entityId = args[0];
            // Worked example of the tracking source used by every handler: source "home" with args
            // {"42", "banner"} gives "home_banner", and args {"42"} alone gives "home_unknown".
            String sourceDetail = args.length > 1 ? args[1] : "unknown";
            // String plus char concatenates, so '_' adds a single underscore; a null source would
            // appear as the text "null".
            String trackingSource = source + '_' + sourceDetail;
            try {
                SpecialFairItem customEntity = sqliteOpenHelper.<Dao<SpecialFairItem, String>, SpecialFairItem>getDao(SpecialFairItem.class).queryForId(entityId);
                if (customEntity == null) {
                    Log.w(LOG_TAG, "Keine Custom Entity gefunden für ID: " + entityId);
                } else {
                    AnalyticsTracker.getInstance().trackEvent(AnalyticsAction.NAVIGATE, trackingSource, "customEntity_" + customEntity.getIdWithoutTopic(), 0L);
                    new SpecialFairDetailPageItem(entityId).showInContentFrame();
                }
            } catch (SQLException e) {
                // A database error is only logged; nothing is tracked and no page opens.
                Log.e(LOG_TAG, "goToCustomEntity failed: " + entityId, e);
            }
        }
    }

    /**
     * Needs at least five arguments, in the order to, cc, bcc, subject, body; with fewer the call
     * does nothing. No analytics event is sent for mail.
     */
    private static void sendMail(String[] args) {
        if (args.length >= 5) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            String[] addresses = splitAddresses(args[0]);
            String[] ccAddresses = splitAddresses(args[1]);
            String[] bccAddresses = splitAddresses(args[2]);
            String subject = args[3];
            String text = args[4];
            intent.putExtra(Intent.EXTRA_EMAIL, addresses);
            intent.putExtra(Intent.EXTRA_CC, ccAddresses);
            intent.putExtra(Intent.EXTRA_BCC, bccAddresses);
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            intent.putExtra(Intent.EXTRA_TEXT, text);
            // message/rfc822 declares an email message, so the send intent is offered to apps
            // registered for that type.
            intent.setType("message/rfc822");
            CoreUtils.startIntentOnUiThread(intent);
        }
    }

    /**
     * Splits a comma-separated list and trims each entry: " one , two" gives {"one", "two"}.
     * String.split drops trailing empty pieces but keeps inner ones, so "one," gives {"one"} while
     * "one,,two" gives {"one", "", "two"}.
     */
    private static String[] splitAddresses(String addressString) {
        if (addressString == null || "".equals(addressString)) {
            // Null or empty input still yields one empty entry, never a zero-length array.
            return new String[]{""};
        }
        String[] split = addressString.split(",");
        String[] addresses = new String[split.length];
        for (int i = 0; i < split.length; i++) {
            addresses[i] = split[i].trim();
        }
        return addresses;
    }

    /**
     * Same lookup pattern for SpecialFairItemCategory. On success, ClickManager receives the id
     * and the stored name, and that name also forms the tracking label.
     */
    private static void goToCustomEntityCategory(SqliteOpenHelper sqliteOpenHelper, String source, String[] args) {
        if (args.length >= 1) {
            String categoryId = args[0];
            String sourceDetail = args.length > 1 ? args[1] : "unknown";
            String trackingSource = source + '_' + sourceDetail;
            try {
                SpecialFairItemCategory category = sqliteOpenHelper.<Dao<SpecialFairItemCategory, String>, SpecialFairItemCategory>getDao(SpecialFairItemCategory.class).queryForId(categoryId);
                if (category == null) {
                    Log.w(LOG_TAG, "Keine Custom Entity Kategorie gefunden für ID: " + categoryId);
                } else {
                    AnalyticsTracker.getInstance().trackEvent(AnalyticsAction.NAVIGATE, trackingSource, "customEntityCategory_" + category.getName(), 0L);
                    ClickManager.getInstance().showSpecialFairCategoriesOrItems(categoryId, category.getName());
                }
            } catch (SQLException e) {
                Log.e(LOG_TAG, "gotoCustomEntityCategory failed: " + categoryId, e);
            }
        }
    }

    /**
     * Requires both a hall id and a stand id, so the optional source detail moves to the third
     * position. The tracking label is the fixed "target_hallplan", without either id.
     */
    private static void goToStand(String source, String[] args) {
        if (args.length >= 2) {
            String hallId = args[0];
            String standId = args[1];
            String sourceDetail = args.length > 2 ? args[2] : "unknown";
            String trackingSource = source + '_' + sourceDetail;
            AnalyticsTracker.getInstance().trackEvent(AnalyticsAction.NAVIGATE, trackingSource, "target_hallplan", 0L);
            // The hall id fills both of the first two showHallPlan parameters.
            ClickManager.getInstance().showHallPlan(hallId, hallId, standId);
        }
    }

    /**
     * args[0], kept in a variable named eventId, fills both leading showHallPlan parameters, with
     * null where goToStand passes a stand id.
     */
    private static void goToHall(String source, String[] args) {
        if (args.length >= 1) {
            String eventId = args[0];
            String sourceDetail = args.length > 1 ? args[1] : "unknown";
            String trackingSource = source + '_' + sourceDetail;
            AnalyticsTracker.getInstance().trackEvent(AnalyticsAction.NAVIGATE, trackingSource, "hallplan_hall_" + eventId, 0L);
            ClickManager.getInstance().showHallPlan(eventId, eventId, null);
        }
    }

    /**
     * Looks up the PersonFunction for the id. On success, it opens a list built by
     * ListQueries.personsByFunctionId from the id and the function name.
     */
    private static void goToPersonFunction(SqliteOpenHelper sqliteOpenHelper, String source, String[] args) {
        if (args.length >= 1) {
            String functionId = args[0];
            String sourceDetail = args.length > 1 ? args[1] : "unknown";
            String trackingSource = source + '_' + sourceDetail;
            try {
                PersonFunction function = sqliteOpenHelper.<Dao<PersonFunction, String>, PersonFunction>getDao(PersonFunction.class).queryForId(functionId);
                if (function == null) {
                    Log.w(LOG_TAG, "Keine Person Function gefunden für ID: " + functionId);
                } else {
                    AnalyticsTracker.getInstance().trackEvent(AnalyticsAction.NAVIGATE, trackingSource, "personFunction_" + function.getName(), 0L);
                    new ListPageItem(ListQueries.personsByFunctionId(functionId, function.getName())).showInContentFrame();
                }
            } catch (SQLException e) {
                Log.e(LOG_TAG, "gotoPersonFunction failed: " + functionId, e);
            }
        }
    }

    /**
     * Does no database lookup, so an unknown id is still tracked and still opens a PersonPageItem.
     * The value named eventId is just args[0], passed on unchanged.
     */
    private static void goToPerson(String source, String[] args) {
        if (args.length >= 1) {
            String eventId = args[0];
            String sourceDetail = args.length > 1 ? args[1] : "unknown";
            String trackingSource = source + '_' + sourceDetail;
            AnalyticsTracker.getInstance().trackEvent(AnalyticsAction.NAVIGATE, trackingSource, "person_" + eventId, 0L);
            new PersonPageItem(eventId).showInContentFrame();
        }
    }

    /**
     * Event date categories resolve to SubeventCategory rows. On success, the list comes from
     * ListQueries.subeventsInCategory with the id and the category name.
     */
    private static void goToEventDateCategory(SqliteOpenHelper sqliteOpenHelper, String source, String[] args) {
        if (args.length >= 1) {
            String categoryId = args[0];
            String sourceDetail = args.length > 1 ? args[1] : "unknown";
            String trackingSource = source + '_' + sourceDetail;
            try {
                SubeventCategory category = sqliteOpenHelper.<Dao<SubeventCategory, String>, SubeventCategory>getDao(SubeventCategory.class).queryForId(categoryId);
                if (category == null) {
                    Log.w(LOG_TAG, "Keine Subeventkategorie gefunden für ID: " + categoryId);
                } else {
                    AnalyticsTracker.getInstance().trackEvent(AnalyticsAction.NAVIGATE, trackingSource, "eventDate_category_" + category.getName(), 0L);
                    new ListPageItem(ListQueries.subeventsInCategory(categoryId, category.getName())).showInContentFrame();
                }
            } catch (SQLException e) {
                Log.e(LOG_TAG, "gotoEventDateCategory failed: " + categoryId, e);
            }
        }
    }

    /**
     * Resolves the id as a Subevent. Its name only feeds the tracking label, while
     * SubeventPageItem gets the raw id.
     */
    private static void goToEventDate(SqliteOpenHelper sqliteOpenHelper, String source, String[] args) {
        if (args.length >= 1) {
            String eventId = args[0];
            String sourceDetail = args.length > 1 ? args[1] : "unknown";
            String trackingSource = source + '_' + sourceDetail;
            try {
                Subevent subevent = sqliteOpenHelper.<Dao<Subevent, String>, Subevent>getDao(Subevent.class).queryForId(eventId);
                if (subevent == null) {
                    Log.w(LOG_TAG, "Kein Subevent gefunden für ID: " + eventId);
                } else {
                    AnalyticsTracker.getInstance().trackEvent(AnalyticsAction.NAVIGATE, trackingSource, "eventDateDetails_" + subevent.getName(), 0L);
                    new SubeventPageItem(eventId).showInContentFrame();
                }
            } catch (SQLException e) {
                Log.e(LOG_TAG, "gotoEventDate failed: " + eventId, e);
            }
        }
    }
    
    /**
     * Same pattern as goToEventDateCategory, but against EventCategory and
     * ListQueries.eventsInCategory.
     */
    private static void goToEventCategory(SqliteOpenHelper sqliteOpenHelper, String source, String[] args) {
        if (args.length >= 1) {
            String categoryId = args[0];
            String sourceDetail = args.length > 1 ? args[1] : "unknown";
            String trackingSource = source + '_' + sourceDetail;
            try {
                EventCategory category = sqliteOpenHelper.<Dao<EventCategory, String>, EventCategory>getDao(EventCategory.class).queryForId(categoryId);
                if (category == null) {
                    Log.w(LOG_TAG, "Keine Eventkategorie gefunden für ID: " + categoryId);
                } else {
                    AnalyticsTracker.getInstance().trackEvent(AnalyticsAction.NAVIGATE, trackingSource, "event_category_" + category.getName(), 0L);
                    new ListPageItem(ListQueries.eventsInCategory(categoryId, category.getName())).showInContentFrame();
                }
            } catch (SQLException e) {
                Log.e(LOG_TAG, "gotoEventCategory failed: " + categoryId, e);
            }
        }
    }

    /**
     * Unlike the category handlers, the page opens outside the try block.
     */
    private static void goToEvent(SqliteOpenHelper sqliteOpenHelper, String source, String[] args) {
        if (args.length >= 1) {
            String eventId = args[0];
            String sourceDetail = args.length > 1 ? args[1] : "unknown";
            String trackingSource = source + '_' + sourceDetail;
            try {
                Event event = sqliteOpenHelper.<Dao<Event, String>, Event>getDao(Event.class).queryForId(eventId);
                if (event == null) {
                    Log.w(LOG_TAG, "Kein Event gefunden für ID: " + eventId);
                    // A missing event returns before both the tracking and the page.
                    return;
                }
                AnalyticsTracker.getInstance().trackEvent(AnalyticsAction.NAVIGATE, trackingSource, "eventDetails_" + event.getName(), 0L);
            } catch (SQLException e) {
                Log.e(LOG_TAG, "gotoEvent failed: " + eventId, e);
            }
            // Also reached after a SQLException, so a database error skips only the tracking and
            // the detail page still opens.
            new EventDetailPage(eventId).showInContentFrame();
        }
    }

    /**
     * The list query gets category.getId() from the loaded row, not the incoming string, along
     * with the category name.
     */
    private static void goToOrganizationCategory(SqliteOpenHelper sqliteOpenHelper, String source, String[] args) {
        if (args.length >= 1) {
            String categoryId = args[0];
            String sourceDetail = args.length > 1 ? args[1] : "unknown";
            String trackingSource = source + '_' + sourceDetail;
            try {
                Category category = sqliteOpenHelper.<Dao<Category, String>, Category>getDao(Category.class).queryForId(categoryId);
                if (category == null) {
                    Log.w(LOG_TAG, "Keine Kategorie gefunden für ID: " + categoryId);
                } else {
                    AnalyticsTracker.getInstance().trackEvent(AnalyticsAction.NAVIGATE, trackingSource, "exhibitor_category_" + category.getName(), 0L);
                    new ListPageItem(ListQueries.exhibitorsByCategory(category.getId(), category.getName())).showInContentFrame();
                }
            } catch (SQLException e) {
                Log.e(LOG_TAG, "gotoOrganizationCategory failed: " + categoryId, e);
            }
        }
    }
    
    private static void goToOrganization(SqliteOpenHelper sqliteOpenHelper, String source, String[] args) {
        if (args.length >= 1) {
            // The incoming id gets the app prefix from CoreUtils.addAppPrefix, and that prefixed
            // id is used for both the lookup and the detail page.
            String exhibitorId = CoreUtils.addAppPrefix(args[0]);
            String sourceDetail = args.length > 1 ? args[1] : "unknown";
            String trackingSource = source + '_' + sourceDetail;
            try {
                Exhibitor exhibitor = sqliteOpenHelper.<Dao<Exhibitor, String>, Exhibitor>getDao(Exhibitor.class).queryForId(exhibitorId);
                if (exhibitor == null) {
                    Log.w(LOG_TAG, "Kein Exhibitor gefunden für ID: " + exhibitorId);
                    // A missing exhibitor ends the call with no page, as in goToEvent.
                    return;
                }
                AnalyticsTracker.getInstance().trackEvent(AnalyticsAction.NAVIGATE, trackingSource, "exhibitorDetails_" + exhibitor.getName(), 0L);
            }
            catch (SQLException e) {
                Log.e(LOG_TAG, "Tracking fehlgeschlagen für Exhibitor: " + exhibitorId, e);
            }
            // Runs after a caught SQLException as well, opening the page without tracking.
            new ExhibitorDetailPage(exhibitorId).showInContentFrame();
        }
    }

    /**
     * Tracks every URL before branching. The checks run in order: a "tel:" or "telprompt:" prefix
     * dials, a ".mp4" suffix plays a video, a ".pdf" suffix goes to PdfHelper.openEmbeddedPdf, and
     * anything else becomes an ACTION_VIEW intent.
     */
    private static void openUrl(String source, String[] args) {
        if (args.length >= 1) {
            String url = args[0];
            String sourceDetail = args.length > 1 ? args[1] : "unknown";
            String trackingSource = source + '_' + sourceDetail;
            AnalyticsTracker.getInstance().trackEvent(AnalyticsAction.OPEN_URL, trackingSource, "url_" + url, 0L);
            if (url.startsWith("tel:") || url.startsWith("telprompt:")) {
                CoreUtils.dialPhone(MainActivity.getInstance(), url);
            } else if (url.endsWith(".mp4")) {
                ClickManager.getInstance().playVideo(url);
            } else if (url.toLowerCase(Locale.US).endsWith(".pdf")) {
                PdfHelper.openEmbeddedPdf(MainActivity.getInstance(), url);
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                CoreUtils.startIntentOnUiThread(intent);
            }
        }
    }

    /**
     * Tracks before resolving, so an id that PageManager cannot resolve is still recorded, but
     * nothing is shown.
     */
    private static void goToPage(String source, String[] args) {
        if (args.length >= 1) {
            String pageId = args[0];
            String sourceDetail = args.length > 1 ? args[1] : "unknown";
            String trackingSource = source + '_' + sourceDetail;
            AnalyticsTracker.getInstance().trackEvent(AnalyticsAction.NAVIGATE, trackingSource, "target_" + pageId, 0L);
            BasePage page = PageManager.getPage(pageId);
            if (page != null) {
                page.showInContentFrame();
            }
        }
    }

    /**
     * Opens a hall list page for the category in args[0]. Unlike the other handlers, it takes no
     * source and sends no analytics event.
     */
    private static void showHallList(String[] args) {
        final String category = args[0];
        new HallplanListPage(category).showInContentFrame();
    }
}
