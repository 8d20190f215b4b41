/*
 * Builds ListSettings objects that describe the app's standard lists. Each public factory fills in
 * a title, the list and item layout ids, a main SQL query, often a search query holding the
 * literal token #userinput, a column-to-view mapping, optional view binder codes, an index column
 * and the message id sent on click. Every query is a plain string into which the currently
 * selected topic and the caller's arguments are concatenated as single-quoted literals. Many
 * factories start from a more general one (subeventList, personList, exhibitorListBase,
 * rssNewsList, countryList, allHallsList) and then replace the SQL or a few fields. Any SQL they
 * put in must therefore still return the column names that the inherited mapping reads.
 */
package de.elmenex.messeapp.core.tools.lists;

import de.elmenex.messeapp.core.AppSettings;
import de.elmenex.messeapp.core.LayoutIds;
import de.elmenex.messeapp.core.MessageId;
import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.fragments.ContentType;
import de.elmenex.messeapp.core.fragments.personDetail.PersonFunctionGroups;
import de.elmenex.messeapp.core.tools.CoreUtils;
import de.elmenex.messeapp.core.tools.lists.binders.CategoryCounterViewBinder;
import de.elmenex.messeapp.core.tools.lists.binders.DateViewBinder;
import de.elmenex.messeapp.core.tools.lists.binders.EmptyFieldsViewBinder;
import de.elmenex.messeapp.core.tools.lists.binders.LineBreakViewBinder;
import de.elmenex.messeapp.core.tools.lists.binders.MiniiconViewBinder;
import de.elmenex.messeapp.core.tools.lists.binders.RssNewsViewBinder;
import de.elmenex.messeapp.core.tools.lists.binders.SpecialFairViewBinder;
import de.elmenex.messeapp.core.tools.lists.binders.ViewBinderType;
import de.elmenex.messeapp.core.update.dates.EventKind;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Enthält alle SQL-Statements für die Standardlisten des MesseApp-Projekts.
 * 
 */
@Deprecated
public class ListQueries {

    /**
     * Built once, when the class is initialized, so the topic embedded here is whichever
     * selectedTopic was current at that moment; the factory methods below read selectedTopic on
     * every call instead. It selects subevents whose user-content miniIconBitmask is above zero,
     * with location and parent event names joined in. Because the WHERE clause tests
     * seu.miniIconBitmask, subevents without a user-content row drop out even though the join is a
     * LEFT JOIN. Callers append further AND conditions and an ORDER BY, so the string has to end
     * inside the WHERE clause.
     */
    private static final String subeventQueryBase =
            //SQL Abfrage, um die Bookmarks anzuzeigen
            "SELECT se.id id, se.startDate startDate, se.startTime startTime, se.endTime endTime, "
            + "se.isFulltime isFulltime, se.name name, l.name location, se.speaker speaker, "
            + "se.teaserText teaserText, seu.miniIconBitmask miniIconBitmask, ev.name eventname "
            + "FROM Subevent se LEFT JOIN SubeventUserContent seu ON se.id = seu.id "
            + "LEFT JOIN Location l ON l.id = se.locationId "
            + "LEFT JOIN LinkEventSubevent ev_sub ON ev_sub.subeventId = se.id "
            + "LEFT JOIN Event ev ON ev.id = ev_sub.eventId "
            + "WHERE seu.miniIconBitmask > 0 AND se.topic = '" + AppSettings.getInstance().selectedTopic + "'";

    /**
     * Lists the news categories under one parent that have at least one news entry whose display
     * window contains the current moment. The inner joins through LinkNewsEntryNewsCategory and
     * NewsEntry drop categories without such an entry, and GROUP BY ce.newsCategoryId folds the
     * one row per linked entry into one row per category. A null parentCategoryId becomes IS NULL
     * and so selects top-level categories. The two wrappers below differ only in the click message
     * they pass in.
     */
    public static ListSettings newsCategoryList(String parentCategoryId, String title,
            MessageId onClickMethodId) {
        ListSettings list = new ListSettings();
        list.setListTitle(title);
        // BETWEEN is inclusive at both ends, so an entry whose displayEnd equals the current
        // moment still counts. SQLite's datetime('now') is in UTC.
        list.setSql("SELECT cat.id , cat.name "
                + "FROM NewsCategory cat, LinkNewsEntryNewsCategory ce, NewsEntry ne "
                + "WHERE cat.id = ce.newsCategoryId "
                + "AND ce.newsEntryId = ne.id "
                + "AND cat.parentCategoryId " + categoryFilterClause(parentCategoryId) + " "
                + "AND datetime('now') BETWEEN ne.displayStart AND ne.displayEnd  "
                + "AND cat.topic = '" + AppSettings.getInstance().selectedTopic + "' "
                + "GROUP BY ce.newsCategoryId ORDER BY cat.name");
        // The mapping names the SQL column alias: the name column fills the listitem_name view.
        // Any replacement SQL for a list built here has to keep a column called name.
        list.setUiMappingFrom(new String[]{"name"});
        list.setUiMappingTo(new int[]{ViewIds.listitem_name});
        list.setListLayoutId(LayoutIds.categorylist);
        list.setListItemLayoutId(LayoutIds.drilldownitem);
        list.setOnClickMethodId(onClickMethodId);
        return list;
    }

    /**
     * Same category drill-down as exhibitorNews, with MID_SHOW_EXHIBITOR_NEWS_CATEGORIES as the
     * click message.
     */
    public static ListSettings exhibitorNewsCategories(String parentCategoryId, String title) {
        return newsCategoryList(parentCategoryId, title, MessageId.MID_SHOW_EXHIBITOR_NEWS_CATEGORIES);
    }

    /**
     * Same category query as exhibitorNewsCategories for the children of categoryId, but with
     * MID_SHOW_EXHIBITOR_NEWS as the click message.
     */
    public static ListSettings exhibitorNews(String categoryId, String title) {
        return newsCategoryList(categoryId, title, MessageId.MID_SHOW_EXHIBITOR_NEWS);
    }

    /**
     * Yields one row per link between an exhibitor and a news entry of the given category, limited
     * to entries inside their display window and exhibitors of the selected topic. Rows sort by
     * the exhibitor's orderKey ignoring case, then exhibitor name, then the link's position, so
     * one exhibitor's entries stay together in their configured order. A null categoryId turns
     * into IS NULL through categoryFilterClause.
     */
    public static ListSettings exhibitorNewsEntries(String categoryId, String title) {
        ListSettings list = new ListSettings();
        list.setListTitle(title);
        list.setSql("SELECT ex_ne.id, ex.id, ex.name ExhibitorName, ex.orderKey, "
                + " ex_ne.position, ne.title, ne.description, ne.imageUrl "
                + " FROM LinkNewsEntryNewsCategory nc_ne inner join LinkExhibitorNewsEntry ex_ne on nc_ne.newsEntryId = ex_ne.newsEntryId "
                + " inner join Exhibitor ex on ex.id = ex_ne.exhibitorId "
                + " inner join NewsEntry ne on ne.id = nc_ne.newsEntryId"
                + " WHERE nc_ne.newsCategoryId " + categoryFilterClause(categoryId)
                + " AND ex.topic = '" + AppSettings.getInstance().selectedTopic + "'"
                + " AND datetime('now') BETWEEN ne.displayStart AND ne.displayEnd "
                + " ORDER BY ex.orderKey COLLATE NOCASE, ex.name, ex_ne.position");
        // Three columns feed three views, index by index: ExhibitorName to the exhibitor name
        // view, title to the news title, description to the news description. Both arrays must
        // stay the same length and in the same order.
        list.setUiMappingFrom(new String[]{"ExhibitorName", "title", "description"});
        list.setUiMappingTo(
                new int[]{ViewIds.listitem_exhibitorname, ViewIds.listitem_newstitle, ViewIds.listitem_newsdescription}
        );
        list.setListLayoutId(LayoutIds.categorylist);
        list.setListItemLayoutId(LayoutIds.newsitem);
        list.setOnClickMethodId(MessageId.MID_SHOW_EXHIBITOR);
        // Binders are passed as integer codes taken from the ViewBinderType enum; here the DATE
        // and HIDE_EMPTY_FIELDS binders.
        list.setUiBinderIds(new int[]{ViewBinderType.DATE.getCode(), ViewBinderType.HIDE_EMPTY_FIELDS.getCode()});
        return list;
    }

    /**
     * Lists the distinct exhibitor countries of the current topic. The inner join with
     * CountrySortOrder keeps only countries that have a row there and orders them by that table's
     * orderKey rather than alphabetically. The constant NULL categoryId column gives each row the
     * same shape as countryListForCategory, whose rows carry a real category id, and both use
     * MID_SHOW_EXHIBITOR_LIST_BY_COUNTRY on click.
     */
    public static ListSettings countryList() {
        ListSettings list = new ListSettings();
        list.setListTitle(CoreUtils.getResString(StringResourceIds.btn_countries));
        list.setListLayoutId(LayoutIds.categorylist);
        list.setListItemLayoutId(LayoutIds.drilldownitem);
        list.setUiMappingFrom(new String[]{"name"});
        list.setUiMappingTo(new int[]{ViewIds.listitem_name});
        list.setSql("SELECT DISTINCT e.country id, e.country name, NULL categoryId "+
                        " FROM Exhibitor e, CountrySortOrder cs "+
                        " WHERE e.country = cs.id "+
                        " AND e.topic = '" + AppSettings.getInstance().selectedTopic + "'" +
                        " GROUP BY e.country ORDER BY cs.orderKey");
        list.setOnClickMethodId(MessageId.MID_SHOW_EXHIBITOR_LIST_BY_COUNTRY);
        return list;
    }

    /**
     * Countries of exhibitors linked to one category.
     */
    public static ListSettings countryListForCategory(String categoryId) {
        ListSettings list = new ListSettings();
        list.setListTitle(CoreUtils.getResString(StringResourceIds.btn_countries));
        list.setListLayoutId(LayoutIds.categorylist);
        list.setListItemLayoutId(LayoutIds.drilldownitem);
        list.setUiMappingFrom(new String[]{"name"});
        list.setUiMappingTo(new int[]{ViewIds.listitem_name});
        // The category id appears twice: as a constant categoryId column on every row and as the
        // filter on LinkExhibitorCategory. Joining the link table gives one row per
        // exhibitor-category link, which GROUP BY e.country folds back to one row per country.
        // This query has no ORDER BY.
        list.setSql("SELECT DISTINCT e.country id, e.country name, '" + categoryId + "' categoryId FROM Exhibitor e "+
                        " JOIN LinkExhibitorCategory c_ex " +
                        " ON c_ex.exhibitorId = e.id, CountrySortOrder cs " +
                        " WHERE e.country = cs.id AND c_ex.categoryId = '" + categoryId + "' "+
                        " AND e.topic = '" + AppSettings.getInstance().selectedTopic + "'" +
                        " GROUP BY e.country ");
        list.setOnClickMethodId(MessageId.MID_SHOW_EXHIBITOR_LIST_BY_COUNTRY);
        return list;
    }

    /**
     * Distinct exhibitor cities of the topic, alphabetically; the city serves as both id and
     * display name.
     */
    public static ListSettings cityList() {
        ListSettings list = new ListSettings();
        list.setListTitle(CoreUtils.getResString(StringResourceIds.btn_cities));
        list.setListLayoutId(LayoutIds.categorylist);
        list.setListItemLayoutId(LayoutIds.drilldownitem);
        list.setUiMappingFrom(new String[]{"name"});
        list.setUiMappingTo(new int[]{ViewIds.listitem_name});
        // A NULL city is excluded as well as an empty one, because NULL <> '' is not true in SQL.
        list.setSql("SELECT DISTINCT e.city id, e.city name FROM Exhibitor e WHERE e.city <> '' "
                + "AND e.topic = '" + AppSettings.getInstance().selectedTopic + "'"
                + " GROUP BY e.city ORDER BY e.city");
        list.setOnClickMethodId(MessageId.MID_SHOW_EXHIBITOR_LIST_BY_CITY);
        return list;
    }

    /**
     * Reuses countryList for title, layouts and mapping, then replaces the SQL and the click
     * message. The category array is used in two forms: CoreUtils.joinCommas builds the text
     * placed in a constant CategoryIds column of every row, and CoreUtils.quoteJoin builds the
     * list inside IN (...) that filters the exhibitor-category links. The id column is cs.id here,
     * which the join e.country = cs.id makes equal to the country value.
     */
    public static ListSettings countriesForExhibitionTour(String[] categories, String title) {

        String categoryIds = CoreUtils.joinCommas(categories);
        String categoryIdsQuotedJoined = CoreUtils.quoteJoin(categories);

        ListSettings list = countryList();
        list.setSql("SELECT DISTINCT cs.id, e.country Name, '" + categoryIds + "' CategoryIds FROM Exhibitor e " +
                " JOIN LinkExhibitorCategory c_ex " +
                " ON c_ex.exhibitorId = e.id, CountrySortOrder cs " +
                " WHERE e.country = cs.id " +
                " AND e.topic = '" + AppSettings.getInstance().selectedTopic + "' " +
                "AND c_ex.categoryId IN (" + categoryIdsQuotedJoined + ") " +
                " GROUP BY e.country ");

        list.setOnClickMethodId(MessageId.MID_SHOW_EXHIBITORS_FOR_EXHIBITIONTOUR_BY_COUNTRY);
        return list;
    }

    /**
     * Default hall list: the null title makes hallList fall back to the tab_hall resource string.
     */
    public static ListSettings allHallsList() {
        return hallListNoSelection(null);
    }

    /**
     * Passes the four-letter text NULL as the category id. hallList wraps it in single quotes, so
     * every row carries the string 'NULL' in its categoryId column, not an SQL NULL.
     */
    public static ListSettings hallListNoSelection(String unused) {
        return hallList(null, "NULL");
    }

    /**
     * Lists each hall that has stands in the selected topic and a non-empty display name, in
     * hallSortId order. A null title selects the tab_hall resource string. Whatever string is
     * passed as categoryId is returned unchanged as a quoted constant column on every row.
     */
    public static ListSettings hallList(String title, String categoryId) {
        ListSettings list = new ListSettings();

        if (title == null) {
            list.setListTitle(CoreUtils.getResString(StringResourceIds.tab_hall));
        } else {
            list.setListTitle(title);
        }

        list.setListLayoutId(LayoutIds.categorylist);
        list.setListItemLayoutId(LayoutIds.drilldownitem);
        list.setUiMappingFrom(new String[]{"name"});
        list.setUiMappingTo(new int[]{ViewIds.listitem_name});

        // Halls whose hallName is a key of AppSettings' localized-name map show hallDisplayName
        // unchanged; every other hall gets the hallname_prefix resource plus a space in front,
        // joined with SQLite's || operator, so a display name 3 becomes the prefix, a space and 3.
        String prefix = CoreUtils.getResString(StringResourceIds.hallname_prefix) + " ";
        // The keys are joined with ',' between them, and the two following lines add the outer
        // quotes, so keys H1 and H2 become 'H1','H2', ready for the IN list.
        String nativeNames = CoreUtils.joinWithSeparator(AppSettings.getInstance().createLocalizedNames().keySet(), "','");
        nativeNames = "'" + nativeNames;
        nativeNames += "'";
        // SELECT DISTINCT compares all selected columns, so the many stands of one hall collapse
        // into one row when they share hallName and hallDisplayName.
        list.setSql("SELECT DISTINCT hallName id, '" + categoryId + "' categoryId, " +
                "CASE WHEN hallName IN (" + nativeNames + ") THEN hallDisplayName " +
                "ELSE '" + prefix + "' || hallDisplayName END AS name " +
                " FROM Stand s where hallName not null AND s.topic = '" + AppSettings.getInstance().selectedTopic + "' AND hallDisplayName not null AND hallDisplayName <> ''  ORDER BY hallSortId");
        list.setOnClickMethodId(MessageId.MID_SHOW_EXHIBITOR_LIST_BY_HALL);
        return list;
    }

    /**
     * Groups the topic's exhibitors by zipArea, skipping NULL areas, and counts them: three
     * exhibitors in area 7 give one row with id 7, zipArea 7 and ChildCount 3.
     * CategoryCounterViewBinder handles the count shown in listitem_count, and a click sends
     * MID_SHOW_EXHIBITOR_LIST_BY_PLZ.
     */
    public static ListSettings zipAreaList(String title) {
        ListSettings list = new ListSettings();
        list.setListTitle(title);
        list.setListLayoutId(LayoutIds.categorylist);
        list.setListItemLayoutId(LayoutIds.drilldownitem);
        list.setUiMappingFrom(new String[]{"zipArea", "ChildCount"});
        list.setUiMappingTo(new int[]{ViewIds.listitem_name, ViewIds.listitem_count});
        list.setSql("SELECT ex.zipArea id, ex.zipArea, COUNT(*) ChildCount "
                + " FROM Exhibitor ex "
                + " WHERE ex.zipArea not null "
                + " AND ex.topic = '" + AppSettings.getInstance().selectedTopic + "'"
                + " GROUP BY ex.zipArea ORDER BY zipArea");
        list.setUiBinderIds(new int[]{CategoryCounterViewBinder.TYPE.getCode()});
        list.setOnClickMethodId(MessageId.MID_SHOW_EXHIBITOR_LIST_BY_PLZ);
        return list;
    }

    /**
     * Products of the topic sorted by name. The main query returns the id twice, once as
     * ProductId; the search query returns only id and ProductName. Both provide the ProductName
     * column that the mapping and the index column read.
     */
    public static ListSettings productList() {
        ListSettings list = new ListSettings();
        list.setListTitle(CoreUtils.getResString(StringResourceIds.btn_products));
        list.setListLayoutId(LayoutIds.categorylist);
        list.setSql("SELECT p.id, p.id ProductId, p.name ProductName FROM Product p "
                + " WHERE p.topic = '" + AppSettings.getInstance().selectedTopic + "'"
                + " ORDER BY p.name");

        // The token #userinput is left in the string as it stands; nothing in this class replaces
        // it, so whoever runs the search SQL must put the typed text there. It sits between %
        // wildcards, giving a substring match.
        list.setSearchSql("SELECT p.id, p.name ProductName "
                + " FROM Product p "
                + " WHERE p.name LIKE '%#userinput%' "
                + " AND p.topic = '" + AppSettings.getInstance().selectedTopic + "'"
                + " ORDER BY p.name");
        list.setIndexColumnName("ProductName");
        list.setUiMappingFrom(new String[]{"ProductName"});
        list.setUiMappingTo(new int[]{ViewIds.listitem_name});
        list.setListItemLayoutId(LayoutIds.drilldownitem);
        list.setOnClickMethodId(MessageId.MID_SHOW_EXHIBITOR_LIST_BY_PRODUCT);
        return list;
    }

    /**
     * Chooses one of three queries. With a null categoryId it lists top-level categories that have
     * at least one exhibitor link: the inner join with LinkExhibitorCategory drops unlinked ones
     * and GROUP BY cat.id folds the links. With a category and addOverview it prepends an overview
     * row for the category itself; otherwise it lists the direct children of the category that
     * have exhibitor links. Every row carries Type 'exCategory' and the category id again as
     * Param.
     */
    public static ListSettings exhibitorCategoryList(String categoryId, String title,
                                                     boolean addOverview) {
        ListSettings list = new ListSettings();
        list.setListTitle(title);
        list.setListLayoutId(LayoutIds.categorylist);
        list.setUiMappingFrom(new String[]{"name"});
        list.setUiMappingTo(new int[]{ViewIds.listitem_name});
        list.setListItemLayoutId(LayoutIds.drilldownitem);

        if (categoryId == null) {
            // Only reached with a null categoryId, so categoryFilterClause always yields IS NULL
            // here.
            list.setSql("SELECT cat.id, cat.name, 'exCategory' Type, cat.id Param "
                    + " FROM Category cat "
                    + " JOIN LinkExhibitorCategory ce ON cat.id = ce.categoryId"
                    + " WHERE cat.parentCategoryId " + categoryFilterClause(categoryId)
                    + " AND cat.topic = '" + AppSettings.getInstance().selectedTopic + "'"
                    + " GROUP BY cat.id ORDER BY cat.name ASC");
        } else if (addOverview) {
            // Branche All von den Einträgen der Sub-Kategorien trennen
            list.setSql("SELECT '" + categoryId + "' id, '" + title.replaceAll("'", "''") + "' name, 'exCategory' Type, '" + categoryId + "' Param, '" + CoreUtils.getResString(StringResourceIds.category_all) + "' Listsection "
                    + "UNION ALL "
                    + "SELECT cat.id, cat.name, 'exCategory' Type, cat.id Param, '" + CoreUtils.getResString(StringResourceIds.category_categories) + "' Listsection "
                    + "FROM Category cat, LinkExhibitorCategory ce  "
                    + "WHERE cat.id = ce.categoryId "
                    + " AND cat.topic = '" + AppSettings.getInstance().selectedTopic + "'"
                    + " AND cat.parentCategoryId = '" + categoryId + "'"
                    + " GROUP BY ce.categoryId ORDER BY Listsection ASC, name ASC");

            // The SQL above builds two sections through the Listsection column: its first SELECT
            // is an overview row for the category itself, named by the title with every ' doubled
            // for SQL (Tom's becomes Tom''s) under the category_all resource text, and its second
            // SELECT gives the child categories under category_categories. ORDER BY Listsection
            // sorts by those resource texts, so the section order follows their alphabetical
            // order.
            list.setIndexColumnName("Listsection");
        } else {
            // Plain child list: direct children of categoryId that have at least one exhibitor
            // link, one row per child, sorted by name.
            list.setSql(" SELECT cat.id, cat.name, 'exCategory' Type, cat.id Param "
                    + " FROM Category cat, LinkExhibitorCategory ce  "
                    + " WHERE cat.id = ce.categoryId "
                    + " AND cat.topic = '" + AppSettings.getInstance().selectedTopic + "'"
                    + " AND cat.parentCategoryId = '" + categoryId + "'"
                    + " GROUP BY ce.categoryId ORDER BY name ASC");
        }

        // All three branches share this click message; for the overview row the id and Param are
        // the parent category's own id.
        list.setOnClickMethodId(MessageId.MID_SHOW_EXHIBITOR_CATEGORY_LIST);
        return list;
    }

    /**
     * Shorthand for filteredExhibitorCategoryList with neither parent-category filter.
     */
    public static ListSettings exhibitorCategoryListDefault(String exhibitorId, String title,
                                                            boolean expand) {
        return filteredExhibitorCategoryList(exhibitorId, title, expand, null, null);
    }

    /**
     * Lists the categories an exhibitor is explicitly linked to (isExplicitLink = 1) in the
     * selected topic, sorted by name. The two parent arguments are used with LIKE and NOT LIKE, so
     * % and _ inside them act as wildcards. Each of the three optional filters, once added, also
     * removes categories whose parentCategoryId is NULL, because any comparison with NULL is not
     * true; only with expand true and both parent filters null do top-level categories stay in.
     */
    public static ListSettings filteredExhibitorCategoryList(String exhibitorId, String title,
                                                             boolean expand, String excludedParentCategory,
                                                             String includedParentCategory) {
        ListSettings list = new ListSettings();
        list.setListTitle(title);
        list.setListLayoutId(LayoutIds.categorylist);
        list.setUiMappingFrom(new String[]{"name"});
        list.setUiMappingTo(new int[]{ViewIds.listitem_name});
        list.setListItemLayoutId(LayoutIds.drilldownitem);

        String query = "SELECT cat.id, cat.name "
                + "FROM Category cat, LinkExhibitorCategory c_e "
                + " WHERE c_e.exhibitorId = '" + exhibitorId + "'"
                + " AND cat.id = c_e.categoryId"
                + " AND cat.topic = '" + AppSettings.getInstance().selectedTopic + "'"
                + " AND c_e.isExplicitLink = 1";

        if (excludedParentCategory != null) {
            // NOT LIKE on a NULL parent gives NULL, so top-level categories are excluded too when
            // this filter is set.
            query += " and cat.parentCategoryId NOT LIKE '" + excludedParentCategory + "'";
        }

        if (includedParentCategory != null) {
            query += " and cat.parentCategoryId LIKE '" + includedParentCategory + "'";
        }

        if (!expand) {
            // expand false keeps only categories that have a parent.
            query += " and cat.parentCategoryId IS NOT NULL";
        }

        query += " ORDER BY cat.name ASC ";
        list.setSql(query);

        list.setOnClickMethodId(MessageId.MID_SHOW_EXHIBITOR_CATEGORY_LIST);
        return list;
    }


    /**
     * Configured links of one exhibitor in the selected topic, sorted by link text. Each row also
     * returns type and param, and a click sends MID_HANDLE_CONFIGURED_LINK.
     */
    public static ListSettings exhibitorLinkList(String exhibitorId, String title) {
        ListSettings list = new ListSettings();
        list.setListTitle(title);
        list.setListLayoutId(LayoutIds.categorylist);
        list.setUiMappingFrom(new String[]{"name"});
        list.setUiMappingTo(new int[]{ViewIds.listitem_name});
        list.setListItemLayoutId(LayoutIds.drilldownitem);

        list.setSql("SELECT link.id, link.linkText name, link.type type, link.param param "
                + "FROM ExhibitorLink link "
                + "  WHERE link.exhibitorID = '" + exhibitorId + "' "
                + " AND link.topic = '" + AppSettings.getInstance().selectedTopic + "'"
                + " ORDER BY link.linkText ASC");

        list.setOnClickMethodId(MessageId.MID_HANDLE_CONFIGURED_LINK);
        return list;
    }

    /**
     * Same shape as exhibitorLinkList for the links of one event, with the type and param columns
     * aliased Type and Param.
     */
    public static ListSettings eventLinkList(String eventId, String title) {
        ListSettings list = new ListSettings();
        list.setListTitle(title);
        list.setListLayoutId(LayoutIds.categorylist);
        list.setUiMappingFrom(new String[]{"name"});
        list.setUiMappingTo(new int[]{ViewIds.listitem_name});
        list.setListItemLayoutId(LayoutIds.drilldownitem);

        list.setSql("SELECT link.id, link.linkText name, link.type Type, link.param Param "
                + "FROM EventLink link "
                + "  WHERE link.eventID = '" + eventId + "' "
                + " AND link.topic = '" + AppSettings.getInstance().selectedTopic + "'"
                + " ORDER BY link.linkText ASC");

        list.setOnClickMethodId(MessageId.MID_HANDLE_CONFIGURED_LINK);
        return list;
    }

    /**
     * Takes title, layouts, mapping and click message from eventLinkList, called with an empty
     * event id, and then replaces its SQL with one over SubeventLink for the given subevent. This
     * SQL has no ORDER BY, so row order is whatever SQLite returns.
     */
    public static ListSettings subeventLinkList(String subeventId, String title) {
        ListSettings list = ListQueries.eventLinkList("", title);
        list.setSql("SELECT link.id, link.linkText name, link.type type, link.param "
                + "FROM SubeventLink link "
                + "  WHERE link.subeventId = '" + subeventId + "' "
                + " AND link.topic = '" + AppSettings.getInstance().selectedTopic + "'");
        return list;
    }

    /**
     * Child categories of sfCat in SpecialFairItemCategory, or top-level categories when sfCat is
     * null, sorted by name; a click sends MID_SHOW_SPECIALFAIR_LIST_BY_CATEGORY.
     */
    public static ListSettings specialFairCategoryList(String sfCat, String title) {
        ListSettings list = new ListSettings();
        list.setListTitle(title);
        list.setListLayoutId(LayoutIds.categorylist);

        list.setListItemLayoutId(LayoutIds.drilldownitem);
        list.setSql("SELECT sfc.id, sfc.name  "
                + " FROM SpecialFairItemCategory sfc "
                + " WHERE parentCategoryId  " + categoryFilterClause(sfCat)
                + " AND sfc.topic = '" + AppSettings.getInstance().selectedTopic + "'"
                + " ORDER BY sfc.name ");

        String[] uiFrom = new String[]{"name"};
        int[] uiTo = new int[]{ViewIds.listitem_name};
        list.setUiMappingFrom(uiFrom);
        list.setUiMappingTo(uiTo);

        list.setOnClickMethodId(MessageId.MID_SHOW_SPECIALFAIR_LIST_BY_CATEGORY);

        return list;
    }

    /**
     * The column names here are not fixed: AppSettings' propertyMap.getForward turns each logical
     * key into the column name used both in the SELECT of specialFairItemsQuery and in this
     * mapping. The two stay in step only while both ask the map with the same keys.
     * EmptyFieldsViewBinder and SpecialFairViewBinder are attached by code, and a click sends
     * MID_HANDLE_CONFIGURED_LINK with the row's Type and Param.
     */
    public static ListSettings specialFairItemList(String category, String title) {
        ListSettings list = new ListSettings();
        list.setListTitle(title);
        list.setListLayoutId(LayoutIds.categorylist);
        list.setListItemLayoutId(LayoutIds.listitem_specialfair);

        list.setSql(specialFairItemsQuery(category, title));

        // Five slots, index by index: uiFrom[i] is shown in uiTo[i]; the fifth sends the Param
        // column to the arrow view.
        String[] uiFrom = new String[5];
        int[] uiTo = new int[5];
        uiFrom[0] = AppSettings.getInstance().propertyMap.getForward("name");
        uiTo[0] = ViewIds.listitem_specialfair_title;
        uiFrom[1] = AppSettings.getInstance().propertyMap.getForward("hersteller");
        uiTo[1] = ViewIds.listitem_specialfair_manufacturer_value;
        uiFrom[2] = AppSettings.getInstance().propertyMap.getForward("aussteller");
        uiTo[2] = ViewIds.listitem_specialfair_exhibitor_value;
        uiFrom[3] = AppSettings.getInstance().propertyMap.getForward("ausstellungsort");
        uiTo[3] = ViewIds.listitem_specialfair_location_value;
        uiFrom[4] = "Param";
        uiTo[4] = ViewIds.listitem_arrow;

        list.setUiMappingFrom(uiFrom);
        list.setUiMappingTo(uiTo);

        list.setUiBinderIds(new int[]{
                EmptyFieldsViewBinder.TYPE.getCode(),
                SpecialFairViewBinder.TYPE.getCode(),
        });

        list.setOnClickMethodId(MessageId.MID_HANDLE_CONFIGURED_LINK);
        return list;
    }

    /**
     * Builds the item query. The title is embedded as a constant Category column, domainObjectId
     * and domainObjectKind become Param and Type, and the five mapped columns follow, including
     * the stand column, which has no view in specialFairItemList. Items are limited to the given
     * category, or with a null category to items with no category link at all, since the LEFT JOIN
     * then leaves the link column NULL. They are sorted case-insensitively by the mapped name
     * column.
     */
    private static String specialFairItemsQuery(String category, String title) {
        String name = AppSettings.getInstance().propertyMap.getForward("name");
        return "SELECT sfi.id, '" + title + "' as Category , sfi.domainObjectId Param, sfi.domainObjectKind Type, " + name + ", "
                + AppSettings.getInstance().propertyMap.getForward("hersteller") + ", "
                + AppSettings.getInstance().propertyMap.getForward("aussteller") + ", "
                + AppSettings.getInstance().propertyMap.getForward("ausstellungsort") + ", "
                + AppSettings.getInstance().propertyMap.getForward("stand")
                + " FROM SpecialFairItem sfi "
                + " LEFT JOIN LinkSpecialFairItemSpecialFairItemCategory sfi_sfc  "
                + "ON sfi.id = sfi_sfc.specialFairItemId "
                + "WHERE sfi_sfc.specialFairItemCategoryId " + categoryFilterClause(category)
                + " AND sfi.topic = '" + AppSettings.getInstance().selectedTopic + "'"
                + " ORDER BY sfi." + name + " COLLATE NOCASE ";
    }

    /**
     * Products linked to one exhibitor through LinkExhibitorProduct, in the selected topic, sorted
     * by name.
     */
    public static ListSettings exhibitorProductList(String exhibitorId, String title) {
        ListSettings list = new ListSettings();
        list.setListTitle(title);
        list.setUiMappingFrom(new String[]{"name"});
        list.setUiMappingTo(new int[]{ViewIds.listitem_name});
        list.setListItemLayoutId(LayoutIds.drilldownitem);

        list.setSql("SELECT prod.id, prod.name FROM Product prod, LinkExhibitorProduct e_p "
                + " WHERE e_p.exhibitorId = '" + exhibitorId + "'"
                + " AND prod.id = e_p.productId "
                + " AND prod.topic = '" + AppSettings.getInstance().selectedTopic + "'"
                + "ORDER BY prod.name ASC");
        // This later call replaces the drilldownitem layout set above, so genericitem is the
        // layout in effect.
        list.setListItemLayoutId(LayoutIds.genericitem);

        return list;
    }

    /**
     * Starts from exhibitorCategoryList with the same arguments to keep title, layouts, click
     * message and, in the overview case, the Listsection index column. It then swaps in a counting
     * query and a name/ChildCount mapping. ChildCount is the number of LinkExhibitorCategory rows
     * for a category: a category linked to five exhibitors shows 5.
     */
    public static ListSettings exhibitorCategoryCounts(String categoryId, String title,
                                                       boolean addOverview) {
        ListSettings list = exhibitorCategoryList(categoryId, title, addOverview);

        // Normale Liste durch Untertitel und Format mit Counts ersetzen
        if (categoryId == null) {
            // Only reached with a null categoryId, so the parent filter is IS NULL and only
            // top-level categories are counted.
            list.setSql("SELECT cat.id, cat.name, COUNT(*) ChildCount "
                    + " FROM Category cat"
                    + " JOIN LinkExhibitorCategory ce ON cat.id = ce.categoryId "
                    + " WHERE cat.parentCategoryId " + categoryFilterClause(categoryId)
                    + " AND cat.topic = '" + AppSettings.getInstance().selectedTopic + "'"
                    + " GROUP BY cat.id ");
        } else {
            // The overview row comes from GROUP BY ce.categoryId over the parent's own links. If
            // the parent has no direct exhibitor links this first SELECT returns no row and only
            // the child rows remain. Neither SELECT has an ORDER BY.
            list.setSql("SELECT '" + categoryId + "' id, '" + title.replaceAll("'", "''") + "' name, COUNT(*) ChildCount, '" + CoreUtils.getResString(StringResourceIds.category_all) + "' Listsection "
                    + "FROM LinkExhibitorCategory ce "
                    + "WHERE ce.categoryId = '" + categoryId + "' "
                    + " GROUP BY ce.categoryId "
                    + " UNION ALL "
                    + "SELECT cat.id, cat.name, COUNT(*) ChildCount, '" + CoreUtils.getResString(StringResourceIds.category_categories) + "' Listsection "
                    + "FROM Category cat, LinkExhibitorCategory ce  "
                    + "WHERE cat.id = ce.categoryId "
                    + " AND cat.topic = '" + AppSettings.getInstance().selectedTopic + "' "
                    + " AND cat.parentCategoryId = '" + categoryId + "' "
                    + " GROUP BY ce.categoryId ");
        }


        // Two columns to two views; CategoryCounterViewBinder handles the count view.
        list.setUiMappingFrom(new String[]{"name", "ChildCount"});
        list.setUiMappingTo(new int[]{ViewIds.listitem_name, ViewIds.listitem_count});
        list.setUiBinderIds(new int[]{CategoryCounterViewBinder.TYPE.getCode()});
        return list;
    }

    /**
     * The main query is a UNION of two SELECTs. The first takes exhibitors with topOfTheListRank
     * >= 0 and gives them the rank as TotlOrder and a single space as SortName; the second takes
     * every exhibitor with TotlOrder 999999 and its orderKey. The two rows of a ranked exhibitor
     * differ, so UNION keeps both: an exhibitor with rank 2 appears near the top at position 2 and
     * again in its alphabetical place. Sorting by TotlOrder first puts all ranked rows before the
     * 999999 rows.
     */
    public static ListSettings exhibitorsAlphabetical() {
        ListSettings list = exhibitorListBase();
        list.setListTitle(CoreUtils.getResString(StringResourceIds.btn_exhibitors_az));

        // The space is written in double quotes, which SQLite reads as a string literal when no
        // column has that name.
        list.setSql("SELECT ex.id id, ex.name name, \" \" SortName, exu.miniIconBitmask miniIconBitmask, " +
                " ex.topOfTheListRank TotlOrder " +
                " FROM Exhibitor ex, ExhibitorUserContent exu " +
                "WHERE ex.topic = '" + AppSettings.getInstance().selectedTopic + "' AND ex.id = exu.exhibitorId AND topOfTheListRank >= 0 " +
                " UNION " +
                " SELECT ex.id id, ex.name name, ex.orderKey SortName, exu.miniIconBitmask miniIconBitmask, " +
                " 999999 TotlOrder " +
                "FROM Exhibitor ex, ExhibitorUserContent exu " +
                "WHERE ex.topic = '" + AppSettings.getInstance().selectedTopic + "' AND ex.id = exu.exhibitorId ORDER BY TotlOrder, SortName COLLATE NOCASE");

        // The search matches exhibitor name, tag name or news title. The news time window sits in
        // the LEFT JOIN's ON clause, so an exhibitor with only expired news still joins, with NULL
        // news columns, instead of disappearing. searchDescriptionClause may add description
        // matches inside the parentheses. DISTINCT removes the copies that several tags or news
        // entries produce, and every row gets 999999, so ranks play no part in search results.
        list.setSearchSql("SELECT DISTINCT ex.id, ex.name, ex.orderKey SortName, exu.miniIconBitmask, " +
                " 999999 TotlOrder " +
                " FROM Exhibitor ex LEFT JOIN ExhibitorTag tags on tags.exhibitorId = ex.id " +
                " LEFT JOIN LinkExhibitorNewsEntry e_ne ON e_ne.exhibitorId = ex.id " +
                " LEFT JOIN NewsEntry ne ON ne.id = e_ne.newsEntryId " +
                " AND datetime('now') BETWEEN ne.displayStart AND ne.displayEnd " +
                " LEFT JOIN ExhibitorUserContent exu ON ex.id = exu.exhibitorId " +
                "WHERE (ex.name LIKE '%#userinput%' OR tags.tagName LIKE '%#userinput%' OR ne.title LIKE '%#userinput%' " + searchDescriptionClause() + ")" +
                " AND ex.topic = '" + AppSettings.getInstance().selectedTopic + "' ORDER BY TotlOrder, SortName COLLATE NOCASE");
        // SortName drives the index; pinned rows all share the single-space value.
        list.setIndexColumnName("SortName");
        return list;
    }

    /**
     * Shared base for exhibitor lists: layouts, the name and miniIconBitmask mapping with
     * MiniiconViewBinder drawing into the favourite-icon container, and MID_SHOW_EXHIBITOR on
     * click. It sets neither title nor SQL, so each caller sets both, and the SQL must return
     * columns named name and miniIconBitmask.
     */
    private static ListSettings exhibitorListBase() {
        ListSettings list = new ListSettings();
        list.setListLayoutId(LayoutIds.categorylist);
        list.setListItemLayoutId(LayoutIds.exhibitor_item);

        list.setUiMappingFrom(new String[]{"name", "miniIconBitmask"});
        list.setUiMappingTo(new int[]{
                ViewIds.listitem_name, ViewIds.linearLayoutExhibitorFavIcons
        });
        list.setUiBinderIds(new int[]{
                MiniiconViewBinder.TYPE.getCode()
        });
        list.setOnClickMethodId(MessageId.MID_SHOW_EXHIBITOR);
        return list;
    }

    /**
     * Favourites are exhibitors whose user content has favoriteTimestamp above zero. Each is
     * joined to its stands and halls, and GROUP BY ex.id, h.displayName keeps one row per
     * exhibitor and hall, so an exhibitor with stands in two halls appears in both hall sections.
     * Empty or NULL hall and stand names become '-'. All joins are inner, so exhibitors without a
     * stand are not listed; rows sort by hall, then orderKey ignoring case.
     */
    public static ListSettings favoriteExhibitorsByHall(String title) {
        ListSettings list = exhibitorListBase();
        list.setListTitle(title);

        list.setSql("SELECT DISTINCT ex.id, ex.name, ex.orderKey SortName, exu.miniIconBitmask, " +
                " CASE WHEN h.displayName is null OR h.displayName = '' THEN '-' ELSE h.displayName END as HallDisplayName, " +
                " CASE WHEN s.name is null OR s.name = '' THEN '-' ELSE s.name END as Stand " +
                " FROM Exhibitor ex, ExhibitorUserContent exu, Hall h, Stand s, LinkExhibitorStand les" +
                " WHERE ex.id = exu.id  " +
                " AND h.id = s.hallid AND ex.id = les.exhibitorId AND s.id = les.standId " +
                " AND exu.favoriteTimestamp > 0 " +
                " AND ex.topic = '" + AppSettings.getInstance().selectedTopic + "'" +
                " GROUP BY ex.id, h.displayName" +
                " ORDER BY HallDisplayName, SortName COLLATE NOCASE");

        // HallDisplayName is returned by the SQL, so it can serve as the index column grouping
        // rows by hall.
        list.setIndexColumnName("HallDisplayName");
        list.setEmptyIndicatorCaption(CoreUtils.getResString(
                StringResourceIds.empty_list_exhibitor_favorites));
        // Marks the rows' content type as EXHIBITOR for the list's item deletion.
        list.setDeleteItemTypeFrom(ContentType.EXHIBITOR);
        return list;
    }

    /**
     * Favourite exhibitors without stand information, so exhibitors without stands are included
     * too; sorted by orderKey ignoring case but indexed on name.
     */
    public static ListSettings favoriteExhibitors(String title) {
        ListSettings list = exhibitorListBase();
        list.setListTitle(title);

        list.setSql("SELECT DISTINCT ex.id, ex.name, ex.orderKey SortName, exu.miniIconBitmask " +
                "FROM Exhibitor ex, ExhibitorUserContent exu " +
                "WHERE ex.id = exu.id  AND exu.favoriteTimestamp > 0 AND ex.topic = '" + AppSettings.getInstance().selectedTopic + "' "
                + "GROUP BY ex.id ORDER BY SortName COLLATE NOCASE");
        list.setIndexColumnName("name");
        list.setDeleteItemTypeFrom(ContentType.EXHIBITOR);
        return list;
    }

    /**
     * Takes layouts, mapping, binders and click message from subeventList, then replaces the SQL
     * with subeventQueryBase sorted by start date, full-day rows first, then start time. It also
     * sets the empty-list caption and SUBEVENT as delete type. The Today, Upcoming and Past
     * variants below reuse all of this and replace only the SQL.
     */
    public static ListSettings favoriteSubevents(String title) {
        String query = subeventQueryBase.replace("{0}", CoreUtils.getResString(StringResourceIds.fav_dates_current))
                .replace("{1}", CoreUtils.getResString(StringResourceIds.fav_dates_upcoming))
                .replace("{2}", CoreUtils.getResString(StringResourceIds.fav_dates_past));
        query += " ORDER BY se.StartDate ASC, se.IsFullTime DESC, se.StartTime ASC";
        ListSettings list = ListQueries.subeventList(title);
        list.setListTitle(title);
        list.setSql(query);
        list.setEmptyIndicatorCaption(CoreUtils.getResString(
                StringResourceIds.empty_list_event_favorites));
        list.setDeleteItemTypeFrom(ContentType.SUBEVENT);
        return list;
    }

    /**
     * Keeps subevents dated today that are full-day, or whose start and end times bracket the
     * current time inclusively: at 10:30 a session from 10:00 to 11:00 counts, and at exactly
     * 11:00 it still counts. SQLite's date('now') and time('now') are in UTC.
     */
    public static ListSettings favoriteSubeventsToday(String title) {
        ListSettings list = ListQueries.favoriteSubevents(title);
        list.setSql(subeventQueryBase
                + " AND (date('now') = date(se.startDate) and (se.isFulltime = 1 or time('now') BETWEEN time(se.startTime) AND time(se.endTime)))"
                + " ORDER BY se.StartDate ASC, se.IsFullTime DESC, se.StartTime ASC");
        return list;
    }

    /**
     * Keeps subevents on a later date, or today's timed subevents starting after the current time.
     * Today's full-day subevents are never here, they belong to the Today list; at exactly its
     * start time a session leaves this list and is in the Today list.
     */
    public static ListSettings favoriteSubeventsUpcoming(String title) {
        ListSettings list = ListQueries.favoriteSubevents(title);
        list.setSql(subeventQueryBase
                + " AND (date('now') < date(se.startDate) or (date('now') = date(se.startDate) and se.isFulltime = 0 and time('now') < time(se.startTime)))"
                + " ORDER BY se.StartDate ASC, se.IsFullTime DESC, se.StartTime ASC");
        return list;
    }

    /**
     * Keeps subevents on an earlier date, or today's timed subevents whose end time is before now.
     * A session ending at 11:00 becomes past only after 11:00; between its start and end it is in
     * the Today list. Today's full-day subevents never appear here.
     */
    public static ListSettings favoriteSubeventsPast(String title) {
        ListSettings list = ListQueries.favoriteSubevents(title);
        list.setSql(subeventQueryBase
                + " AND (date('now')> date(se.startDate) or (date('now') = date(se.startDate) and se.isFulltime = 0 and time('now') > time(se.endTime)))"
                + " ORDER BY se.StartDate ASC, se.IsFullTime DESC, se.StartTime ASC");
        return list;
    }

    /**
     * Reuses rssNewsList for layout, mapping, binders, click message and feed id, then limits rows
     * to entries of that feed with favoriteTimestamp above zero, newest first. A null search SQL
     * turns search off and the RSS update flag is cleared.
     */
    public static ListSettings favoriteRssNews(int feedId, String title) {
        ListSettings list = rssNewsList(feedId, title);

        list.setSql("SELECT news.id, news.title, news.description, news.publicationDate, news.link, newsu.isRead, newsu.favoriteTimestamp "
                + " FROM RssNewsEntry news, RssNewsEntryUserContent newsu WHERE news.id = newsu.id "
                + "AND news.feedId=" + feedId + " AND newsu.favoriteTimestamp > 0 "
                + " AND news.topic = '" + AppSettings.getInstance().selectedTopic + "'"
                + "ORDER BY news.publicationDate DESC");

        list.setSearchSql(null);
        list.setRssUpdate(false);

        list.setEmptyIndicatorCaption(CoreUtils.getResString(
                StringResourceIds.empty_list_news_favorites));
        return list;
    }

    /**
     * Persons whose user content has favoriteTimestamp above zero, using personList's layout,
     * mapping and binder. This SQL has no ORDER BY, and search is turned off.
     */
    public static ListSettings favoritePersons(String title) {
        ListSettings list = ListQueries.personList(title);
        list.setListTitle(title);

        list.setSql("SELECT p.id, p.displayName, p.lastName, pu.miniIconBitmask "
                + " FROM Person p, PersonUserContent pu WHERE p.id = pu.id "
                + "AND pu.favoriteTimestamp > 0 "
                + "AND p.topic = '" + AppSettings.getInstance().selectedTopic + "'");

        list.setSearchSql(null);

        list.setEmptyIndicatorCaption(CoreUtils.getResString(
                StringResourceIds.empty_list_person_favorites));
        return list;
    }

    /**
     * The cross join with MatchUserProfile and p.id <> u.personId leaves out the profile's own
     * person when there is a single profile row, and the join with LinkPersonMatchCategory keeps
     * only persons with at least one match category. DISTINCT folds the one row per category into
     * one row per person. The item layout becomes person_match_item with the company shown and
     * LineBreakViewBinder added, and search is off.
     */
    public static ListSettings matchPersons(String title) {
        ListSettings list = ListQueries.personList(title);
        list.setListTitle(title);

        list.setSql("SELECT DISTINCT p.id, p.displayName, p.lastName, p.company, pu.miniIconBitmask " +
                " FROM Person p, PersonUserContent pu, LinkPersonMatchCategory pm, MatchUserProfile u" +
                " WHERE p.id = pu.id " +
                " AND p.id = pm.personId" +
                " AND p.id <> u.personId" +
                " AND p.topic = '" + AppSettings.getInstance().selectedTopic + "'" +
                " ORDER BY p.lastName");

        list.setUiMappingFrom(new String[]{"displayName", "company", "miniIconBitmask"});
        list.setUiMappingTo(new int[]{
                ViewIds.listitem_name,
                ViewIds.listitem_company,
                ViewIds.linearLayoutPersonFavIcons
        });
        list.setListItemLayoutId(LayoutIds.person_match_item);
        list.setUiBinderIds(new int[]{MiniiconViewBinder.TYPE.getCode(),
                LineBreakViewBinder.TYPE.getCode()});


        list.setSearchSql(null);

        list.setEmptyIndicatorCaption(CoreUtils.getResString(
                StringResourceIds.empty_list_match_persons));

        return list;
    }

    /**
     * Exhibitors with a non-empty note, joined to stand and hall so HallDisplayName and Stand are
     * available, with '-' for missing names. GROUP BY ex.id keeps one row per exhibitor, so for an
     * exhibitor in several halls SQLite takes the hall and stand values from one of the grouped
     * rows. Inner joins leave out exhibitors without a stand.
     */
    public static ListSettings notesExhibitorsByHall(String title) {
        ListSettings list = exhibitorListBase();
        list.setListTitle(title);

        list.setSql("SELECT DISTINCT ex.id, ex.name, ex.orderKey SortName, exu.miniIconBitmask, " +
                " CASE WHEN h.displayName is null OR h.displayName = '' THEN '-' ELSE h.displayName END as HallDisplayName, " +
                " CASE WHEN s.name is null OR s.name = '' THEN '-' ELSE s.name END as Stand " +
                "FROM Exhibitor ex, ExhibitorUserContent exu, LinkExhibitorStand les, Stand s, Hall h " +
                "WHERE ex.id = exu.id " +
                " AND ex.id = les.exhibitorId and les.standId = s.id and s.hallId = h.id " +
                " and exu.notes NOT NULL and exu.notes <> ''  " +
                " AND ex.topic = '" + AppSettings.getInstance().selectedTopic + "'" +
                "GROUP BY ex.id ORDER BY SortName COLLATE NOCASE");

        list.setEmptyIndicatorCaption(CoreUtils.getResString(
                StringResourceIds.empty_list_notes_favorites));
        return list;
    }

    /**
     * Exhibitors of the topic with a non-empty note, one row each, sorted by orderKey ignoring
     * case and indexed on name.
     */
    public static ListSettings notesExhibitors(String title) {
        ListSettings list = exhibitorListBase();
        list.setListTitle(title);

        list.setSql("SELECT DISTINCT ex.id, ex.name, ex.orderKey SortName, exu.miniIconBitmask "
                + "FROM Exhibitor ex, ExhibitorUserContent exu "
                + "WHERE ex.id = exu.id AND exu.notes NOT NULL and exu.notes <> ''  AND ex.topic = '" + AppSettings.getInstance().selectedTopic + "'"
                + "GROUP BY ex.id ORDER BY SortName COLLATE NOCASE");
        list.setIndexColumnName("name");

        return list;
    }

    /**
     * Exhibitors whose appointment field is neither NULL nor empty, one row per exhibitor and hall
     * as in favoriteExhibitorsByHall. The caller names the index column, which must be a column
     * this SQL returns, such as HallDisplayName or SortName.
     */
    public static ListSettings appointmentExhibitors(String groupWithIndex, String title) {
        ListSettings list = exhibitorListBase();
        list.setListTitle(title);

        list.setSql("SELECT DISTINCT ex.id, ex.name, ex.orderKey SortName, exu.miniIconBitmask, " +
                " CASE WHEN h.displayName is null OR h.displayName = '' THEN '-' ELSE h.displayName END as HallDisplayName, " +
                " CASE WHEN s.name is null OR s.name = '' THEN '-' ELSE s.name END as Stand " +
                "FROM Exhibitor ex, ExhibitorUserContent exu, Stand s, Hall h, LinkExhibitorStand les " +
                "WHERE ex.id = exu.id AND ex.id = les.exhibitorId and s.id = les.standId and s.hallId = h.id "
                + "and exu.appointment NOT NULL and exu.appointment <> ''  AND ex.topic = '" + AppSettings.getInstance().selectedTopic + "'"
                + "GROUP BY ex.id, h.displayName ORDER BY SortName COLLATE NOCASE");

        list.setIndexColumnName(groupWithIndex);
        list.setEmptyIndicatorCaption(CoreUtils.getResString(
                StringResourceIds.empty_list_appointments));
        return list;
    }

    /**
     * Subevents with a non-empty user note, joined to location and parent event, in the usual
     * date, full-day, time order.
     */
    public static ListSettings notesSubevents(String title) {
        ListSettings list = ListQueries.subeventList(title);
        list.setListTitle(title);

        //SQL Abfrage, um alle Subevents mit Notes anzuzeigen
        String query = "SELECT se.id, se.startDate, se.startTime, se.endTime, se.isFulltime, se.name, l.name location, se.speaker, se.teaserText, seu.miniIconBitmask, ev.name eventname "
                + "FROM Subevent se  LEFT JOIN SubeventUserContent seu ON se.id = seu.id LEFT JOIN Location l ON l.id = se.locationId "
                + "LEFT JOIN LinkEventSubevent ev_sub ON ev_sub.subeventId = se.id LEFT JOIN Event ev ON ev.id = ev_sub.eventId "
                + "WHERE seu.notes NOT NULL and seu.notes <> '' AND se.topic = '" + AppSettings.getInstance().selectedTopic + "'"
                + " ORDER BY se.startDate ASC, se.isFulltime DESC, se.startTime ASC";
        // The column list covers every name in subeventList's mapping, which this list keeps.
        list.setSql(query);

        list.setEmptyIndicatorCaption(CoreUtils.getResString(
                StringResourceIds.empty_list_notes_favorites));
        return list;
    }

    /**
     * The country is the title and, with each single quote doubled, the SQL literal: Côte d'Ivoire
     * becomes 'Côte d''Ivoire'. Both the main and the search query filter on that country; the
     * search also matches tags, current news titles and, through searchDescriptionClause,
     * descriptions.
     */
    public static ListSettings exhibitorsByCountry(String country) {
        ListSettings list = exhibitorListBase();
        list.setListTitle(country);
        list.setSql("SELECT ex.id, ex.name, ex.orderKey SortName, exu.miniIconBitmask "
                + "FROM Exhibitor ex, ExhibitorUserContent exu  WHERE ex.id = exu.id AND country = '" + country.replaceAll("'", "''") + "'"
                + " AND ex.topic = '" + AppSettings.getInstance().selectedTopic + "'"
                + " ORDER BY SortName COLLATE NOCASE");
        list.setSearchSql("SELECT DISTINCT ex.id, ex.name, ex.orderKey SortName, exu.miniIconBitmask "
                + " FROM Exhibitor ex LEFT JOIN ExhibitorUserContent exu ON ex.id = exu.id LEFT JOIN ExhibitorTag tags on tags.exhibitorId = ex.id "
                + " LEFT JOIN LinkExhibitorNewsEntry e_ne ON e_ne.exhibitorId = ex.id "
                + " LEFT JOIN NewsEntry ne ON ne.id = e_ne.newsEntryId"
                + " AND datetime('now') BETWEEN ne.displayStart AND ne.displayEnd "
                + "WHERE country = '" + country.replaceAll("'", "''") + "' "
                + " AND ex.topic = '" + AppSettings.getInstance().selectedTopic + "'"
                + " AND (ex.name LIKE '%#userinput%' OR tags.tagName LIKE '%#userinput%' OR ne.title LIKE '%#userinput%' " + searchDescriptionClause() + ")"
                + " ORDER BY SortName COLLATE NOCASE");
        list.setIndexColumnName("SortName");
        return list;
    }

    /**
     * Two-part UNION as in exhibitorsByCategory, with a country filter on both SELECTs. The first
     * takes links whose topOfTheListRank is not NULL, with a space as SortName; the second takes
     * every link of the category with TotlOrder NULL and the exhibitor's orderKey. The WHERE
     * clause names TotlOrder, the select alias, which SQLite resolves to ce.topOfTheListRank. The
     * category id comes back as a constant CategoryId column.
     */
    public static ListSettings exhibitorsByCountryAndCategory(String country, String categoryId) {
        ListSettings list = exhibitorListBase();
        list.setListTitle(country);

        list.setSql("SELECT ex.id id, ex.name name, \" \" SortName, exu.miniIconBitmask miniIconBitmask, " +
                "ce.topOfTheListRank TotlOrder, '" + categoryId + "' CategoryId FROM Exhibitor ex, ExhibitorUserContent exu, LinkExhibitorCategory ce " +
                "WHERE ex.id = exu.id AND ex.id = ce.exhibitorId AND ce.categoryId " + categoryFilterClause(categoryId) + " AND TotlOrder IS NOT NULL AND ex.topic = '" + AppSettings.getInstance().selectedTopic + "' AND country = '" + country.replaceAll("'", "''") + "' " +
                " UNION " +
                " SELECT ex.id id, ex.name name, ex.orderKey SortName, exu.miniIconBitmask miniIconBitmask, " +
                " NULL TotlOrder, '" + categoryId + "' CategoryId FROM Exhibitor ex JOIN ExhibitorUserContent exu ON ex.id = exu.id JOIN LinkExhibitorCategory ce ON ex.id = ce.exhibitorId " +
                " WHERE ce.categoryId " + categoryFilterClause(categoryId) + " AND ex.topic = '" + AppSettings.getInstance().selectedTopic + "' AND country = '" + country.replaceAll("'", "''") + "' " +
                "ORDER BY TotlOrder, SortName COLLATE NOCASE");
        list.setSearchSql("SELECT DISTINCT ex.id id, ex.name name, ex.orderKey SortName, exu.miniIconBitmask, NULL TotlOrder, '" + categoryId + "' CategoryId " +
                " FROM Exhibitor ex JOIN ExhibitorUserContent exu ON ex.id = exu.id JOIN LinkExhibitorCategory ce ON ex.id = ce.exhibitorId AND ce.categoryId " + categoryFilterClause(categoryId) + " AND country = '" + country.replaceAll("'", "''") + "'"
                + " LEFT JOIN ExhibitorTag tags on tags.exhibitorId = ex.id "
                + " LEFT JOIN LinkExhibitorNewsEntry e_ne ON e_ne.exhibitorId = ex.id "
                + " LEFT JOIN NewsEntry ne ON ne.id = e_ne.newsEntryId"
                + " AND datetime('now') BETWEEN ne.displayStart AND ne.displayEnd "
                + "WHERE (name LIKE '%#userinput%' OR tagName LIKE '%#userinput%' OR ne.title LIKE '%#userinput%' " + searchDescriptionClause() + ")"
                + " AND ex.topic = '" + AppSettings.getInstance().selectedTopic + "'"
                + " ORDER BY TotlOrder, SortName COLLATE NOCASE");
        list.setIndexColumnName("SortName");
        return list;
    }

    /**
     * Exhibitors of one city, with the city as title and quotes in it doubled for SQL. The main
     * query uses inner joins with ExhibitorUserContent; the search uses LEFT JOINs with DISTINCT,
     * matching name, tags, current news titles and optional descriptions.
     */
    public static ListSettings exhibitorsByCity(String city) {
        ListSettings list = exhibitorListBase();
        list.setListTitle(city);
        list.setSql("SELECT DISTINCT ex.id, ex.name, ex.orderKey SortName, exu.miniIconBitmask "
                + "FROM Exhibitor ex, ExhibitorUserContent exu WHERE ex.id = exu.id AND city = '" + city.replaceAll("'", "''") + "'"
                + " AND ex.topic = '" + AppSettings.getInstance().selectedTopic + "'"
                + " ORDER BY SortName COLLATE NOCASE");

        list.setSearchSql("SELECT DISTINCT ex.id, ex.name, ex.orderKey SortName, exu.miniIconBitmask "
                + " FROM Exhibitor ex LEFT JOIN ExhibitorTag tags on tags.exhibitorId = ex.id "
                + " LEFT JOIN LinkExhibitorNewsEntry e_ne ON e_ne.exhibitorId = ex.id "
                + " LEFT JOIN ExhibitorUserContent exu ON ex.id = exu.id "
                + " LEFT JOIN NewsEntry ne ON ne.id = e_ne.newsEntryId"
                + " AND datetime('now') BETWEEN ne.displayStart AND ne.displayEnd "
                + "WHERE city = '" + city.replaceAll("'", "''") + "' "
                + " AND ex.topic = '" + AppSettings.getInstance().selectedTopic + "'"
                + " AND (ex.name LIKE '%#userinput%' OR tags.tagName LIKE '%#userinput%' OR ne.title LIKE '%#userinput%' " + searchDescriptionClause() + ")"
                + " ORDER BY SortName COLLATE NOCASE");
        list.setIndexColumnName("SortName");
        return list;
    }

    /**
     * Exhibitors of one zip area, built like exhibitorsByCity; the plz string is both title and
     * zipArea filter.
     */
    public static ListSettings exhibitorsByZip(String plz) {
        ListSettings list = exhibitorListBase();
        list.setListTitle(plz);
        list.setSql("SELECT ex.id, ex.name, ex.orderKey SortName, exu.miniIconBitmask FROM Exhibitor ex, ExhibitorUserContent exu WHERE ex.id = exu.id AND zipArea = '" + plz + "'"
                + " AND ex.topic = '" + AppSettings.getInstance().selectedTopic + "'"
                + " ORDER BY SortName COLLATE NOCASE");

        list.setSearchSql("SELECT DISTINCT ex.id, ex.name, ex.orderKey SortName, exu.miniIconBitmask "
                + " FROM Exhibitor ex LEFT JOIN ExhibitorUserContent exu ON ex.id = exu.id LEFT JOIN ExhibitorTag tags on tags.exhibitorId = ex.id "
                + " LEFT JOIN LinkExhibitorNewsEntry e_ne ON e_ne.exhibitorId = ex.id "
                + " LEFT JOIN NewsEntry ne ON ne.id = e_ne.newsEntryId"
                + " AND datetime('now') BETWEEN ne.displayStart AND ne.displayEnd "
                + "WHERE zipArea = '" + plz + "' "
                + " AND (ex.name LIKE '%#userinput%' OR tags.tagName LIKE '%#userinput%' OR ne.title LIKE '%#userinput%' " + searchDescriptionClause() + ")"
                + " AND ex.topic = '" + AppSettings.getInstance().selectedTopic + "'"
                + " ORDER BY SortName COLLATE NOCASE");
        list.setIndexColumnName("SortName");
        return list;
    }

    /**
     * Lists exhibitors at one hall and stand name. The first SELECT takes exhibitors marked
     * exhibitorIsMaster = '1' with a space as SortName, the second all exhibitors at that stand
     * with their orderKey. A master's two rows differ in SortName, so UNION keeps both and the
     * master is listed first and again in alphabetical order; a space sorts before digits and
     * letters.
     */
    public static ListSettings exhibitorsByStand(String hall, String stand, String title) {
        ListSettings list = exhibitorListBase();
        list.setListTitle(title);

        list.setSql("SELECT ex.id id, ex.name name, \" \" SortName, exu.miniIconBitmask miniIconBitmask, "
                + "s.hallName hallName, s.standName standName, s.exhibitorIsMaster exhibitorIsMaster FROM Exhibitor ex, ExhibitorUserContent exu, Stand s "
                + " WHERE ex.id = exu.id AND s.hallName = '" + hall + "' AND s.standName =" + "'" + stand + "'"
                + " AND ex.id = s.exhibitorId AND ex.topic = '" + AppSettings.getInstance().selectedTopic + "' "
                + " AND s.exhibitorIsMaster = '1'"
                + " UNION SELECT ex.id id, ex.name name, ex.orderKey SortName, exu.miniIconBitmask miniIconBitmask, "
                + "s.hallName hallName, s.standName standName, s.exhibitorIsMaster exhibitorIsMaster FROM Exhibitor ex, ExhibitorUserContent exu, Stand s "
                + " WHERE ex.id = exu.id AND s.hallName = " + "'" + hall + "' AND s.standName ='" + stand + "'"
                + " AND ex.id = s.exhibitorId AND ex.topic = '" + AppSettings.getInstance().selectedTopic + "' "
                + " ORDER BY SortName COLLATE NOCASE");
        list.setIndexColumnName("SortName");
        return list;
    }

    /**
     * Keeps exhibitorsByStand's configuration but replaces its SQL; cat must not be null. One
     * leading and one trailing single quote are stripped from cat, then every comma becomes ','
     * inside an outer pair of quotes: 'c1,c2' becomes c1,c2 and then IN ('c1','c2'). Underscores
     * in hall become dots, so 3_1 matches a stored hallName 3.1. GROUP BY ex.id keeps one row per
     * exhibitor when several categories match.
     */
    public static ListSettings exhibitorsByStandCategories(String hall, String stand, String cat, String title) {
        ListSettings list = exhibitorsByStand(hall, stand, title);
        if (cat.startsWith("'"))
            cat = cat.substring(1);
        if (cat.endsWith("'"))
            cat = cat.substring(0, cat.length() - 1);
        list.setSql("SELECT ex.id, name, ex.orderKey SortName, exu.miniIconBitmask "
                + " FROM Exhibitor ex, ExhibitorUserContent exu, Stand s "
                + "JOIN LinkExhibitorCategory c_ex "
                + "on c_ex.exhibitorId = ex.id "
                + " WHERE ex.id = exu.id AND s.exhibitorId = ex.id "
                + "AND s.hallName = '" + hall.replace("_", ".") + "' AND s.standName=" + "'" + stand + "' "
                + " AND c_ex.categoryId IN ('" + cat.replace(",", "','") + "') "
                + " AND ex.topic = '" + AppSettings.getInstance().selectedTopic + "' "
                + " GROUP BY ex.id");
        return list;
    }

    /**
     * Exhibitors with at least one stand whose hallName equals hallId, one row each through
     * DISTINCT, sorted by orderKey ignoring case.
     */
    public static ListSettings exhibitorsByHall(String hallId, String title) {
        ListSettings list = exhibitorListBase();
        list.setListTitle(title);

        list.setSql("SELECT DISTINCT ex.id, name, ex.orderKey SortName, exu.miniIconBitmask "
                + "FROM Exhibitor ex, ExhibitorUserContent exu, Stand s WHERE ex.id = exu.id AND ex.id = s.exhibitorId AND s.hallName = " + "'" + hallId + "'"
                + " AND ex.topic = '" + AppSettings.getInstance().selectedTopic + "'"
                + " ORDER BY SortName COLLATE NOCASE");

        list.setSearchSql("SELECT DISTINCT ex.id, ex.name, ex.orderKey SortName, exu.miniIconBitmask "
                + " FROM Exhibitor ex, Stand s LEFT JOIN ExhibitorUserContent exu on ex.id = exu.id LEFT JOIN ExhibitorTag tags on tags.exhibitorId = ex.id "
                + " LEFT JOIN LinkExhibitorNewsEntry e_ne ON e_ne.exhibitorId = ex.id "
                + " LEFT JOIN NewsEntry ne ON ne.id = e_ne.newsEntryId"
                + " AND datetime('now') BETWEEN ne.displayStart AND ne.displayEnd "
                + "WHERE ex.id = s.exhibitorId AND s.hallName = " + "'" + hallId + "' "
                + " AND (ex.name LIKE '%#userinput%' OR tags.tagName LIKE '%#userinput%' OR ne.title LIKE '%#userinput%' " + searchDescriptionClause() + ")"
                + " AND ex.topic = '" + AppSettings.getInstance().selectedTopic + "'"
                + " ORDER BY SortName COLLATE NOCASE");
        list.setIndexColumnName("SortName");
        return list;
    }

    /**
     * Adds a category filter to exhibitorsByHall. In the search query the category link is a LEFT
     * JOIN, but the WHERE condition on c_ex.categoryId still keeps only exhibitors linked to that
     * category.
     */
    public static ListSettings exhibitorsByHallAndCategory(String hallId, String title, String categoryId) {
        ListSettings list = exhibitorListBase();
        list.setListTitle(title);

        list.setSql("SELECT DISTINCT ex.id, ex.name, ex.orderKey SortName, exu.miniIconBitmask "
                + "FROM Exhibitor ex, ExhibitorUserContent exu, Stand s, LinkExhibitorCategory c_ex "
                + " WHERE ex.id = exu.id "
                + "AND ex.id = s.exhibitorId "
                + "AND s.hallName = " + "'" + hallId + "'"
                + " AND ex.id = c_ex.exhibitorId AND c_ex.categoryId = '" + categoryId + "' "
                + " AND ex.topic = '" + AppSettings.getInstance().selectedTopic + "'"
                + " ORDER BY SortName COLLATE NOCASE");

        list.setSearchSql("SELECT DISTINCT ex.id, ex.name, ex.orderKey SortName, exu.miniIconBitmask "
                + " FROM Exhibitor ex, Stand s"
                + " LEFT JOIN ExhibitorUserContent exu ON ex.id = exu.id LEFT JOIN ExhibitorTag tags on tags.exhibitorId = ex.id "
                + " LEFT JOIN LinkExhibitorCategory c_ex ON c_ex.exhibitorId = ex.id "
                + " LEFT JOIN LinkExhibitorNewsEntry e_ne ON e_ne.exhibitorId = ex.id "
                + " LEFT JOIN NewsEntry ne ON ne.id = e_ne.newsEntryId"
                + " AND datetime('now') BETWEEN ne.displayStart AND ne.displayEnd "
                + "WHERE ex.id = s.exhibitorId "
                + "AND s.hallName = '" + hallId + "' "
                + "AND c_ex.categoryId = '" + categoryId + "' "
                + "AND (ex.name LIKE '%#userinput%' OR tags.tagName LIKE '%#userinput%' OR ne.title LIKE '%#userinput%' " + searchDescriptionClause() + ")"
                + " AND ex.topic = '" + AppSettings.getInstance().selectedTopic + "'"
                + " ORDER BY SortName COLLATE NOCASE");
        list.setIndexColumnName("SortName");
        return list;
    }

    /**
     * Same rows as exhibitorsByHall, but a click sends MID_SHOW_HALL instead of opening the
     * exhibitor.
     */
    public static ListSettings hallMapExhibitors(String hallId, String title) {
        ListSettings list = ListQueries.exhibitorsByHall(hallId, title);
        list.setOnClickMethodId(MessageId.MID_SHOW_HALL);
        return list;
    }

    /**
     * Exhibitors carrying one product. No SortName column is returned, so sorting and the index
     * column use name.
     */
    public static ListSettings exhibitorsByProduct(String productId, String title) {
        ListSettings list = exhibitorListBase();
        list.setListTitle(title);

        list.setSql("SELECT ex.id, ex.name, exu.miniIconBitmask FROM Exhibitor ex, ExhibitorUserContent exu, LinkExhibitorProduct ep " +
                " WHERE ex.id = exu.id AND ex.id = ep.exhibitorId  AND ep.productId = '" + productId + "'"
                + " AND ex.topic = '" + AppSettings.getInstance().selectedTopic + "'"
                + " ORDER BY name COLLATE NOCASE");

        list.setSearchSql("SELECT DISTINCT ex.id, ex.name, exu.miniIconBitmask "
                + " FROM Exhibitor ex JOIN ExhibitorUserContent exu ON ex.id = exu.id JOIN LinkExhibitorProduct ep ON ex.id = ep.exhibitorId AND ep.productId = '" + productId + "' "
                + " LEFT JOIN ExhibitorTag tags on tags.exhibitorId = ex.id "
                + " LEFT JOIN LinkExhibitorNewsEntry e_ne ON e_ne.exhibitorId = ex.id "
                + " LEFT JOIN NewsEntry ne ON ne.id = e_ne.newsEntryId"
                + " AND datetime('now') BETWEEN ne.displayStart AND ne.displayEnd "
                + "WHERE (ex.name LIKE '%#userinput%' OR tags.tagName LIKE '%#userinput%' OR ne.title LIKE '%#userinput%' " + searchDescriptionClause() + ")"
                + " AND ex.topic = '" + AppSettings.getInstance().selectedTopic + "'"
                + " ORDER BY name COLLATE NOCASE");
        list.setIndexColumnName("name");
        return list;
    }

    /**
     * Exhibitors that carry the product and are linked to at least one of the categories, whose
     * quoted list comes from CoreUtils.quoteJoin. The search query's DISTINCT folds the repeats
     * that tag, news and category joins produce.
     */
    public static ListSettings exhibitorsByProductAndCategories(String productId,
                                                                String[] categories, String title) {
        ListSettings list = exhibitorListBase();
        list.setListTitle(title);

        String categoryList = CoreUtils.quoteJoin(categories);

        list.setSql("SELECT ex.id, ex.name, exu.miniIconBitmask FROM Exhibitor ex, ExhibitorUserContent exu, LinkExhibitorProduct ep, LinkExhibitorCategory ec WHERE " +
                "ex.id = exu.id AND ex.id = ep.exhibitorId  AND ep.productId = '" + productId + "' " +
                "AND ex.id = ec.exhibitorId AND ec.categoryId IN (" + categoryList + ") " +
                "AND ex.topic = '" + AppSettings.getInstance().selectedTopic + "'" +
                " ORDER BY ex.name COLLATE NOCASE");

        list.setSearchSql("SELECT DISTINCT ex.id, ex.name, exu.miniIconBitmask "
                + " FROM Exhibitor ex JOIN ExhibitorUserContent exu ON ex.id = exu.id JOIN LinkExhibitorProduct ep ON ex.id = ep.exhibitorId AND ep.productId = '" + productId + "' "
                + " LEFT JOIN ExhibitorTag tags on tags.exhibitorId = ex.id "
                + " LEFT JOIN LinkExhibitorNewsEntry e_ne ON e_ne.exhibitorId = ex.id "
                + " LEFT JOIN LinkExhibitorCategory ec ON ec.exhibitorId = ex.id "
                + " LEFT JOIN NewsEntry ne ON ne.id = e_ne.newsEntryId"
                + " AND datetime('now') BETWEEN ne.displayStart AND ne.displayEnd "
                + "WHERE ec.categoryId IN (" + categoryList + ") "
                + "AND (ex.name LIKE '%#userinput%' OR tags.tagName LIKE '%#userinput%' OR ne.title LIKE '%#userinput%' " + searchDescriptionClause() + ")"
                + " AND ex.topic = '" + AppSettings.getInstance().selectedTopic + "'"
                + " ORDER BY ex.name COLLATE NOCASE");
        list.setIndexColumnName("name");

        return list;
    }

    /**
     * Same filter as exhibitorsByProductAndCategories plus an inner join to Stand, adding Stand,
     * Hall and the comma-joined category ids to each row; an exhibitor without a stand is left
     * out. Search and the index column are switched off, and a click sends
     * MID_SHOW_HALLPLAN_FOR_EXHIBITIONTOUR_AND_HALL.
     */
    public static ListSettings hallPlanByProductAndCategories(String productId, String[] categories, String title) {
        ListSettings list = exhibitorListBase();
        list.setListTitle(title);

        String categoryIdsJoined = CoreUtils.quoteJoin(categories);

        list.setSql("SELECT ex.id, ex.name, exu.miniIconBitmask, standName Stand, hallName Hall, '" + CoreUtils.joinCommas(categories) + "' CategoryIds " +
                "FROM Exhibitor ex, ExhibitorUserContent exu, LinkExhibitorProduct ep, LinkExhibitorCategory ec, Stand s WHERE " +
                "ex.id = exu.id AND ex.id = ep.exhibitorId  AND ep.productId = '" + productId + "' " +
                "AND ex.id = ec.exhibitorId " +
                "AND s.exhibitorId = ex.id " +
                "AND ec.categoryId IN (" + categoryIdsJoined + ") " +
                "AND ex.topic = '" + AppSettings.getInstance().selectedTopic +
                "' ORDER BY ex.name COLLATE NOCASE");
        list.setSearchSql(null);
        list.setIndexColumnName(null);

        list.setOnClickMethodId(MessageId.MID_SHOW_HALLPLAN_FOR_EXHIBITIONTOUR_AND_HALL);
        return list;
    }

    /**
     * UNION of pinned rows, with the link's topOfTheListRank as TotlOrder and a space as SortName,
     * and regular rows with TotlOrder NULL and the exhibitor's orderKey; the category id is
     * returned as CategoryId. Rows are ordered by TotlOrder, then SortName ignoring case. The
     * search returns only regular rows, matching name, tags, current news titles and optional
     * descriptions.
     */
    public static ListSettings exhibitorsByCategory(String categoryId, String title) {
        ListSettings list = exhibitorListBase();
        list.setListTitle(title);

        list.setSql("SELECT ex.id id, ex.name name, \" \" SortName, exu.miniIconBitmask miniIconBitmask, " +
                "ce.topOfTheListRank TotlOrder, '" + categoryId + "' CategoryId FROM Exhibitor ex, ExhibitorUserContent exu, LinkExhibitorCategory ce " +
                "WHERE ex.id = exu.id AND ex.id = ce.exhibitorId AND ce.categoryId " + categoryFilterClause(categoryId) + " AND TotlOrder IS NOT NULL " +
                " UNION " +
                " SELECT ex.id id, ex.name name, ex.orderKey SortName, exu.miniIconBitmask miniIconBitmask, " +
                " NULL TotlOrder, '" + categoryId + "' CategoryId FROM Exhibitor ex, ExhibitorUserContent exu JOIN LinkExhibitorCategory ce ON ex.id = ce.exhibitorId " +
                " WHERE ce.categoryId " + categoryFilterClause(categoryId) + " AND ex.id = exu.id AND ex.topic = '" + AppSettings.getInstance().selectedTopic + "'" +
                "ORDER BY TotlOrder, SortName COLLATE NOCASE");
        list.setSearchSql("SELECT DISTINCT ex.id id, ex.name name, ex.orderKey SortName, exu.miniIconBitmask, NULL TotlOrder, '" + categoryId + "' CategoryId " +
                " FROM Exhibitor ex JOIN ExhibitorUserContent exu ON ex.id = exu.id JOIN LinkExhibitorCategory ce ON ex.id = ce.exhibitorId AND ce.categoryId " + categoryFilterClause(categoryId)
                + " LEFT JOIN ExhibitorTag tags on tags.exhibitorId = ex.id "
                + " LEFT JOIN LinkExhibitorNewsEntry e_ne ON e_ne.exhibitorId = ex.id "
                + " LEFT JOIN NewsEntry ne ON ne.id = e_ne.newsEntryId"
                + " AND datetime('now') BETWEEN ne.displayStart AND ne.displayEnd "
                + "WHERE (name LIKE '%#userinput%' OR tagName LIKE '%#userinput%' OR ne.title LIKE '%#userinput%' " + searchDescriptionClause() + ") "
                + "AND ex.topic = '" + AppSettings.getInstance().selectedTopic + "' ORDER BY TotlOrder, SortName COLLATE NOCASE");
        list.setIndexColumnName("SortName");

        return list;
    }

    /**
     * Like exhibitorsAlphabetical, limited to a set of categories: a link rank of 0 or more pins
     * an exhibitor with a space SortName, and every matching exhibitor also appears with TotlOrder
     * 999999, so a ranked exhibitor shows twice. The LEFT JOIN to Stand adds Hall and Stand
     * columns, NULL for exhibitors without a stand and one row per stand otherwise. A click opens
     * the hall plan for the exhibition tour.
     */
    public static ListSettings exhibitorsByCategories(String[] categories, String title) {
        ListSettings list = exhibitorListBase();
        list.setListTitle(title);

        String categoryIds = CoreUtils.joinCommas(categories);
        String categoryIdsJoined = CoreUtils.quoteJoin(categories);

        list.setSql("SELECT ex.id id, ex.name name, \" \" SortName, exu.miniIconBitmask miniIconBitmask, " +
                "ce.TopOfTheListRank TotlOrder, '" + categoryIds + "' CategoryIds, " +
                " s.hallName Hall, s.standName Stand FROM Exhibitor ex, ExhibitorUserContent exu, LinkExhibitorCategory ce " +
                " LEFT JOIN Stand s on ex.id = s.exhibitorId " +
                "WHERE ex.id = exu.id AND ex.id = ce.exhibitorId AND ce.categoryId IN (" + categoryIdsJoined + ") " +
                " AND TotlOrder >= 0 " +
                " UNION " +
                " SELECT ex.id id, ex.name name, ex.orderKey SortName, exu.miniIconBitmask miniIconBitmask, " +
                " 999999 TotlOrder, '" + categoryIds + "' CategoryIds, " +
                " s.hallName Hall, s.standName Stand FROM Exhibitor ex JOIN ExhibitorUserContent exu ON ex.id = exu.id " +
                " JOIN LinkExhibitorCategory ce ON ex.id = ce.exhibitorId " +
                " LEFT JOIN Stand s on ex.id = s.exhibitorId " +
                "WHERE ce.categoryId IN (" + categoryIdsJoined + ") AND ex.topic = '" +
                AppSettings.getInstance().selectedTopic + "' ORDER BY TotlOrder, SortName COLLATE NOCASE");
        list.setSearchSql("SELECT DISTINCT ex.id id, ex.name name, ex.orderKey SortName, exu.miniIconBitmask miniIconBitmask, " +
                " 999999 TotlOrder, '" + categoryIds + "' CategoryIds, " +
                " s.hallName Hall, s.standName Stand FROM Exhibitor ex JOIN ExhibitorUserContent exu ON ex.id = exu.id " +
                " JOIN LinkExhibitorCategory ce ON ex.id = ce.exhibitorId AND ce.categoryId  IN (" + categoryIdsJoined + ") "
                + " LEFT JOIN ExhibitorTag tags on tags.exhibitorId = ex.id "
                + " LEFT JOIN Stand s on ex.id = s.exhibitorId "
                + " LEFT JOIN LinkExhibitorNewsEntry e_ne ON e_ne.exhibitorId = ex.id "
                + " LEFT JOIN NewsEntry ne ON ne.id = e_ne.newsEntryId"
                + " AND datetime('now') BETWEEN ne.displayStart AND ne.displayEnd "
                + "WHERE (name LIKE '%#userinput%' OR tagName LIKE '%#userinput%' OR ne.title LIKE '%#userinput%' " + searchDescriptionClause() + ") "
                + "AND ex.topic = '" + AppSettings.getInstance().selectedTopic + "' ORDER BY TotlOrder, SortName COLLATE NOCASE");
        list.setIndexColumnName("SortName");

        list.setOnClickMethodId(MessageId.MID_SHOW_HALLPLAN_FOR_EXHIBITIONTOUR_AND_HALL);
        return list;
    }

    /**
     * Products offered by at least one exhibitor in the categories, reached product to exhibitor
     * through LinkExhibitorProduct and exhibitor to category through LinkExhibitorCategory. GROUP
     * BY p.id folds the one row per exhibitor and link into one row per product. Everything else
     * comes from productList; only title, SQL, search SQL and click message change.
     */
    public static ListSettings productsByCategories(String[] categories, String title) {
        String categoryIds = CoreUtils.joinCommas(categories);
        String categoryIdsJoined = CoreUtils.quoteJoin(categories);

        ListSettings list = productList();
        list.setListTitle(title);

        list.setSql(" SELECT p.id, p.id ProductId, p.name ProductName, '" + categoryIds + "' CategoryIds FROM Product p " +
                " JOIN LinkExhibitorProduct ex_p " +
                " ON ex_p.productId = p.id " +
                " JOIN LinkExhibitorCategory c_ex " +
                " ON c_ex.exhibitorId = ex_p.exhibitorId " +
                " WHERE c_ex.categoryId IN (" + categoryIdsJoined + ") "
                + "AND p.topic = '" + AppSettings.getInstance().selectedTopic + "'" +
                "GROUP BY p.id ORDER BY p.name COLLATE NOCASE");

        list.setSearchSql("SELECT p.id, p.id ProductId, p.name ProductName, '" + categoryIds + "' CategoryIds "
                + "FROM Product p JOIN LinkExhibitorProduct ex_p ON ex_p.productId = p.id "
                + " JOIN LinkExhibitorCategory c_ex ON c_ex.exhibitorId = ex_p.exhibitorId "
                + " WHERE c_ex.categoryId IN (" + categoryIdsJoined + ") "
                + " AND p.topic = '" + AppSettings.getInstance().selectedTopic + "' "
                + "AND p.name LIKE '%#userinput%' GROUP BY p.id ORDER BY p.name COLLATE NOCASE");

        list.setOnClickMethodId(MessageId.MID_SHOW_EXHIBITORS_FOR_EXHIBITIONTOUR_BY_PRODUCT);

        return list;
    }

    /**
     * Same SQL and search SQL as productsByCategories; only the click message differs,
     * MID_SHOW_EXHIBITOR_LIST_BY_PRODUCT.
     */
    public static ListSettings productSearchByCategories(String[] categories, String title) {
        String categoryIds = CoreUtils.joinCommas(categories);
        String categoryIdsJoined = CoreUtils.quoteJoin(categories);

        ListSettings list = productList();
        list.setListTitle(title);

        list.setSql(" SELECT p.id, p.id ProductId, p.name ProductName, '" + categoryIds + "' CategoryIds FROM Product p " +
                " JOIN LinkExhibitorProduct ex_p " +
                " ON ex_p.productId = p.id " +
                " JOIN LinkExhibitorCategory c_ex " +
                " ON c_ex.exhibitorId = ex_p.exhibitorId " +
                " WHERE c_ex.categoryId IN (" + categoryIdsJoined + ") "
                + "AND p.topic = '" + AppSettings.getInstance().selectedTopic + "'" +
                "GROUP BY p.id ORDER BY p.name COLLATE NOCASE");

        list.setSearchSql("SELECT p.id, p.id ProductId, p.name ProductName, '" + categoryIds + "' CategoryIds "
                + "FROM Product p JOIN LinkExhibitorProduct ex_p ON ex_p.productId = p.id "
                + " JOIN LinkExhibitorCategory c_ex ON c_ex.exhibitorId = ex_p.exhibitorId "
                + " WHERE c_ex.categoryId IN (" + categoryIdsJoined + ") "
                + " AND p.topic = '" + AppSettings.getInstance().selectedTopic + "' "
                + "AND p.name LIKE '%#userinput%' GROUP BY p.id ORDER BY p.name COLLATE NOCASE");
        list.setOnClickMethodId(MessageId.MID_SHOW_EXHIBITOR_LIST_BY_PRODUCT);
        return list;
    }

    /**
     * Exhibitors of one country linked to any of the categories, with Hall and Stand from a LEFT
     * JOIN to Stand and the comma-joined category ids as a constant column. The country is
     * quote-doubled for SQL and is also the title. A click opens the hall plan for the exhibition
     * tour.
     */
    public static ListSettings exhibitorsByCountryAndCategories(String country, String[] categories) {
        String categoryIds = CoreUtils.joinCommas(categories);
        String categoryIdsJoined = CoreUtils.quoteJoin(categories);

        ListSettings list = exhibitorListBase();
        list.setListTitle(country);

        list.setSql("SELECT ex.id, name, ex.orderKey SortName, exu.miniIconBitmask, '" + categoryIds + "' CategoryIds, " +
                " s.hallName Hall, s.standName Stand FROM Exhibitor ex " +
                " LEFT JOIN ExhibitorUserContent exu " +
                " ON ex.id = exu.id  " +
                " LEFT JOIN Stand s on ex.id = s.exhibitorId " +
                "JOIN LinkExhibitorCategory c_ex " +
                "ON c_ex.exhibitorId = ex.id " +
                " WHERE country = '" + country.replaceAll("'", "''") + "' "
                + " AND c_ex.categoryId IN (" + categoryIdsJoined + ") "
                + " AND ex.topic = '" + AppSettings.getInstance().selectedTopic + "'" +
                " ORDER BY SortName COLLATE NOCASE");

        list.setSearchSql("SELECT DISTINCT ex.id, ex.name, ex.orderKey SortName, exu.miniIconBitmask, '" + categoryIds + "' CategoryIds, " +
                " s.hallName Hall, s.standName Stand " +
                " FROM Exhibitor ex LEFT JOIN ExhibitorUserContent exu ON ex.id = exu.id " +
                " LEFT JOIN ExhibitorTag tags on tags.exhibitorId = ex.id " +
                " JOIN LinkExhibitorCategory c_ex ON c_ex.exhibitorId = ex.id " +
                " LEFT JOIN Stand s on ex.id = s.exhibitorId "
                + " LEFT JOIN LinkExhibitorNewsEntry e_ne ON e_ne.exhibitorId = ex.id "
                + " LEFT JOIN NewsEntry ne ON ne.id = e_ne.newsEntryId"
                + " AND datetime('now') BETWEEN ne.displayStart AND ne.displayEnd "
                + "WHERE country = '" + country.replaceAll("'", "''") + "' "
                + " AND c_ex.categoryId IN (" + categoryIdsJoined + ") "
                + " AND (ex.name LIKE '%#userinput%' OR tags.tagName LIKE '%#userinput%' OR ne.title LIKE '%#userinput%' " + searchDescriptionClause() + ")"
                + " AND ex.topic = '" + AppSettings.getInstance().selectedTopic + "'"
                + " ORDER BY SortName COLLATE NOCASE");

        list.setIndexColumnName("SortName");
        list.setOnClickMethodId(MessageId.MID_SHOW_HALLPLAN_FOR_EXHIBITIONTOUR_AND_HALL);
        return list;
    }

    /**
     * Halls holding a stand of an exhibitor in any of the categories, built on allHallsList. Halls
     * outside the localized-name set get the hall resource, not hallname_prefix, as prefix. GROUP
     * BY s.hallDisplayName gives one row per display name; hallSortId is returned but the query
     * has no ORDER BY.
     */
    public static ListSettings hallsByCategories(final String[] categories, String title) {
        String categoryIds = CoreUtils.joinCommas(categories);
        String categoryIdsJoined = CoreUtils.quoteJoin(categories);

        ListSettings list = allHallsList();
        list.setListTitle(title);

        String prefix = CoreUtils.getResString(StringResourceIds.hall) + " ";
        String nativeNames = CoreUtils.joinWithSeparator(AppSettings.getInstance().createLocalizedNames().keySet(), "','");
        nativeNames = "'" + nativeNames;
        nativeNames += "'";
        list.setSql("SELECT DISTINCT hallName id, CASE WHEN hallName IN (" + nativeNames + ") THEN s.hallDisplayName ELSE '" + prefix + "' || s.hallDisplayName END AS name, "
                + "hallName Hall, hallSortId, '" + categoryIds + "' CategoryIds FROM Stand s JOIN Exhibitor ex ON s.exhibitorId = ex.id "
                + " JOIN LinkExhibitorCategory c_ex "
                + "ON c_ex.exhibitorId = ex.id "
                + " WHERE hallName not null AND s.hallDisplayName not null AND s.hallDisplayName <> '' "
                + "AND c_ex.categoryId IN (" + categoryIdsJoined + ") "
                + " AND s.topic = '" + AppSettings.getInstance().selectedTopic + "'" +
                " GROUP BY s.hallDisplayName ");

        list.setOnClickMethodId(MessageId.MID_SHOW_HALLPLAN_FOR_EXHIBITIONTOUR_AND_HALL);
        return list;
    }

    /**
     * Same hall rows as hallList, with an extra Hall column holding the raw hallName and the hall
     * resource as prefix, sorted by hallSortId; a click sends MID_SHOW_HALL.
     */
    public static ListSettings hallPlanList(String title) {
        ListSettings list = ListQueries.allHallsList();

        String prefix = CoreUtils.getResString(StringResourceIds.hall) + " ";
        String nativeNames = CoreUtils.joinWithSeparator(AppSettings.getInstance().createLocalizedNames().keySet(), "','");
        nativeNames = "'" + nativeNames;
        nativeNames += "'";
        list.setSql("SELECT DISTINCT hallName id, CASE WHEN hallName IN (" + nativeNames + ") THEN hallDisplayName ELSE '" + prefix + "' || hallDisplayName END AS name, "
                + "hallName Hall FROM Stand s "
                + " WHERE hallName not null AND hallDisplayName not null AND hallDisplayName <> '' "
                + " AND s.topic = '" + AppSettings.getInstance().selectedTopic + "'" +
                " ORDER BY hallSortId ");
        list.setOnClickMethodId(MessageId.MID_SHOW_HALL);
        return list;
    }

    /**
     * Base for subevent lists. Its SQL joins, with UNION ALL, subevents of events whose
     * isMergeDates is 0, without those of type break (a NULL type is kept), and one row per
     * EventSplitByDay entry, marked isEvent 1 with speaker '-' and isFulltime 0. Inner joins drop
     * subevents without user content or event link. Rows sort by date, full-day rows first since
     * isFulltime 1 sorts before 0 descending, then start time.
     */
    public static ListSettings subeventList(String title) {
        ListSettings list = new ListSettings();
        list.setListTitle(title);
        list.setListLayoutId(LayoutIds.categorylist);
        list.setSql("SELECT  se.id id, se.startDate startDate, se.startTime startTime, se.endTime endTime, "
                + "se.isFulltime isFulltime,  se.name name, l.name location, se.speaker speaker, "
                + "se.teaserText teaserText, seu.miniIconBitmask miniIconBitmask, 0 isEvent, e2.name eventname "
                + "FROM Subevent se "
                + "JOIN SubeventUserContent seu ON se.id = seu.id join LinkEventSubevent e_s on se.id = e_s.subeventId "
                + "LEFT JOIN Location l ON l.id = se.locationId JOIN EVENT e2 ON e2.id = e_s.eventId " +
                "WHERE e2.isMergeDates = 0 "
                + "AND (se.type <> 'break' OR se.type is null) "
                + " AND se.topic = '" + AppSettings.getInstance().selectedTopic + "'" +
                " UNION ALL "
                + "SELECT e.id id, esplit.startDate startDate, esplit.startTime startTime, "
                + "esplit.endTime endTime, 0 isFulltime,  e.name name, l2.name location, "
                + "'-' speaker, e.teaserText teaserText, eu.miniIconBitmask miniIconBitmask, 1 isEvent, e.name eventname "
                + "FROM EventSplitByDay esplit LEFT JOIN Location l2 ON l2.id = e.locationId JOIN Event e ON esplit.eventId = e.id "
                + "JOIN EventUserContent eu ON e.id = eu.id "
                + "WHERE e.topic = '" + AppSettings.getInstance().selectedTopic + "'"
                + " ORDER BY startDate ASC, isFulltime DESC, startTime ASC");
        // startTime and endTime both map to listitem_time_string; the arrays align index by index.
        // Derived lists replace the SQL but keep this mapping, so their SQL has to return these
        // column names.
        list.setUiMappingFrom(new String[]{"startDate", "startTime", "endTime", "name",
                "location", "teaserText", "miniIconBitmask", "eventname", "isFulltime"});
        list.setUiMappingTo(new int[]{
                ViewIds.listitem_longdate,
                ViewIds.listitem_time_string,
                ViewIds.listitem_time_string,
                ViewIds.listitem_subeventtitle,
                ViewIds.listitem_subeventlocation,
                ViewIds.listitem_subeventdescription,
                ViewIds.ivMiniSubeventFavorite,
                ViewIds.listitem_subevent_parent_name,
                ViewIds.listitem_is_fulltime
        });
        list.setListItemLayoutId(LayoutIds.subeventitem);
        list.setUiBinderIds(new int[]{
                ViewBinderType.DATE.getCode(),
                ViewBinderType.HIDE_EMPTY_FIELDS.getCode(),
                ViewBinderType.MINIICON.getCode()
        });

        list.setOnClickMethodId(MessageId.MID_SHOW_SUBEVENT);
        return list;
    }

    /**
     * Programme entry point: subevent dates titled with the btn_programme resource.
     */
    public static ListSettings programmeList() {
        return subeventDatesList(CoreUtils.getResString(StringResourceIds.btn_programme));
    }

    /**
     * Distinct subevent start dates of the topic, each serving as its own id; DateViewBinder
     * renders listitem_date and a click sends MID_SHOW_SUBEVENT_LIST_BY_DATE.
     */
    public static ListSettings subeventDatesList(String title) {
        ListSettings list = new ListSettings();
        list.setListTitle(title);
        list.setListLayoutId(LayoutIds.categorylist);
        list.setListItemLayoutId(LayoutIds.dateitem);
        list.setUiMappingFrom(new String[]{"startDate"});
        list.setUiMappingTo(new int[]{ViewIds.listitem_date});
        list.setSql("SELECT DISTINCT startDate id, startDate FROM Subevent WHERE topic = '" + AppSettings.getInstance().selectedTopic + "' ORDER BY startDate");
        list.setOnClickMethodId(MessageId.MID_SHOW_SUBEVENT_LIST_BY_DATE);
        list.setUiBinderIds(new int[]{DateViewBinder.TYPE.getCode()});
        return list;
    }

    /**
     * Distinct start dates of subevents linked to one subevent category, or to a NULL category
     * when category is null.
     */
    public static ListSettings subeventDatesByCategory(String category, String title) {
        ListSettings list = new ListSettings();
        list.setListTitle(title);
        list.setListLayoutId(LayoutIds.categorylist);
        list.setListItemLayoutId(LayoutIds.dateitem);
        list.setUiMappingFrom(new String[]{"startDate"});
        list.setUiMappingTo(new int[]{ViewIds.listitem_date});
        list.setSql("SELECT DISTINCT StartDate id ,"
                + " StartDate "
                + " FROM Subevent se"
                + " JOIN LinkSubeventSubeventCategory se_sec"
                + " ON se_sec.subeventId = se.id"
                + " WHERE se_sec.subeventCategoryId "
                + categoryFilterClause(category)
                + " AND se.topic = '" + AppSettings.getInstance().selectedTopic + "'"
                + " ORDER BY StartDate");
        list.setOnClickMethodId(MessageId.MID_SHOW_SUBEVENT_LIST_BY_DATE);
        list.setUiBinderIds(new int[]{DateViewBinder.TYPE.getCode()});
        return list;
    }

    /**
     * Locations of the topic by name, with a name search on the location column; a click sends
     * MID_SHOW_SUBEVENT_LIST_BY_LOCATION.
     */
    public static ListSettings subeventsByLocation(String title) {
        ListSettings list = new ListSettings();
        list.setListTitle(title);
        list.setListLayoutId(LayoutIds.categorylist);

        list.setListItemLayoutId(LayoutIds.drilldownitem);
        list.setSql("SELECT DISTINCT l.id, l.name location FROM Location l WHERE l.topic = '" + AppSettings.getInstance().selectedTopic + "' ORDER BY l.name ASC");

        list.setSearchSql("SELECT DISTINCT l.id, l.name location FROM Location l WHERE l.name LIKE '%#userinput%' "
                + "AND l.topic = '" + AppSettings.getInstance().selectedTopic + "'"
                + " ORDER BY l.name ASC");

        list.setOnClickMethodId(MessageId.MID_SHOW_SUBEVENT_LIST_BY_LOCATION);
        list.setUiMappingFrom(new String[]{"location"});
        list.setUiMappingTo(new int[]{ViewIds.listitem_name});
        list.setUiBinderIds(new int[]{DateViewBinder.TYPE.getCode()});

        return list;
    }

    /**
     * Filters by location name: l.name is compared with title, which is also the list title. The
     * join with LinkSubeventSubeventCategory keeps only subevents with at least one category, and
     * DISTINCT removes the repeats that several categories produce. No ORDER BY is applied.
     */
    public static ListSettings subeventsByLocationAndTitle(String locationId, String title) {
        // SQL Abfrage, um alle Subevents zu einem bestimmten Veranstaltungsort anzuzeigen
        ListSettings list = subeventList(title);
        list.setSql("SELECT DISTINCT  se.id, se.startDate, se.startTime, se.endTime, "
                + "se.isFulltime,  se.name, l.name location, se.speaker, "
                + "se.teaserText, seu.miniIconBitmask, 0 isEvent, e2.name eventname FROM Subevent se "
                + "LEFT JOIN SubeventUserContent seu ON se.id = seu.id "
                + "LEFT JOIN Location l on l.id = se.locationId "
                + "JOIN LinkEventSubevent e_s on se.id = e_s.subeventId "
                + "JOIN EVENT e2 ON e2.id = e_s.eventId "
                + "JOIN LinkSubeventSubeventCategory se_sec "
                + "ON se_sec.subeventId = se.id WHERE l.name = '" + title + "' "
                + "AND l.topic = '" + AppSettings.getInstance().selectedTopic + "'");
        return list;
    }

    /**
     * Passes its argument as the event category id and uses the btn_programme resource as title.
     */
    public static ListSettings subeventDatesByCategoryAndTitleDefault(String title) {
        return subeventDatesByEventCategory(title, CoreUtils.getResString(StringResourceIds.btn_programme));
    }

    /**
     * Dates on which subevents of events in the category start. The category id is repeated as a
     * constant eventCategoryId column on every date row; DISTINCT works on the whole row, so each
     * date still appears once. A null id selects events linked to a NULL category through IS NULL.
     */
    public static ListSettings subeventDatesByEventCategory(String eventCategoryId, String title) {
        ListSettings list = new ListSettings();
        list.setListTitle(title);
        list.setListLayoutId(LayoutIds.categorylist);
        list.setListItemLayoutId(LayoutIds.dateitem);
        list.setUiMappingFrom(new String[]{"startDate"});
        list.setUiMappingTo(new int[]{ViewIds.listitem_date});
        list.setSql("SELECT DISTINCT se.startDate id , se.startDate, '" + eventCategoryId + "' eventCategoryId "
                + " FROM Subevent se"
                + " JOIN LinkEventSubevent e_se"
                + " ON se.id = e_se.subeventId"
                + " JOIN LinkEventEventCategory e_ec ON e_se.eventId = e_ec.eventId"
                + " WHERE e_ec.eventCategoryId " + categoryFilterClause(eventCategoryId)
                + " AND se.topic = '" + AppSettings.getInstance().selectedTopic + "' ORDER BY startDate");
        list.setOnClickMethodId(MessageId.MID_SHOW_SUBEVENT_LIST_BY_DATE_AND_EVENTCATEGORY);
        list.setUiBinderIds(new int[]{DateViewBinder.TYPE.getCode()});
        return list;
    }

    /**
     * Same as subeventDatesByEventCategory with the btn_programme resource as title.
     */
    public static ListSettings subeventDatesByEventCategoryDefault(String eventCategoryId) {
        return subeventDatesByEventCategory(eventCategoryId, CoreUtils.getResString(StringResourceIds.btn_programme));
    }

    /**
     * Start dates of one event's subevents, with eventId as a constant column;
     * categoryFilterClause serves for the event id too, so null yields IS NULL.
     */
    public static ListSettings subeventDatesByEvent(String eventId, String title) {
        ListSettings list = new ListSettings();
        list.setListTitle(title);
        list.setListLayoutId(LayoutIds.categorylist);
        list.setListItemLayoutId(LayoutIds.dateitem);
        list.setUiMappingFrom(new String[]{"startDate"});
        list.setUiMappingTo(new int[]{ViewIds.listitem_date});
        list.setSql("SELECT DISTINCT se.startDate id , se.startDate, '" + eventId + "' eventId "
                + " FROM Subevent se"
                + " JOIN LinkEventSubevent e_se"
                + " ON se.id = e_se.subeventId"
                + " WHERE e_se.eventId " + categoryFilterClause(eventId)
                + " AND se.topic = '" + AppSettings.getInstance().selectedTopic + "' ORDER BY startDate");
        list.setOnClickMethodId(MessageId.MID_SHOW_SUBEVENT_LIST_BY_DATE_AND_EVENT);
        list.setUiBinderIds(new int[]{DateViewBinder.TYPE.getCode()});
        return list;
    }

    /**
     * Formats the date as yyyy-MM-dd in the default time zone and delegates to subeventsOnDay.
     */
    public static ListSettings subeventsOnDate(Date date) {
        SimpleDateFormat sdfDF = new SimpleDateFormat("yyyy-MM-dd");
        return subeventsOnDay(sdfDF.format(date));
    }

    /**
     * Expects an ISO date string; the title is its medium local form through CoreUtils. Start
     * dates are compared for exact text equality, so a stored start date matches only if it has
     * exactly the midnight form built below.
     */
    public static ListSettings subeventsOnDay(String isodate) {
        ListSettings list = subeventList(CoreUtils.isoToMediumLocalDate(isodate));
        // For isodate YYYY-MM-DD the compared value is YYYY-MM-DD 00:00:00.000000; subevent and
        // event-day rows both use it.
        String startDate = isodate + " 00:00:00.000000";
        // Der umfangreiche SQL Befehl, um Unterveranstaltungen, welche auf einen bestimmten
        // Tag fallen, zu finden
        String subeventQuery = "SELECT  se.id id, se.startDate startDate, se.startTime startTime, "
                + "se.endTime endTime, se.isFulltime isFulltime,  se.name name, l.name location, se.speaker speaker, "
                + "se.teaserText teaserText, seu.miniIconBitmask miniIconBitmask, 0 isEvent, e2.name eventname "
                + "FROM Subevent se JOIN SubeventUserContent seu ON se.id = seu.id "
                + "join LinkEventSubevent e_s on se.id = e_s.subeventId LEFT JOIN Location l ON l.id = se.locationId "
                + "JOIN EVENT e2 ON e2.id = e_s.eventId  WHERE e2.isMergeDates = 0 "
                + "AND (se.type <> 'break' OR se.type is null)"
                + " AND se.topic = '" + AppSettings.getInstance().selectedTopic + "'"
                + " AND se.startDate = '" + startDate + "' ";
        // Starts with UNION ALL so it can be appended to subeventQuery as it stands. The date
        // condition sits in the ON clause of the inner Event join, where it filters the same as in
        // WHERE.
        String eventQuery = " UNION ALL "
                + "SELECT e.id id, esplit.startDate startDate, esplit.startTime startTime, "
                + "esplit.endTime endTime, 0 isFulltime,  e.name name, l2.name location, "
                + "'-' speaker, e.teaserText teaserText, eu.miniIconBitmask miniIconBitmask, 1 isEvent, e.name eventname "
                + "FROM EventSplitByDay esplit "
                + "LEFT JOIN Location l2 ON l2.id = e.locationId JOIN Event e ON esplit.eventId = e.id "
                + "JOIN EventUserContent eu ON e.id = eu.id "
                + " AND esplit.startDate = '" + startDate + "' "
                + "WHERE e.topic = '" + AppSettings.getInstance().selectedTopic + "'";
        String unionQuery = subeventQuery + eventQuery;
        list.setSql(unionQuery + " ORDER BY startDate ASC, isFulltime DESC, startTime ASC");
        // Each LIKE is appended right after the half it belongs to: the subevent condition ends
        // subeventQuery's WHERE clause and the event condition ends eventQuery's, so both halves
        // are filtered before the shared ORDER BY.
        list.setSearchSql(subeventQuery
                + " AND se.name LIKE '%#userinput%' "
                + eventQuery
                + " AND e.name LIKE '%#userinput%'"
                + " ORDER BY startDate ASC, isFulltime DESC, startTime ASC");
        return list;
    }

    /**
     * Splits one timestamp into yyyy-MM-dd and HH:mm in the default time zone and delegates.
     */
    public static ListSettings subeventsAtTime(Date time) {
        SimpleDateFormat sdfDF = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdfTF = new SimpleDateFormat("HH:mm");
        return subeventsAtTimeOnDay(sdfDF.format(time), sdfTF.format(time));
    }

    /**
     * Subevents and event days on the given date that are running at startTime: started at or
     * before it and ending strictly after it, with a NULL start or end treated as open. At 10:30 a
     * session from 10:00 to 11:00 matches and one ending at 10:30 does not. Times compare as text,
     * which orders correctly for zero-padded HH:mm values. startDate is compared as given, with no
     * time appended.
     */
    public static ListSettings subeventsAtTimeOnDay(String startDate, String startTime) {
        ListSettings list = subeventList(CoreUtils.isoToMediumLocalDate(startDate));
        // Der umfangreiche SQL Befehl, um Unterveranstaltungen, welche auf einen bestimmten
        //Tag und eine bestimmte Zeit fallen, zu finden
        list.setSql("SELECT  se.id, se.startDate, se.startTime, se.endTime, "
                + "se.isFulltime,  se.name, l.name location, se.speaker, "
                + "se.teaserText, seu.miniIconBitmask, 0 isEvent, e2.name eventname FROM Subevent se "
                + "JOIN SubeventUserContent seu ON se.id = seu.id join LinkEventSubevent e_s on se.id = e_s.subeventId "
                + "LEFT JOIN Location l ON l.id = se.locationId JOIN EVENT e2 ON e2.id = e_s.eventId  "
                + "WHERE e2.isMergeDates = 0 "
                + "AND (se.type <> 'break' OR se.type is null)"
                + " AND se.topic = '" + AppSettings.getInstance().selectedTopic + "'"
                + " AND se.startDate = '" + startDate + "' AND "
                + "(se.startTime is NULL OR se.startTime <= '" + startTime + "') AND "
                + "(se.endTime is NULL OR se.endTime >'" + startTime + "') "
                + "UNION ALL "
                + "SELECT e.id, esplit.startDate, esplit.startTime, "
                + "esplit.endTime, 0 isFulltime,  e.name, l2.name location, "
                + "'-' speaker, e.teaserText, eu.miniIconBitmask, 1 isEvent, e.name eventname "
                + "FROM EventSplitByDay esplit "
                + "LEFT JOIN Location l2 ON l2.id = e.locationId JOIN EventUserContent eu ON e.id = eu.id "
                + "JOIN Event e ON esplit.eventId = e.id "
                + " AND esplit.startDate = '" + startDate + "' AND "
                + "(esplit.startTime is NULL OR esplit.startTime <= '" + startTime + "') AND "
                + "(esplit.endTime is NULL OR esplit.endTime > '" + startTime + "') "
                + "WHERE e.topic = '" + AppSettings.getInstance().selectedTopic + "'");
        return list;
    }

    /**
     * Only the date of from is used; from and to give the start-time window and reference a
     * 15-minute check. A subevent matches if it starts between from and to inclusive, or started
     * at or before reference and ends after reference plus 15 minutes. With from 10:00, to 11:00
     * and reference 10:00, a session 09:30 to 10:20 matches while one 09:30 to 10:10 does not.
     * Event days are not included here.
     */
    public static ListSettings subeventsInTimeRange(
            Date reference, Date from, Date to, String categoryId, String title) {
        ListSettings list = subeventList(title);

        SimpleDateFormat sdfDF = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdfTF = new SimpleDateFormat("HH:mm");
        String date = sdfDF.format(from);
        String startMinTime = sdfTF.format(from);
        String startMaxTime = sdfTF.format(to);

        String checkStartTime = sdfTF.format(reference);
        // 15 * 60 * 1000 is 900000 ms, fifteen minutes; near midnight the resulting HH:mm text
        // wraps to the early morning.
        String checkEndTime = sdfTF.format(new Date(reference.getTime() + 15 * 60 * 1000));

        // The empty string leaves the category condition out; the inner join with
        // LinkSubeventSubeventCategory still keeps only subevents with some category, and DISTINCT
        // removes the repeats.
        String category = "";
        if (categoryId != null) {
            category = "AND se_sec.SubeventCategoryId = '" + categoryId + "' ";
        }

        list.setSql("SELECT DISTINCT se.id, se.startDate, se.startTime, se.endTime, "
                + "se.isFulltime, se.name, l.name location, se.speaker, "
                + "se.teaserText, seu.miniIconBitmask, 0 isEvent, e2.name eventname "
                + "FROM Subevent se "
                + "LEFT JOIN SubeventUserContent seu ON se.id = seu.id "
                + " LEFT JOIN Location l ON l.id = se.locationId JOIN LinkEventSubevent e_s ON se.id = e_s.subeventId "
                + "JOIN EVENT e2 ON e2.id = e_s.eventId JOIN LinkSubeventSubeventCategory se_sec ON se_sec.subeventId = se.id "
                + "WHERE e2.isMergeDates = 0 AND (se.type <> 'break' OR se.type is null) "
                + " AND se.topic = '" + AppSettings.getInstance().selectedTopic + "' " + category
                + "AND se.startDate = '" + date + "' AND "
                + "("
                + "(se.startTime >= '" + startMinTime + "' AND se.startTime <= '" + startMaxTime + "') OR "
                + "(se.startTime <= '" + checkStartTime + "' AND se.endTime > '" + checkEndTime + "')"
                + ")"
        );
        return list;
    }

    /**
     * Subevents and event days on now's date that start strictly after now and at most min minutes
     * later, plus those with a NULL start time. For now 10:50 and min 20 the window is above 10:50
     * up to 11:10. If the added minutes pass midnight the end text wraps, e.g. 23:50 plus 20 gives
     * 00:10, and no time is both above 23:50 and at most 00:10, so only rows with a NULL start
     * remain.
     */
    public static ListSettings subeventsWithinMinutes(Date now, int min) {
        SimpleDateFormat sdfDF = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdfTF = new SimpleDateFormat("HH:mm");
        String startDate = sdfDF.format(now);
        String startTime = sdfTF.format(now);
        String title = CoreUtils.isoToMediumLocalDate(startDate);

        Calendar cal = Calendar.getInstance();
        cal.setTime(now);
        cal.add(Calendar.MINUTE, min);

        String plusEndTime = sdfTF.format(cal.getTime());

        ListSettings list = subeventList(title);
        list.setSql("SELECT  se.id, se.startDate, se.startTime, se.endTime, "
                + "se.isFulltime,  se.name, l.name location, se.speaker, "
                + "se.teaserText, seu.miniIconBitmask, 0 isEvent, e2.name eventname "
                + "FROM Subevent se "
                + "LEFT JOIN SubeventUserContent seu ON se.id = seu.id "
                + "LEFT JOIN Location l ON l.id = se.locationId JOIN LinkEventSubevent e_s on se.id = e_s.subeventId "
                + "JOIN EVENT e2 ON e2.id = e_s.eventId  "
                + "WHERE e2.isMergeDates = 0 AND (se.type <> 'break' OR se.type is null)"
                + " AND se.topic = '" + AppSettings.getInstance().selectedTopic + "'"
                + " AND se.startDate = '" + startDate + "' "
                + "AND (se.startTime is NULL "
                + "OR (se.startTime > '" + startTime + "' AND se.startTime <= '" + plusEndTime + "')) "
                + "UNION ALL "
                + "SELECT e.id, esplit.startDate, esplit.startTime, "
                + "esplit.endTime, 0 isFulltime,  e.name, l2.name location, "
                + "'-' speaker, e.teaserText, eu.miniIconBitmask, 1 isEvent, e.name eventname "
                + "FROM EventSplitByDay esplit "
                + "LEFT JOIN Location l2 ON l2.id = e.locationId "
                + "JOIN EventUserContent eu ON e.id = eu.id JOIN Event e ON esplit.eventId = e.id "
                + " AND esplit.startDate = '" + startDate + "' "
                + "AND (esplit.startTime is NULL OR "
                + "(esplit.startTime > '" + startTime + "' AND esplit.startTime <= '" + plusEndTime + "')) "
                + "WHERE e.topic = '" + AppSettings.getInstance().selectedTopic + "'");
        return list;
    }

    /**
     * locationTitle is compared with ev_sub.eventId, so the list holds the subevents of that event
     * id, sorted by date, full-day first, then time. The search reuses the same base and adds a
     * name condition before the ORDER BY.
     */
    public static ListSettings subeventsByLocationOnDay(String locationTitle, String title) {
        ListSettings list = subeventList(title);
        String base = "SELECT sub.id, sub.startDate, sub.startTime, sub.endTime, "
                + "sub.isFulltime,  sub.name, l.name location, sub.speaker, "
                + "sub.teaserText, subu.miniIconBitmask, ev.name eventname "
                + "FROM Subevent sub LEFT JOIN SubeventUserContent subu ON sub.id = subu.id "
                + "LEFT JOIN Location l ON l.id = sub.locationId "
                + "JOIN LinkEventSubevent ev_sub ON sub.id =  ev_sub.subeventId "
                + "LEFT JOIN Event ev ON ev.id = ev_sub.eventId "
                + "WHERE ev_sub.eventId = '" + locationTitle + "'"
                + " AND sub.topic = '" + AppSettings.getInstance().selectedTopic + "'";
        list.setSql(base + " ORDER BY sub.StartDate ASC, sub.IsFullTime DESC, sub.StartTime ASC");
        list.setSearchSql(base + " AND sub.name LIKE '%#userinput%' "
                + "ORDER BY sub.StartDate ASC, sub.IsFullTime DESC, sub.StartTime ASC");
        return list;
    }

    /**
     * Subevents of the event whose id equals eventTitle that start on selectedTime, compared as
     * text, without breaks. The title is selectedTime in medium local date form, and the search
     * adds a name condition to the shared base.
     */
    public static ListSettings eventSubeventsOnDay(String selectedTime, String eventTitle) {
        ListSettings list = subeventList(CoreUtils.isoToMediumLocalDate(selectedTime));
        String base = "SELECT sub.id, sub.startDate, sub.startTime, sub.endTime, "
                + "sub.isFulltime,  sub.name, l.name location, sub.speaker, "
                + "sub.teaserText, subu.miniIconBitmask, ev.name eventname "
                + "FROM Subevent sub JOIN SubeventUserContent subu ON sub.id = subu.id "
                + "JOIN LinkEventSubevent ev_sub ON sub.id =  ev_sub.subeventId "
                + " LEFT JOIN Location l ON l.id = sub.locationId "
                + "LEFT JOIN Event ev ON ev.id = ev_sub.eventId "
                + "WHERE ev_sub.eventId = '" + eventTitle + "' "
                + " AND (sub.type <> 'break' OR sub.type is null)"
                + " AND sub.topic = '" + AppSettings.getInstance().selectedTopic + "'"
                + " AND sub.startDate = '" + selectedTime + "' ";
        list.setSql(base + " ORDER BY sub.startDate ASC, sub.isFulltime DESC, sub.startTime ASC");
        list.setSearchSql(base + " AND sub.name LIKE '%#userinput%' "
                + "ORDER BY sub.startDate ASC, sub.isFulltime DESC, sub.startTime ASC");
        return list;
    }

    /**
     * Like subeventsOnDay, but both halves are limited to events linked to categoryId through
     * LinkEventEventCategory. The search SQL appends each LIKE after its own half, as
     * subeventsOnDay does.
     */
    public static ListSettings subeventsByEventCategoryOnDay(String selectedTime,
                                                             String categoryId) {
        ListSettings list = subeventList(CoreUtils.isoToMediumLocalDate(selectedTime));

        String startDate = selectedTime + " 00:00:00.000000";

        String subeventQuery = "SELECT  se.id id, se.startDate startDate, "
                + "se.startTime startTime, se.endTime endTime, "
                + "se.isFulltime isFulltime,  se.name name, l.name location, se.speaker speaker, "
                + "se.teaserText teaserText, seu.miniIconBitmask miniIconBitmask, 0 isEvent, e2.name eventname "
                + "FROM Subevent se"
                + " LEFT JOIN SubeventUserContent seu ON se.id = seu.id"
                + " LEFT JOIN Location l ON l.id = se.locationId join LinkEventSubevent e_s on se.id = e_s.subeventId"
                + " JOIN EVENT e2 ON e2.id = e_s.eventId  "
                + " JOIN LinkEventEventCategory e2_ec ON e2.id = e2_ec.eventId "
                + " WHERE e2_ec.eventCategoryId = '" + categoryId + "' "
                + "AND e2.isMergeDates = 0 AND (se.type <> 'break' OR se.type is null) "
                + "AND se.startDate = '" + startDate + "'"
                + " AND se.topic = '" + AppSettings.getInstance().selectedTopic + "'";

        String eventQuery = " UNION ALL "
                + "SELECT e.id id, esplit.startDate startDate, esplit.startTime startTime, "
                + "esplit.endTime endTime, 0 isFulltime,  "
                + "e.name name, l2.name location, '-' speaker, e.teaserText teaserText, eu.miniIconBitmask miniIconBitmask, 1 isEvent, "
                + "e.name eventname FROM EventSplitByDay esplit "
                + "LEFT JOIN EventUserContent eu ON e.id = eu.id "
                + "LEFT JOIN Location l2 ON l2.id = e.locationId "
                + "JOIN Event e ON esplit.eventId = e.id "
                + " AND esplit.startDate = '" + startDate + "' "
                + " JOIN LinkEventEventCategory e_ec ON e.id = e_ec.eventId "
                + " WHERE e_ec.eventCategoryId = '" + categoryId + "' "
                + "AND e.topic = '" + AppSettings.getInstance().selectedTopic + "'";

        String unionQueries = subeventQuery + eventQuery;

        list.setSql(unionQueries
                + " ORDER BY se.startDate ASC, se.isFulltime DESC, se.startTime ASC");

        list.setSearchSql(subeventQuery
                + " AND se.name LIKE '%#userinput%' "
                + eventQuery
                + " AND e.name LIKE '%#userinput%'"
                + " ORDER BY se.startDate ASC, se.isFulltime DESC, se.startTime ASC");

        return list;
    }

    /**
     * Distinct event start dates of the topic in the datelist layout; a click sends
     * MID_SHOW_EVENT_LIST_BY_DATE.
     */
    public static ListSettings eventDatesList() {
        ListSettings list = new ListSettings();
        list.setListTitle(CoreUtils.getResString(StringResourceIds.btn_programme));
        list.setListLayoutId(LayoutIds.datelist);
        list.setListItemLayoutId(LayoutIds.dateitem);
        list.setUiMappingFrom(new String[]{"startDate"});
        list.setUiMappingTo(new int[]{ViewIds.listitem_date});
        list.setSql("SELECT DISTINCT startDate id, startDate FROM Event WHERE topic = '" + AppSettings.getInstance().selectedTopic + "' ORDER BY startDate");
        list.setOnClickMethodId(MessageId.MID_SHOW_EVENT_LIST_BY_DATE);
        list.setUiBinderIds(new int[]{DateViewBinder.TYPE.getCode()});
        return list;
    }

    /**
     * Events whose startDate text equals selectedTime exactly, titled with that date in medium
     * local form.
     */
    public static ListSettings eventsOnDay(String selectedTime) {
        ListSettings list = new ListSettings();
        list.setListTitle(CoreUtils.isoToMediumLocalDate(selectedTime));
        list.setListLayoutId(LayoutIds.categorylist);
        list.setListItemLayoutId(LayoutIds.drilldownitem);
        list.setUiMappingFrom(new String[]{"name"});
        list.setUiMappingTo(new int[]{ViewIds.listitem_name});
        list.setSql("SELECT ev.id, ev.name, ev.startDate FROM Event ev  "
                + "WHERE ev.startDate = '" + selectedTime + "'"
                + " AND ev.topic = '" + AppSettings.getInstance().selectedTopic + "'"
                + " ORDER BY ev.startDate ASC");
        list.setOnClickMethodId(MessageId.MID_SHOW_EVENT);
        return list;
    }

    /**
     * Lists every event category of the topic.
     */
    public static ListSettings eventCategoryList(String title) {
        return eventCategoryListFor(title, true);
    }

    /**
     * allEvents true lists every event category of the topic; false adds parentCategoryId IS NULL,
     * leaving only top-level categories.
     */
    public static ListSettings eventCategoryListFor(String title, boolean allEvents) {
        ListSettings list = new ListSettings();
        list.setListTitle(title);
        list.setListLayoutId(LayoutIds.categorylist);

        list.setListItemLayoutId(LayoutIds.drilldownitem);
        list.setUiMappingFrom(new String[]{"name"});
        list.setUiMappingTo(new int[]{ViewIds.listitem_name});
        String query = "SELECT ec.id, ec.name "
                + "FROM EventCategory ec "
                + "WHERE ec.topic = '" + AppSettings.getInstance().selectedTopic + "'";
        if (!allEvents) {
            query += " AND ec.parentCategoryId IS NULL";
        }
        query += " ORDER BY Name ASC ";
        list.setSql(query);
        list.setOnClickMethodId(MessageId.MID_SHOW_EVENT_LIST_BY_CATEGORY);

        return list;
    }

    /**
     * Children of every parent, titled with parent.
     */
    public static ListSettings eventCategoryChildrenOf(String parent) {
        return eventCategoryChildren(parent, null);
    }

    /**
     * Takes eventCategoryList's settings with parent as title, then replaces the SQL: with
     * parentAlias, the categories whose parentCategoryId equals it; without, every category that
     * has any parent. Neither query sorts.
     */
    public static ListSettings eventCategoryChildren(String parent, String parentAlias) {
        ListSettings list = eventCategoryList(parent);
        if (parentAlias != null) {
            list.setSql("SELECT ec.id, ec.name "
                    + "FROM EventCategory ec "
                    + "WHERE ec.parentCategoryId = '" + parentAlias + "' "
                    + "AND ec.topic = '" + AppSettings.getInstance().selectedTopic + "'");
        } else {
            list.setSql("SELECT ec.id, ec.name "
                    + "FROM EventCategory ec "
                    + "WHERE ec.parentCategoryId NOT NULL "
                    + "AND ec.topic = '" + AppSettings.getInstance().selectedTopic + "'");
        }
        return list;
    }

    /**
     * Children of every parent, titled with parent.
     */
    public static ListSettings subeventCategoryChildrenOf(String parent) {
        return subeventCategoryChildren(parent, null);
    }

    /**
     * Same pattern as eventCategoryChildren over SubeventCategory, built on subeventCategoryList.
     */
    public static ListSettings subeventCategoryChildren(String parent, String parentAlias) {
        ListSettings list = subeventCategoryList(parent);
        if (parentAlias != null) {
            list.setSql("SELECT sc.id, sc.name "
                    + "FROM SubeventCategory sc "
                    + "WHERE sc.parentCategoryId = '" + parentAlias + "' "
                    + "AND sc.topic = '" + AppSettings.getInstance().selectedTopic + "'");
        } else {
            list.setSql("SELECT sc.id, sc.name "
                    + "FROM SubeventCategory sc "
                    + "WHERE sc.parentCategoryId NOT NULL "
                    + "AND sc.topic = '" + AppSettings.getInstance().selectedTopic + "'");
        }
        return list;
    }

    /**
     * All subevent categories of the topic by name; a click sends
     * MID_SHOW_SUBEVENT_LIST_BY_CATEGORY.
     */
    public static ListSettings subeventCategoryList(String title) {
        ListSettings list = new ListSettings();
        list.setListTitle(title);
        list.setListLayoutId(LayoutIds.categorylist);
        list.setListItemLayoutId(LayoutIds.drilldownitem);
        list.setUiMappingFrom(new String[]{"name"});
        list.setUiMappingTo(new int[]{ViewIds.listitem_name});
        list.setSql("SELECT sec.id, sec.name FROM SubeventCategory sec WHERE sec.topic = '" + AppSettings.getInstance().selectedTopic + "' ORDER BY Name ASC");
        list.setOnClickMethodId(MessageId.MID_SHOW_SUBEVENT_LIST_BY_CATEGORY);
        return list;
    }

    /**
     * Events linked to category, with null meaning a NULL link category. The search reuses the
     * same query and inserts the name condition before the ORDER BY.
     */
    public static ListSettings eventsInCategory(String category, String title) {
        ListSettings list = ListQueries.eventList(title);
        String query = "SELECT e.id, e.Name "
                + "FROM Event e "
                + " JOIN LinkEventEventCategory e_ec ON e_ec.eventId = e.id"
                + " WHERE e_ec.eventCategoryId " + categoryFilterClause(category)
                + " AND e.topic = '" + AppSettings.getInstance().selectedTopic + "'";
        list.setSql(query + " ORDER BY e.Name ");
        list.setSearchSql(query + " AND e.name LIKE '%#userinput%' ORDER BY e.Name ");
        return list;
    }

    /**
     * Works on link rows: an event qualifies through any of its category links whose id differs
     * from category. Search is built the same way as in eventsInCategory.
     */
    public static ListSettings eventsOutsideCategory(String category, String title) {
        ListSettings list = ListQueries.eventList(title);
        String query = "SELECT e.id, e.Name "
                + "FROM Event e "
                + " JOIN LinkEventEventCategory e_ec ON e_ec.eventId = e.id"
                + " WHERE e_ec.eventCategoryId <> '" + category + "'"
                + " AND e.topic = '" + AppSettings.getInstance().selectedTopic + "'";
        list.setSql(query + " ORDER BY e.Name ");
        list.setSearchSql(query + " AND e.name LIKE '%#userinput%' ORDER BY e.Name ");
        return list;
    }

    /**
     * Subevents linked to one subevent category, or to a NULL category when subCategory is null,
     * without breaks, in the usual date, full-day, time order; search adds a name condition.
     */
    public static ListSettings subeventsInCategory(String subCategory, String titleTemplate) {
        ListSettings list = subeventList(titleTemplate);
        String query = "SELECT se.id, se.startDate, se.startTime, se.endTime, "
                + "se.isFulltime,  se.name, l.name location, se.speaker, "
                + "se.teaserText, seu.miniIconBitmask, 0 isEvent, e2.name eventname "
                + "FROM Subevent se"
                + " LEFT JOIN SubeventUserContent seu ON se.id = seu.id "
                + "LEFT JOIN Location l ON l.id = se.locationId join LinkEventSubevent e_s on se.id = e_s.subeventId "
                + "JOIN EVENT e2 ON e2.id = e_s.eventId "
                + " JOIN LinkSubeventSubeventCategory se_sec ON se_sec.subeventId = se.id "
                + " WHERE se_sec.subeventCategoryId " + categoryFilterClause(subCategory)
                + " AND se.topic = '" + AppSettings.getInstance().selectedTopic + "'"
                + " AND (se.type <> 'break' OR se.type is null) ";
        list.setSql(query + " ORDER BY se.startDate ASC, se.isFulltime DESC, se.startTime ASC");
        list.setSearchSql(query + " AND se.name LIKE '%#userinput%' "
                + "ORDER BY se.startDate ASC, se.isFulltime DESC, se.startTime ASC");
        return list;
    }

    /**
     * Named events of the topic ordered by one combined key: orderKey where set, otherwise the
     * name. An event with orderKey 01 and one without orderKey named Alpha compare as the strings
     * 01 and Alpha.
     */
    public static ListSettings eventList(String title) {
        ListSettings list = new ListSettings();
        list.setListTitle(title);
        list.setListLayoutId(LayoutIds.categorylist);
        list.setListItemLayoutId(LayoutIds.drilldownitem);
        list.setUiMappingFrom(new String[]{"name"});
        list.setUiMappingTo(new int[]{ViewIds.listitem_name});
        list.setSql("SELECT e.id, e.name "
                + " FROM Event e WHERE e.name not NULL"
                + " AND e.topic = '" + AppSettings.getInstance().selectedTopic + "'"
                + " ORDER BY CASE WHEN e.orderKey IS NULL THEN e.name ELSE e.orderKey END ASC");
        list.setSearchSql("SELECT e.id, e.name "
                + " FROM Event e WHERE e.name LIKE '%#userinput%'"
                + " AND e.topic = '" + AppSettings.getInstance().selectedTopic + "'"
                + " ORDER BY CASE WHEN e.orderKey IS NULL THEN e.name ELSE e.orderKey END ASC");
        list.setOnClickMethodId(MessageId.MID_SHOW_EVENT);
        return list;
    }

    /**
     * EventKind.EVENT reads LinkEventPersonPersonFunction by eventId; every other kind reads
     * LinkSubeventPersonPersonFunction by subeventId. The topic filter is on the person in the
     * event branch and on the link row in the subevent branch. The PersonFunction join requires
     * the linked function to exist, and a non-null personFunction limits rows to that function id.
     */
    public static ListSettings personsByFunction(
            EventKind eventKind, String functionHolderId, String personFunction, String title) {
        ListSettings list = personList(title);

        // SQL Abfrage, um alle eingetragenen Personen zu einer speziellen Veranstaltung
        // abzufragen, und sie in der gewählten Rolle anzuzeigen
        String query;
        if (eventKind == EventKind.EVENT) {
            query = "SELECT p.id, p.displayName, p.lastName, pu.miniIconBitmask "
                    + "FROM Person p, PersonUserContent pu, PersonFunction pf, LinkEventPersonPersonFunction ppf "
                    + "WHERE p.id = pu.id AND ppf.eventId = '" + functionHolderId + "' AND p.id = ppf.personId "
                    + "AND p.topic = '" + AppSettings.getInstance().selectedTopic + "' "
                    + "AND pf.id = ppf.personFunctionId";
        } else {
            query = "SELECT p.id, p.displayName, p.lastName, pu.miniIconBitmask "
                    + "FROM Person p, PersonUserContent pu, PersonFunction pf, LinkSubeventPersonPersonFunction ppf "
                    + "WHERE p.id = pu.id AND ppf.subeventId = '" + functionHolderId + "' AND p.id = ppf.personId AND pf.id = ppf.personFunctionId "
                    + "AND ppf.topic = '" + AppSettings.getInstance().selectedTopic + "' ";
        }
        if (personFunction != null)
            query += " AND ppf.personFunctionId = '" + personFunction + "'";

        list.setSql(query);
        return list;
    }

    /**
     * Builds two IN lists from the id collections of items, each id quoted: ids a and b become
     * 'a','b'. Subevent rows get isEvent 0; event rows get isEvent 1 and NULL start and end times;
     * both get an empty eventname. There is no ORDER BY, and a click sends
     * MID_SHOW_EVENT_OR_SUBEVENT.
     */
    public static ListSettings selectedItemsByIds(PersonFunctionGroups items, String title) {
        ListSettings list = ListQueries.subeventList(title);
        //SQL Abfrage, um Subevents und Events geordnet nach ihren IDs anzuzeigen
        String subevents = CoreUtils.joinWithSeparator(items.subeventIds, "','");
        subevents = "'" + subevents + "'";
        String events = CoreUtils.joinWithSeparator(items.eventIds, "','");
        events = "'" + events + "'";
        String query =
                "SELECT se.id, se.startDate, se.startTime, se.endTime, se.isFulltime, se.name, l.name location, "
                        + "se.teaserText, seu.miniIconBitmask, '' eventname, 0 isEvent FROM Subevent se "
                        + "LEFT JOIN SubeventUserContent seu ON se.id = seu.id "
                        + "LEFT JOIN Location l ON l.id = se.locationId "
                        + "WHERE se.id IN (" + subevents + ")"
                        + " AND se.topic = '" + AppSettings.getInstance().selectedTopic + "'" +
                        " UNION ALL "
                        + "SELECT e.id, e.startDate, NULL startTime, NULL endTime, "
                        + "0 isFulltime, e.name, l2.name location, "
                        + "e.teaserText, eu.miniIconBitmask, '' eventname, 1 isEvent FROM Event e "
                        + "LEFT JOIN EventUserContent eu ON e.id = eu.id "
                        + "LEFT JOIN Location l2 ON l2.id = e.locationId "
                        + "WHERE e.id IN (" + events + ")"
                        + " AND e.topic = '" + AppSettings.getInstance().selectedTopic + "' ";
        list.setSql(query);
        list.setOnClickMethodId(MessageId.MID_SHOW_EVENT_OR_SUBEVENT);
        return list;
    }

    /**
     * Base for person lists: persons with user content in the topic, sorted by lastName then
     * firstName, with lastName as index column; the search matches displayName. Derived lists
     * replace the SQL, so they must keep displayName and miniIconBitmask, which the mapping reads.
     * A click sends MID_SHOW_PERSON.
     */
    public static ListSettings personList(String title) {
        ListSettings list = new ListSettings();
        list.setListTitle(title);
        list.setListLayoutId(LayoutIds.categorylist);

        String query = "SELECT p.id, p.displayName, p.lastName, pu.miniIconBitmask "
                + "FROM Person p, PersonUserContent pu WHERE p.id = pu.id "
                + "AND topic = '" + AppSettings.getInstance().selectedTopic + "'";
        list.setSql(query + " ORDER BY lastName ASC, firstName ASC ");

        String searchQuery = "SELECT DISTINCT p.id, p.displayName, p.lastName, pu.miniIconBitmask "
                + "FROM Person p, PersonUserContent pu WHERE p.id = pu.id "
                + "AND displayName LIKE '%#userinput%'"
                + " AND topic = '" + AppSettings.getInstance().selectedTopic + "'";
        list.setSearchSql(searchQuery + " ORDER BY lastName ASC, firstName ASC ");

        list.setIndexColumnName("lastName");

        list.setUiMappingFrom(new String[]{"displayName", "miniIconBitmask"});
        list.setUiMappingTo(new int[]{ViewIds.listitem_name, ViewIds.linearLayoutPersonFavIcons});
        list.setListItemLayoutId(LayoutIds.person_item);

        list.setUiBinderIds(new int[]{MiniiconViewBinder.TYPE.getCode()});

        list.setOnClickMethodId(MessageId.MID_SHOW_PERSON);
        return list;
    }

    /**
     * Leaves out persons whose isUserGenerated is not 0 and sorts last and first names
     * case-insensitively, in both the main and the search query.
     */
    public static ListSettings personListNoGenerated(String title) {
        ListSettings list = ListQueries.personList(title);

        // Abfrage ohne vom Benutzer erzeugte Personen
        String query = "SELECT p.id, p.displayName, p.lastName, pu.miniIconBitmask "
                + "FROM Person p, PersonUserContent pu WHERE p.id = pu.id AND isUserGenerated = 0 "
                + "AND topic = '"
                + AppSettings.getInstance().selectedTopic + "'"
                + " ORDER BY lastName COLLATE NOCASE ASC, firstName COLLATE NOCASE ASC";
        list.setSql(query);

        // Searchquery
        String searchQuery = "SELECT DISTINCT p.id, p.displayName, p.lastName, pu.miniIconBitmask "
                + "FROM Person p, PersonUserContent pu WHERE p.id = pu.id "
                + "AND isUserGenerated = 0 "
                + "AND displayName LIKE '%#userinput%' "
                + "AND topic = '" + AppSettings.getInstance().selectedTopic + "'"
                + " ORDER BY lastName COLLATE NOCASE ASC, firstName COLLATE NOCASE ASC";
        list.setSearchSql(searchQuery);

        return list;
    }

    /**
     * Persons holding an event or subevent function whose PersonFunction alias equals
     * functionAlias. The alias test sits in each LEFT JOIN's ON clause, and WHERE keeps persons
     * for whom at least one join found a row; DISTINCT folds persons with several such links. The
     * search appends the displayName condition to the same WHERE, and neither query sorts.
     */
    public static ListSettings personsByFunctionAlias(String functionAlias, String title) {
        ListSettings list = personList(title);
        String query = "SELECT DISTINCT p.id, p.displayName, p.lastName, pu.miniIconBitmask "
                + "FROM Person p "
                + "LEFT JOIN LinkEventPersonPersonFunction eppf ON p.id = eppf.personId "
                + "AND eppf.personFunctionId IN (SELECT pf.id FROM PersonFunction pf WHERE pf.alias = '" + functionAlias + "') "
                + "LEFT JOIN LinkSubeventPersonPersonFunction sppf ON p.id = sppf.personId "
                + "AND sppf.personFunctionId IN (SELECT pf.id FROM PersonFunction pf WHERE pf.alias = '" + functionAlias + "') "
                + "LEFT JOIN PersonUserContent pu ON p.id = pu.id "
                + "WHERE (eppf.personId IS NOT NULL OR sppf.personId IS NOT NULL) "
                + "AND p.topic = '" + AppSettings.getInstance().selectedTopic + "'";
        list.setSql(query);
        list.setSearchSql(query + " and displayName LIKE '%#userinput%'");
        return list;
    }

    /**
     * Same structure as personsByFunctionAlias with a direct function id in both ON clauses. The
     * WHERE test p.id = eppf.personId OR p.id = sppf.personId holds only when at least one join
     * matched, since an unmatched side is NULL. Results sort by last and first name ignoring case.
     */
    public static ListSettings personsByFunctionId(String functionId, String title) {
        ListSettings list = personList(title);
        String query = "SELECT DISTINCT p.id, p.displayName, p.lastName, pu.miniIconBitmask "
                + "FROM Person p "
                + "LEFT JOIN LinkEventPersonPersonFunction eppf ON p.id = eppf.personId AND eppf.personFunctionId = '" + functionId + "'"
                + " LEFT JOIN LinkSubeventPersonPersonFunction sppf "
                + "ON p.id = sppf.personId AND sppf.personFunctionId = '" + functionId + "'"
                + " LEFT JOIN PersonUserContent pu ON p.id = pu.id "
                + "WHERE (p.id = eppf.personId OR p.id = sppf.personId) "
                + "AND p.topic = '" + AppSettings.getInstance().selectedTopic + "' "
                + "ORDER BY lastName COLLATE NOCASE ASC, firstName COLLATE NOCASE ASC";
        list.setSql(query);
        list.setSearchSql("SELECT DISTINCT p.id, p.displayName, p.lastName, pu.miniIconBitmask "
                + "FROM Person p "
                + "LEFT JOIN LinkEventPersonPersonFunction eppf "
                + "ON p.id = eppf.personId AND eppf.personFunctionId = '" + functionId + "'"
                + " LEFT JOIN LinkSubeventPersonPersonFunction sppf "
                + "ON p.id = sppf.personId AND sppf.personFunctionId = '" + functionId + "'"
                + " LEFT JOIN PersonUserContent pu ON p.id = pu.id "
                + "WHERE (p.id = eppf.personId OR p.id = sppf.personId) "
                + "AND p.topic = '"
                + AppSettings.getInstance().selectedTopic + "'"
                + " AND displayName LIKE '%#userinput%' "
                + "ORDER BY lastName COLLATE NOCASE ASC, firstName COLLATE NOCASE ASC");
        return list;
    }

    /**
     * feedId is an int, so it goes into the SQL without quotes. Entries come newest first.
     * thumbnailUrl is selected although this mapping does not show it; videoList maps it. RSS
     * update is switched on for this feed id.
     */
    public static ListSettings rssNewsList(int feedId, String title) {
        ListSettings list = new ListSettings();
        list.setListTitle(title);
        list.setListLayoutId(LayoutIds.categorylist);

        list.setListItemLayoutId(LayoutIds.newsitem_rss);

        list.setSql("SELECT news.id, news.title, news.description, news.publicationDate, news.link, newsu.isRead, newsu.favoriteTimestamp, news.thumbnailUrl "
                + " FROM RssNewsEntry news, RssNewsEntryUserContent newsu WHERE news.id = newsu.id "
                + "AND news.feedId=" + feedId
                + " AND news.topic = '" + AppSettings.getInstance().selectedTopic + "'"
                + " ORDER BY news.publicationDate DESC");

        list.setUiMappingFrom(
                new String[]{"title", "description", "publicationDate", "favoriteTimestamp"}
        );

        list.setUiMappingTo(new int[]{
                ViewIds.listitem_newstitle, ViewIds.listitem_newsdescription,
                ViewIds.listitem_publishdate, ViewIds.ivMiniNewsEntryFavorite}
        );

        list.setUiBinderIds(new int[]{
                DateViewBinder.TYPE.getCode(),
                EmptyFieldsViewBinder.TYPE.getCode(),
                ViewBinderType.MINIICON.getCode(),
                RssNewsViewBinder.TYPE.getCode()
        });

        list.setOnClickMethodId(MessageId.MID_SHOW_RSS_NEWS_ENTRY);
        list.setRssUpdate(true);
        list.setRssFeedId(feedId);
        return list;
    }

    /**
     * Keeps rssNewsList's SQL, binders and click message but uses a layout and mapping without the
     * description and favourite icon.
     */
    public static ListSettings rssNewsListCompact(int feedId, String title) {
        ListSettings list = ListQueries.rssNewsList(feedId, title);
        list.setListItemLayoutId(LayoutIds.newsitem_rss_without_description);
        list.setUiMappingFrom(new String[]{"title", "publicationDate"});
        list.setUiMappingTo(new int[]{ViewIds.listitem_newstitle, ViewIds.listitem_publishdate});
        return list;
    }

    /**
     * The feed id comes from AppSettings.getIdForResource for the url_youtube resource.
     */
    public static ListSettings youtubeVideos(String title) {
        return videoList(title, AppSettings.getInstance().getIdForResource(StringResourceIds.url_youtube));
    }

    /**
     * The feed id comes from AppSettings.getIdForResource for the url_vimeo resource.
     */
    public static ListSettings vimeoVideos(String title) {
        return videoList(title, AppSettings.getInstance().getIdForResource(StringResourceIds.url_vimeo));
    }

    /**
     * Reuses rssNewsList and maps title, date and thumbnailUrl into the video item layout.
     */
    private static ListSettings videoList(String title, int feedId) {
        ListSettings list = ListQueries.rssNewsList(feedId, title);

        list.setUiMappingFrom(new String[]{"title", "publicationDate", "thumbnailUrl"});
        list.setUiMappingTo(new int[]{ViewIds.tvYoutubeTitle, ViewIds.listitem_publishdate, ViewIds.ivYoutubeThumb});

        list.setListItemLayoutId(LayoutIds.youtube_item);
        return list;
    }

    /**
     * Returns the right-hand side of a comparison with spaces at both ends: null gives IS NULL, A1
     * gives = 'A1'. Callers place it directly after a column name, e.g. cat.parentCategoryId IS
     * NULL.
     */
    private static String categoryFilterClause(String categoryId) {
        return categoryId != null ? (" = '" + categoryId + "' ") : (" IS NULL ");
    }

    /**
     * When AppSettings' isAutoUpdate is set, returns two extra OR terms matching ne.description
     * and ex.description against #userinput, otherwise an empty string. Callers insert it inside
     * the parenthesized OR group of a search query, which must define the aliases ne and ex.
     */
    public static String searchDescriptionClause() {
        return (AppSettings.getInstance().isAutoUpdate) ?
                " OR ne.description LIKE '%#userinput%' OR ex.description LIKE '%#userinput%' " : "";
    }

    private static String[] searchCharacters() {
        return " !\"#$%&'()*+,-./0123456789:;<=>?ABCDEFGHIJKLMNOPQRSTUVWXYZ".split("");
    }

    /**
     * Every match category of the topic, with miniIconBitmask '1' if the person is linked to it
     * and '0' otherwise. The person test sits in the LEFT JOIN's ON clause, so unlinked categories
     * still appear. A click sends MID_MARK_MATCH_CATEGORY and reload-on-click is set.
     */
    public static ListSettings matchCategoryList(String title, String personId) {
        ListSettings list = new ListSettings();
        list.setListTitle(title);
        list.setSql("SELECT cat.id, cat.name, "
                + "CASE WHEN pcat.matchCategoryId is not null THEN '1' ELSE '0' END miniIconBitmask "
                + "FROM MatchCategory cat LEFT JOIN LinkPersonMatchCategory pcat "
                + "ON cat.id = pcat.matchCategoryId AND pcat.personId = '" + personId + "' "
                + "WHERE cat.topic = '" + AppSettings.getInstance().selectedTopic + "'"
                + " ORDER BY cat.name");
        list.setUiMappingFrom(new String[]{"name", "miniIconBitmask"});
        list.setUiMappingTo(new int[]{ViewIds.listitem_name, ViewIds.linearLayoutMatchCategoryIcons});
        list.setUiBinderIds(new int[]{MiniiconViewBinder.TYPE.getCode()});
        list.setListLayoutId(LayoutIds.categorylist);
        list.setListItemLayoutId(LayoutIds.match_category_item);
        list.setOnClickMethodId(MessageId.MID_MARK_MATCH_CATEGORY);
        list.setReloadOnClick(true);
        return list;
    }

    /**
     * Names of the match categories linked to one person, sorted by name; no click message is set.
     */
    public static ListSettings personMatchInterests(String personId) {
        ListSettings list = new ListSettings();
        list.setListTitle(CoreUtils.getResString(StringResourceIds.match_interests));
        list.setSql("SELECT pc.matchCategoryId id, c.name FROM LinkPersonMatchCategory pc "
                + "JOIN MatchCategory c ON pc.matchCategoryId = c.id WHERE pc.personId = '" + personId + "' "
                + " AND pc.topic = '" + AppSettings.getInstance().selectedTopic + "'"
                + " ORDER BY c.Name");
        list.setUiMappingFrom(new String[]{"name"});
        list.setUiMappingTo(new int[]{ViewIds.listitem_name});
        list.setListLayoutId(LayoutIds.categorylist);
        list.setListItemLayoutId(LayoutIds.drilldownitem);
        return list;
    }

	/**
	 * Persons linked to an exhibitor through LinkExhibitorPersonPersonFunction, built on
	 * personList; a non-null personFunctionId limits rows to that function.
	 */
	public static ListSettings exhibitorPersonsByFunction(String exhibitorId,
			String personFunctionId, String title) {
		ListSettings list = ListQueries.personList(title);
		String query="SELECT p.id, p.displayName, p.lastName, pu.miniIconBitmask " 
					+ "FROM Person p, PersonUserContent pu, PersonFunction pf, LinkExhibitorPersonPersonFunction ppf "
                    + "WHERE p.id = pu.id "
                    + "AND ppf.exhibitorId = '"+exhibitorId+"' "
                    + "AND p.id = ppf.personId "
                    + "AND pf.id = ppf.personFunctionId"
                    + " AND p.topic = '" + AppSettings.getInstance().selectedTopic + "'";

		
		if(personFunctionId!=null)
				query+=" AND ppf.personFunctionId = '" + personFunctionId + "'";
		
		list.setSql(query);
		
		return list;
	}
	
	
	/**
	 * Exhibitors linked to a person through LinkExhibitorPersonPersonFunction, optionally for one
	 * function id. DISTINCT folds several functions of one person at the same exhibitor into one
	 * row. The list gets no title, so the caller sets it.
	 */
	public static ListSettings exhibitorsByPersonFunction(String personId,
			String personFunctionId, String title) {
		ListSettings list = exhibitorListBase();
		String query="SELECT DISTINCT ex.id, ex.name, exu.miniIconBitmask FROM Exhibitor ex "
        + "JOIN ExhibitorUserContent exu ON ex.id = exu.id JOIN "
        + "LinkExhibitorPersonPersonFunction ppf ON ex.id = ppf.exhibitorId "
        + "WHERE ppf.personId = '" + personId + "'"
		+ " AND ex.topic = '" + AppSettings.getInstance().selectedTopic + "'";
		
		if(personFunctionId != null) {
            query += " AND ppf.personFunctionId = '" + personFunctionId + "'";
        }
		list.setSql(query);
		
		return list;
	}
}
