/*
 * Imports a JSON playlist file whose items array holds snippet objects, storing each item as a
 * news entry tagged with the YouTube feed id. parseFile reads and tokenises the file first. Then,
 * inside one ORMLite transaction, storeItems saves every item that parseItem could read, after
 * which the ids of other feeds' entries are handed to newsDao.clearExcept. Malformed items are
 * skipped with a warning. A failing read, bad JSON or a cancelled task makes the static parse
 * entry point return false.
 */
package de.elmenex.messeapp.core.update.feed;

import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;

import de.elmenex.messeapp.core.AppSettings;
import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.ormlite.SqliteOpenHelper;
import de.elmenex.messeapp.core.ormlite.news.RssNewsEntry;
import de.elmenex.messeapp.core.ormlite.news.RssNewsEntryUserContent;
import de.elmenex.messeapp.core.tools.CoreUtils;
import de.elmenex.messeapp.core.update.taskgraph.TaskGraphNode;
import de.elmenex.messeapp.core.update.download.UpdateCancelledException;
import de.elmenex.module.android.database.DataSource;
import de.elmenex.module.android.database.DbHelper;
import de.elmenex.module.android.database.DbHelperBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class YoutubePlaylistParser {
    static final String TAG = "Youtube Parser";

    private static final String VIDEO_URL_TEMPLATE = "https://www.youtube.com/watch?v=#id";
    private static final String ITEMS_KEY = "items";
    private static final String SNIPPET_KEY = "snippet";
    private static final String RESOURCE_ID_KEY = "resourceId";
    private static final String VIDEO_ID_KEY = "videoId";
    private static final String PUBLISHED_AT_KEY = "publishedAt";
    private static final String TITLE_KEY = "title";
    private static final String DESCRIPTION_KEY = "description";
    private static final String THUMBNAILS_KEY = "thumbnails";
    private static final String DEFAULT_KEY = "default";
    private static final String URL_KEY = "url";

    /**
     * The trailing 'Z' is matched as a literal, so the zone comes from the UTC setting below;
     * without it, times would be read in the device's zone. Milliseconds are required:
     * '...T12:30:00.000Z' parses, but '...T12:30:00Z' throws ParseException and that item is
     * skipped.
     */
    private static final SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);

    static {
        isoFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    SqliteOpenHelper helper;
    private TaskGraphNode task;
    DbHelper<RssNewsEntry> newsDao;
    private DbHelper<RssNewsEntryUserContent> userContentDao;

    /**
     * Id of the YouTube feed resource. It is set on every entry and tells this feed's stored
     * entries apart from others.
     */
    int feedId;

    public YoutubePlaylistParser(SqliteOpenHelper helper, TaskGraphNode task) {
        this.feedId = AppSettings.getInstance().getIdForResource(StringResourceIds.url_youtube);
        this.helper = helper;
        this.task = task;
        newsDao = DbHelperBuilder.of(RssNewsEntry.class).asDataSourceBuilder().withDataSource(DataSource.NEWS).withOpenHelper(helper).build();
        userContentDao = DbHelperBuilder.of(RssNewsEntryUserContent.class).asDataSourceBuilder().withDataSource(DataSource.NEWS).withOpenHelper(helper).build();
    }

    /**
     * Returns false for I/O, JSON and cancellation failures, logging each. Other runtime
     * exceptions propagate to the caller.
     */
    public static boolean parse(SqliteOpenHelper helper, TaskGraphNode task, String currentFilePath) {
        boolean success = true;

        YoutubePlaylistParser parser = new YoutubePlaylistParser(helper, task);
        try {
            parser.parseFile(currentFilePath);
        } catch (IOException e) {
            success = false;
            Log.d(TAG, "Youtube Playlist konnte nicht gelesen werden: " + e.getLocalizedMessage());
        } catch (JSONException e) {
            success = false;
            Log.d(TAG, "Youtube Playlist konnte nicht gelesen werden: " + e.getLocalizedMessage());
        } catch (UpdateCancelledException e) {
            success = false;
            Log.d(TAG, "lesen der Youtube Playlist wurde abgebrochen: " + e.getLocalizedMessage());
        }

        return success;
    }

    /**
     * There is no download branch here, so the path must name a local file. The whole file is
     * tokenised before the transaction opens, so a missing file or bad JSON fails before the
     * database is touched.
     */
    protected void parseFile(String xmlFile) throws IOException, UpdateCancelledException, JSONException {
        FileInputStream stream = null;
        try {
            stream = new FileInputStream(new File(xmlFile));

            JSONTokener tokener = CoreUtils.readJsonStream(stream);

            JSONObject json = new JSONObject(tokener);
            // A top-level object without an items array throws JSONException here, before any
            // entry is written.
            final JSONArray jsonArray = json.getJSONArray(ITEMS_KEY);

            TransactionManager.callInTransaction(helper.getConnectionSource(), new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    // Entries are saved first. Then the ids of entries with another feedId are
                    // gathered and passed to clearExcept, all in the same transaction.
                    storeItems(jsonArray);

                    // ids of the entries belonging to other feeds
                    Dao<RssNewsEntry, String> dao = helper.getDao(RssNewsEntry.class);
                    List<RssNewsEntry> gespeicherteNews = dao.query(dao.queryBuilder().where().ne("feedId", feedId).prepare());
                    Set<String> validIds = new HashSet<String>();
                    for (RssNewsEntry news : gespeicherteNews) {
                        validIds.add(news.getId());
                    }
                    newsDao.clearExcept(validIds);

                    return null;
                }
            });

        } catch (IOException | JSONException e) {
            // Read errors and invalid JSON are rethrown as they are.
            throw e;
        } catch (Exception e) {
            // Cancellation is rethrown; other failures are logged and passed on as an IOException.
            if (isCancelled()) {
                // The check runs after the failure, so any exception raised while the task is
                // cancelled is reported as cancellation, whatever its cause.
                throw new UpdateCancelledException();
            }
            Log.e(TAG,"parse youtube playlist failed", e);
            throw new IOException(e);
        } finally {
            try {
                if (stream != null) {
                    stream.close();
                }
            } catch (Exception ex) {
                Log.e(TAG, "Cannot close Youtube-Inputstream ", ex);
            }
            // Closed outside the inner try, so they are closed even when closing the stream fails.
            newsDao.close();
            userContentDao.close();
        }
    }

    // ---------------- Funktionen ---------------------

    private void storeItems(JSONArray itemList) throws UpdateCancelledException, IOException, JSONException, ParseException {
        // A null from parseItem marks a malformed item, and only that item is skipped. An element
        // that is not an object makes getJSONObject throw, which ends the loop and fails the
        // transaction.
        for (int i = 0; i < itemList.length(); i++) {
            JSONObject item = itemList.getJSONObject(i);
            RssNewsEntry newsEntry = parseItem(item);

            if (newsEntry == null)
                continue;

            // The user-content row is keyed by the entry's id without topic and inserted only if
            // absent. The entry is then saved with it attached.
            RssNewsEntryUserContent userContent = new RssNewsEntryUserContent(newsEntry.getIdWithoutTopic());
            newsEntry.setUserContent(userContent);
            userContentDao.insertIfAbsent(userContent);
            newsDao.save(newsEntry);
        }
    }

    /**
     * Every key is required. A missing snippet, date, title, description, default thumbnail or
     * video id, or an unparsable date, turns the whole item into null rather than a partial entry.
     */
    private RssNewsEntry parseItem(JSONObject item) {
        RssNewsEntry newsEntry = null;

        try {
            newsEntry = new RssNewsEntry();
            JSONObject snippet = item.getJSONObject(SNIPPET_KEY);
            newsEntry.setFeedId(feedId);
            newsEntry.setPublicationDate(isoFormat.parse(snippet.getString(PUBLISHED_AT_KEY)));
            newsEntry.setTitle(snippet.getString(TITLE_KEY));
            newsEntry.setDescription(snippet.getString(DESCRIPTION_KEY));
            newsEntry.setThumbnailUrl(snippet.getJSONObject(THUMBNAILS_KEY).getJSONObject(DEFAULT_KEY).getString(URL_KEY));
            // For example, a videoId 'abc' replaces '#id' in the template, giving a link ending in
            // 'watch?v=abc'.
            newsEntry.setLink(VIDEO_URL_TEMPLATE.replace("#id", snippet.getJSONObject(RESOURCE_ID_KEY).getString(VIDEO_ID_KEY)));
        } catch (JSONException | ParseException e) {
            Log.w(TAG, "failed to parse youtube item " + item.toString(), e);
            newsEntry = null;
        }

        return newsEntry;
    }

    /**
     * A null task is never cancelled.
     */
    private boolean isCancelled() {
        return task != null && task.isCancelled();
    }
}
