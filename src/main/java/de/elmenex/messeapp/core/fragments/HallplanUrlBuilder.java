/*
 * Builds the hall plan page URL from a base URL, the target hall, a banner option and a
 * markedstands parameter. That parameter is a list of up to three objects in this order: the
 * selected stand, the stands of favourite exhibitors and the stands of exhibitors in the chosen
 * categories, each with its own markType. The URL under construction lives in fields that buildUrl
 * resets first, so one builder must not run two builds at once.
 */
package de.elmenex.messeapp.core.fragments;

import android.util.Log;

import com.j256.ormlite.dao.CloseableIterator;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import de.elmenex.messeapp.core.AppSettings;
import de.elmenex.messeapp.core.activities.MainActivity;
import de.elmenex.messeapp.core.ormlite.exhibitor.Exhibitor;
import de.elmenex.messeapp.core.ormlite.exhibitor.ExhibitorUserContent;
import de.elmenex.messeapp.core.ormlite.exhibitor.Stand;
import de.elmenex.messeapp.core.ormlite.linktable.LinkExhibitorCategory;
import de.elmenex.messeapp.core.ormlite.linktable.LinkExhibitorStand;
import de.elmenex.messeapp.core.tools.CoreUtils;
import de.elmenex.messeapp.core.tools.InformationKey;
import de.elmenex.messeapp.core.tools.InformationStore;
import de.elmenex.messeapp.core.tools.SwitchState;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class HallplanUrlBuilder {

    static final String LOG_TAG = "HallplanURLBuilder";

    private Dao<Exhibitor, String> exhibitorDao;

    private Dao<ExhibitorUserContent, String> userContentDao;

    /**
     * True once appendStand has written an entry, so each later entry gets a leading comma.
     */
    boolean hasEntries;

    String url;

    /**
     * Collected markedstands parameter, null until at least one marking exists.
     */
    String markedStandsParam;

    /**
     * DAO failures are only logged, leaving the DAOs null.
     */
    public HallplanUrlBuilder() {
        try {
            exhibitorDao = MainActivity.getInstance().getDatabaseHelper().getDao(Exhibitor.class);
            userContentDao = MainActivity.getInstance().getDatabaseHelper().getDao(ExhibitorUserContent.class);
        } catch (SQLException e) {
            Log.e(LOG_TAG, "failed to initialize dao", e);
        }
    }

    private void reset() {
        hasEntries = false;
        url = "";
        markedStandsParam = null;
    }

    /**
     * For example, with the hide-banner switch on, hall H1, stand A12 and no favourites or
     * categories, the result is
     * base&target=H1&hideBanner=true&markedstands=[{"stands":"H1,A12","markType":"selected"}].
     * Without the switch, useBannerInStands carries the sponsor setting instead.
     */
    public String buildUrl(String base, String hallName, String markedStand, Set<String> categoryIds, InformationStore navContext) {
        reset();
        url = base + "&target=" + hallName;
        if (navContext.matchesState(InformationKey.HALLPLAN_HIDE_BANNER, SwitchState.ON)) {
            url += "&hideBanner=true";
        } else {
            url += "&useBannerInStands=" + AppSettings.getInstance().isSponsorEnabled;
        }
        appendMarkedStands(hallName, markedStand, categoryIds);
        return url;
    }

    /**
     * Null parts are dropped, so when all three are null no markedstands parameter is added at
     * all.
     */
    private void appendMarkedStands(String target, String selectedStand, Set<String> categoryIds) {
        List<String> markedStands = new LinkedList<String>();

        String selectedStandJson = buildSelectedStand(target, selectedStand);
        if (selectedStandJson != null) {
            markedStands.add(selectedStandJson);
        }

        String favoriteStandsJson = buildFavoritesParam();
        if (favoriteStandsJson != null) {
            markedStands.add(favoriteStandsJson);
        }

        String categoriesParam = buildCategoryStands(categoryIds);
        if (categoriesParam != null) {
            markedStands.add(categoriesParam);
        }

        if (!markedStands.isEmpty()) {
            markedStandsParam = "&markedstands=[";
            Iterator<String> iterator = markedStands.iterator();
            while (iterator.hasNext()) {
                String existingStands = iterator.next();
                appendStand(existingStands);
            }

            markedStandsParam = markedStandsParam + "]";
            url += markedStandsParam;
        }
    }

    private void appendStand(String stand) {
        if (stand != null) {
            if (hasEntries) {
                markedStandsParam += ",";
            }
            markedStandsParam += stand;
            hasEntries = true;
        }
    }

    /**
     * Collects hall and stand name pairs for every stand of every exhibitor linked to one of the
     * categories in the selected topic, as a flat comma list such as H1,A12,H2,B3, marked as
     * group. An empty set or a database error gives null.
     */
    private String buildCategoryStands(Set<String> categoryIds) {
        String result = null;
        if (categoryIds.isEmpty()) {
            return result;
        }
        try {
            String standList = "";
            QueryBuilder<LinkExhibitorCategory, String> linkQueryBuilder = MainActivity.getInstance().getDatabaseHelper().<Dao<LinkExhibitorCategory, String>, LinkExhibitorCategory>getDao(LinkExhibitorCategory.class)
                    .queryBuilder();
            Where<LinkExhibitorCategory, String> linkWhere = linkQueryBuilder.where();
            linkWhere.in("categoryId", categoryIds).and().eq("topic", AppSettings.getInstance().selectedTopic);

            QueryBuilder<Exhibitor, String> queryBuilder = exhibitorDao.queryBuilder();
            queryBuilder.join(linkQueryBuilder);
            CloseableIterator<Exhibitor> iterator = exhibitorDao.iterator(queryBuilder.prepare());
            while (iterator.hasNext()) {
                Exhibitor e = iterator.next();
                CloseableIterator<LinkExhibitorStand> subIter = e.getStands().closeableIterator();
                while (subIter.hasNext()) {
                    LinkExhibitorStand linkExhibitorStand = subIter.next();
                    Stand stand = linkExhibitorStand.getStand();
                    String hallName = stand.getHall().getName();
                    if (hallName == null) {
                        hallName = "_";
                    }
                    // Hall names are normalised as in the favourites list: null becomes _ and each
                    // non-alphanumeric character becomes _, so Hall 3.1 becomes Hall_3_1.
                    hallName = hallName.replaceAll("[^A-Za-z0-9]", "_");
                    standList = standList + "," + hallName + "," + stand.getName();
                }
                // Closing each stand iterator releases its database cursor before the next
                // exhibitor is read.
                subIter.close();
            }

            // Every pair was appended with a leading comma, so the first character is dropped.
            if (!"".equals(standList)) {
                standList = standList.substring(1);
            }

            iterator.close();

            if (!CoreUtils.isBlank(standList)) {
                return formatMarkedStands(standList, "group");
            }
        } catch (SQLException e) {
            Log.e(LOG_TAG, "faild to build stand list", e);
            return result;
        }
        return result;
    }

    /**
     * Wraps a stand list and mark type into one object, e.g.
     * {"stands":"H1,A12","markType":"group"}; a null list gives null.
     */
    private String formatMarkedStands(String standList, String markType) {
        String searchedStands;
        if (standList == null) {
            return null;
        }
        searchedStands = "{\"stands\":\"" + standList + "\",\"markType\":" + "\"" + markType + "\"}";
        return searchedStands;
    }

    /**
     * The selected marking pairs the given hall with the stand; without a stand there is no
     * selected marking.
     */
    private String buildSelectedStand(String hallName, String standName) {

        if (standName != null) {
            return formatMarkedStands(hallName + ("," + standName), "selected");
        }
        return null;
    }

    /**
     * Lists the stands of exhibitors in the selected topic whose user content has a
     * favoriteTimestamp above zero, using the topic-free stand id rather than the stand name,
     * marked as favorite. Returns null when there are none or the query fails.
     */
    public String buildFavoritesParam() {
        try {
            QueryBuilder<Exhibitor, String> queryBuilder = exhibitorDao.queryBuilder();
            String currentTopic = AppSettings.getInstance().selectedTopic;
            queryBuilder.where().eq("topic", currentTopic);

            QueryBuilder<ExhibitorUserContent, String> favQb = userContentDao.queryBuilder();
            favQb.where().gt("favoriteTimestamp", 0);

            queryBuilder.join(favQb);
            String standList = "";
            CloseableIterator<Exhibitor> iterator = exhibitorDao.iterator(queryBuilder.prepare());
            while (iterator.hasNext()) {
                Exhibitor exhibitor = iterator.next();
                ForeignCollection<LinkExhibitorStand> stands = exhibitor.getStands();
                CloseableIterator<LinkExhibitorStand> subIter = stands.closeableIterator();
                while (subIter.hasNext()) {
                    LinkExhibitorStand next = subIter.next();
                    Stand stand = next.getStand();
                    String hallName = stand.getHall().getName();
                    if (hallName == null) {
                        hallName = "_";
                    }

                    hallName = hallName.replaceAll("[^A-Za-z0-9]", "_");
                    standList = standList + "," + hallName + "," + stand.getIdWithoutTopic();
                }
                subIter.close();
            }
            iterator.close();
            if (!"".equals(standList)) {
                standList = standList.substring(1);
            }
            if (!CoreUtils.isBlank(standList)) {
                return formatMarkedStands(standList, "favorite");
            }
        } catch (SQLException e) {
            Log.e(LOG_TAG, "failed to get favorites", e);
        }
        return null;
    }
}
