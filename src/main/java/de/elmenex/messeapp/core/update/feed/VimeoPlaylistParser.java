/*
 * Reads a Vimeo RSS playlist, either from a local file or downloaded from the feed URL configured
 * for the Vimeo resource, and stores each item as a news entry. An XmlPull parser walks the
 * events. onTagStart, onText and onTagEnd share currentItem and currentTag, so an item is filled
 * from the text after each recognised start tag and is written at its closing item tag. Parsing,
 * saving and the newsDao.clearExcept call all run in one ORMLite transaction, so an exception part
 * way rolls the whole update back. The static parse entry point turns the expected failures into a
 * false result.
 */
package de.elmenex.messeapp.core.update.feed;

import android.text.Html;
import android.util.Log;

import okhttp3.Request;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;

import de.elmenex.messeapp.core.AppSettings;
import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.ormlite.SqliteOpenHelper;
import de.elmenex.messeapp.core.ormlite.news.RssNewsEntry;
import de.elmenex.messeapp.core.ormlite.news.RssNewsEntryUserContent;
import de.elmenex.messeapp.core.tools.CoreUtils;
import de.elmenex.messeapp.core.tools.FileDownloader;
import de.elmenex.messeapp.core.update.taskgraph.TaskGraphNode;
import de.elmenex.messeapp.core.update.download.UpdateCancelledException;
import de.elmenex.module.android.database.DataSource;
import de.elmenex.module.android.database.DbHelper;
import de.elmenex.module.android.database.DbHelperBuilder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class VimeoPlaylistParser {
	static final String TAG = "Vimeo Playlist Parser";

	private static final String ITEM_TAG = "item";
	private static final String TITLE_TAG = "title";
	private static final String LINK_TAG = "link";
	private static final String DESCRIPTION_TAG = "description";
	private static final String PUB_DATE_TAG = "pubDate";
	private static final String UPDATED_TAG = "updated";
	private static final String CONTENT_TAG = "content";
	private static final String THUMBNAIL_TAG = "thumbnail";

	/**
	 * Above 0, failures in parse and writeItem are logged. Above 1, every parser event and every
	 * written item is logged too.
	 */
	public static int logLevel = 1;

	/**
	 * Shared with VimeoItem. Locale.ENGLISH keeps English day and month names parseable on devices
	 * with another default locale.
	 */
	static SimpleDateFormat rssDateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH);
	static SimpleDateFormat shortDateFormat = new SimpleDateFormat("dd MMM yy HH:mm:ss Z", Locale.ENGLISH);
	static SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH);
	static SimpleDateFormat plainDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

	SqliteOpenHelper helper;
	private TaskGraphNode task;
	DbHelper<RssNewsEntry> newsDao;
	private DbHelper<RssNewsEntryUserContent> userContentDao;

	/**
	 * Id of the Vimeo feed resource. It tags every stored entry, selects the feed URL for download
	 * and userinfo, and separates this feed's entries from those of other feeds before the clear.
	 */
	int feedId;

	/**
	 * Parse state shared by the tag handlers. currentItem is set from an item's start tag until
	 * its end tag. currentTag names the recognised element whose text is expected next.
	 */
	VimeoItem currentItem = null;
	String currentTag = null;

	public VimeoPlaylistParser(SqliteOpenHelper helper, TaskGraphNode task) {
		this.helper = helper;
		this.feedId = AppSettings.getInstance().getIdForResource(StringResourceIds.url_vimeo);
		this.task = task;
		newsDao = DbHelperBuilder.of(RssNewsEntry.class).asDataSourceBuilder().withDataSource(DataSource.NEWS).withOpenHelper(helper).build();
		userContentDao = DbHelperBuilder.of(RssNewsEntryUserContent.class).asDataSourceBuilder().withDataSource(DataSource.NEWS).withOpenHelper(helper).build();
	}

	/**
	 * Runs a full import with a fresh parser and reports success. XML, I/O and cancellation
	 * failures give false, while other runtime exceptions propagate.
	 */
	public static boolean parse(SqliteOpenHelper helper, TaskGraphNode task, String currentFilePath) {
		boolean success = true;

		VimeoPlaylistParser parser = new VimeoPlaylistParser(helper, task);
		try {
			parser.parseFile(currentFilePath);
		} catch (XmlPullParserException e) {
			success = false;
			if (logLevel>0)
				Log.d(TAG, "Vimeo Playlist konnte nicht geparst werden: " + e.getLocalizedMessage());
		} catch (IOException e) {
			success = false;
			if (logLevel>0)
				Log.d(TAG, "Vimeo Playlist konnte nicht gelesen werden: " + e.getLocalizedMessage());
		} catch (UpdateCancelledException e) {
			success = false;
			if (logLevel>0)
				Log.d(TAG, "lesen der Vimeo Playlist wurde abgebrochen: " + e.getLocalizedMessage());
		}

		return success;
	}

	protected void parseFile(String xmlFile) throws XmlPullParserException, IOException, UpdateCancelledException {
		InputStream stream;
		// A null path means the feed is downloaded instead of read from disk. Both openers return
		// null rather than throw, hence the check below.
		if (xmlFile != null) {
			stream = openFile(xmlFile);
		} else {
			stream = openFeedStream();
		}
		if (stream == null) {
			throw new IOException("Vimeo Playlist stream could not be opened");
		}
		final XmlPullParser parser = createParser(stream);

		try {
			TransactionManager.callInTransaction(helper.getConnectionSource(), new Callable<Object>() {
				@Override
				public Object call() throws Exception {
					// Items are saved during parsing, inside this transaction, before clearExcept
					// runs.
					parseEvents(parser);
					// ids of the entries belonging to other feeds
					Dao<RssNewsEntry, String> dao = helper.getDao(RssNewsEntry.class);
					List<RssNewsEntry> gespeicherteNews = dao.query(dao.queryBuilder().where().ne("feedId", feedId).prepare());
					// Collected into a set and handed to clearExcept. The set is empty when no
					// other feed has stored entries.
					Set<String> validIds = new HashSet<String>();
					for (RssNewsEntry news : gespeicherteNews) {
						validIds.add(news.getId());
					}
					newsDao.clearExcept(validIds);

					return null;
				}
			});
		} catch (Exception e) {
			// Cancellation is passed on as such; other failures inside the transaction are passed
			// on as an IOException.
			if (isCancelled()) {
				throw new UpdateCancelledException();
			}
			throw new IOException(e);
		} finally {
			// Runs on every path once the parser exists, closing the stream and both DbHelpers
			// whether or not the transaction succeeded.
			try {
				if (stream != null) {
					stream.close();
				}
				newsDao.close();
				userContentDao.close();
			} catch (Exception ex) {
				Log.e(TAG, "Cannot close RSS-Inputstream:" + ex.getLocalizedMessage());
			}
		}
	}

	// -------------------- Start, EndTag, Text Handler ----------

	private void parseEvents(XmlPullParser parser) throws XmlPullParserException, UpdateCancelledException, IOException {

		// Auf das RSS-Dokument mit dem Parser zeigen.
		int eventType = parser.getEventType();
		// Cancellation is checked once per event, so a cancelled task stops at the next event, and
		// the exception rolls the transaction back.
		while (eventType != XmlPullParser.END_DOCUMENT) {
			if (isCancelled()) {
				throw new UpdateCancelledException();
			}
			if (eventType == XmlPullParser.START_DOCUMENT) {
				if (logLevel>1) Log.d(TAG, "Start document");
			} else if (eventType == XmlPullParser.START_TAG) {
				onTagStart(parser);
			} else if (eventType == XmlPullParser.TEXT) {
				onText(parser);
			} else if (eventType == XmlPullParser.END_TAG) {
				onTagEnd(parser);
			}
			eventType = parser.next();
		}

	}

	private InputStream openFeedStream() {
		InputStream result;
		try {
			// The feed URL is looked up by feedId. Any failure, including a failed request, is
			// logged and yields null.
			String feed = AppSettings.getInstance().rssFeeds.get(feedId);
			result = FileDownloader.openStream(
				new Request.Builder().get().url(feed).build());
		} catch (Exception ex) {
			Log.e(CoreUtils.packageName,"openRssFeed: " + ex);
			result = null;
		}
		return result;
	}

	private InputStream openFile(String xmlFile) {
		InputStream result;
		try {
			result = new FileInputStream(new File(xmlFile));
		} catch (Exception ex) {
			Log.e(CoreUtils.packageName,"openRssFeed: " + ex);
			result = null;
		}
		return result;
	}

	private void onTagEnd(XmlPullParser parser) {
		String tag = parser.getName();
		if (logLevel>1) Log.d(TAG, "Tag end:" + tag);
		// Closing an item writes it and drops it. Any other closing tag clears currentTag, so
		// whitespace text between elements is not taken as field text.
		if (tag.equalsIgnoreCase(ITEM_TAG)) {
			writeItem(currentItem);
			currentItem = null;
		} else {
			currentTag = null;
		}
	}

	private void onText(XmlPullParser parser) throws IOException, XmlPullParserException {
		// plain text
		String tagRawText = parser.getText();
		// Html.fromHtml decodes entities and strips markup, so fields hold plain text.
		String tagText = Html.fromHtml(tagRawText).toString();
		if (logLevel>1) Log.d(TAG, "Text between tags:" + tagText);

		if (currentTag != null && currentItem != null) {
			if (currentTag.equalsIgnoreCase(TITLE_TAG)) {
				// ? ! einzeln im Text legitim.
				tagText = tagText.replaceAll("[^\\?\\!#\\w\u00c4\u00d6\u00dc\u00e4\u00f6\u00fc\u00df \\+\\\\/\\.-]", "");
				// \w covers only ASCII letters, digits and underscore, so the umlauts and ß are
				// listed explicitly. Space, ? ! # + \ / . - are also kept, and everything else is
				// dropped. For example, 'Talk: Day 1 (Part 2)' becomes 'Talk Day 1 Part 2'.
				currentItem.title = tagText;
			} else if (currentTag.equalsIgnoreCase(LINK_TAG)) {
				// If the configured feed URL carries userinfo such as 'user:pw@', it is inserted
				// right after the link's '://'. Otherwise the link stays as parsed.
				String userinfo = readUserInfo();
				if (userinfo != null) {
					String[] chunks = tagText.split("://");
					tagText = String.format("%s://%s%s", chunks[0], userinfo, chunks[1]);
				}
				currentItem.link = toVimeoPlayerUrl(tagText);
			} else if (currentTag.equalsIgnoreCase(PUB_DATE_TAG)) {
				// The raw text is padded and parsed by VimeoItem. An unreadable date falls back to
				// the current time there.
				currentItem.setPublicationDate(tagText);
			} else if (currentTag.equalsIgnoreCase(UPDATED_TAG)) {
				currentItem.setUpdateDate(tagText);
            }
        }
	}

	/**
	 * Start tags only record which element's text comes next, since the text arrives later in
	 * onText. description is tracked, but onText keeps nothing for it. A thumbnail is read at once
	 * from its url attribute.
	 */
	private void onTagStart(XmlPullParser parser) throws IOException, XmlPullParserException {
		String tag = parser.getName();
		if (logLevel>1) Log.d(TAG, "Tag start:" + tag);
		if (tag.equalsIgnoreCase(ITEM_TAG)) {
			currentItem = new VimeoItem(this);
		} else if (tag.equalsIgnoreCase(TITLE_TAG)) {
			currentTag = TITLE_TAG; // im Text zu einem späteren zeitpunkt abgreifen
		} else if (tag.equalsIgnoreCase(LINK_TAG)) {
			currentTag = LINK_TAG;
		} else if (tag.equalsIgnoreCase(DESCRIPTION_TAG)) {
			currentTag = DESCRIPTION_TAG;
		} else if (tag.equalsIgnoreCase(PUB_DATE_TAG)) {
			currentTag = PUB_DATE_TAG;
		} else if (tag.equalsIgnoreCase(UPDATED_TAG)) {
			currentTag = UPDATED_TAG;
		} else if (tag.equalsIgnoreCase(THUMBNAIL_TAG)) {
			currentItem.thumbnailUrl = parser.getAttributeValue(null, "url");
		}
	}

	/**
	 * Keeps only the last path segment of the link and appends it to the fixed player prefix. One
	 * trailing slash is removed first, so a link ending in '/123/' yields a URL ending in '/123'.
	 */
	private String toVimeoPlayerUrl(String vimeoUrl) {
		if (vimeoUrl == null)
			return null;

		String[] splittedUrl;
		if (vimeoUrl.endsWith("/")) {
			vimeoUrl = vimeoUrl.substring(0, vimeoUrl.length() - 1);
		}

		splittedUrl = vimeoUrl.split("/");

		return "http://player.vimeo.com/video/" + splittedUrl[splittedUrl.length - 1];
	}

	private String readUserInfo() {
		String feedUrl = AppSettings.getInstance().rssFeeds.get(feedId);
		// Group 1 is everything between '://' and the first '@' with no '/' in between, '@'
		// included. A URL without userinfo does not match, and null is returned.
		Matcher m = Pattern.compile("\\w+://([^/\\@]+\\@).*").matcher(feedUrl);
		if (m.find()) {
			return m.group(1);
		}
		return null;
	}

	// ---------------- Funktionen ---------------------

	private XmlPullParser createParser(InputStream in) throws XmlPullParserException {
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		// With namespace awareness, getName returns local names without prefix, so a prefixed
		// thumbnail element still matches THUMBNAIL_TAG.
		factory.setNamespaceAware(true);
		XmlPullParser parser = factory.newPullParser();
		parser.setInput(new BufferedReader(new InputStreamReader(in), CoreUtils.BUFFER_SIZE));

		return parser;
	}

	/**
	 * Builds the stored entry from the collected fields. The user-content row is keyed by the
	 * entry's id without topic and passed to insertIfAbsent before the entry is saved. Any failure
	 * is logged and swallowed, so one bad item does not stop the rest of the feed.
	 */
	private void writeItem(final VimeoItem item) {
		if (logLevel>1) Log.d(TAG, "writing News-Item:" + item);
		try {
			RssNewsEntry rssNewsEntry = new RssNewsEntry();

			rssNewsEntry.setTitle(item.title);
			rssNewsEntry.setLink(item.link);
			rssNewsEntry.setPublicationDate(item.publicationDate);
			rssNewsEntry.setFeedId(feedId);
			rssNewsEntry.setThumbnailUrl(item.thumbnailUrl);

			RssNewsEntryUserContent userContent = new RssNewsEntryUserContent(rssNewsEntry.getIdWithoutTopic());
			rssNewsEntry.setUserContent(userContent);
			userContentDao.insertIfAbsent(userContent);
			newsDao.save(rssNewsEntry);
		} catch (final Exception e) {
			if (logLevel>0) Log.e(TAG, "writeNewsItem(" + item.toString() + ") failed", e);
		}
	}

	/**
	 * A missing task counts as never cancelled.
	 */
	private boolean isCancelled() {
		return task != null && task.isCancelled();
	}

}
