/*
 * Parses one RSS feed, read from a local file or downloaded from the URL configured for feedId,
 * and stores each item as an RssNewsEntry together with a user-content row. Pull-parser events
 * drive a small state machine: an item start tag creates currentItem, known child tags set
 * currentTag, text fills the matching field, and the item end tag writes the item. Parsing and all
 * writes run in one ORMLite transaction, which then collects the ids of entries from other feeds
 * and hands them to clearExcept. Before each event, cancellation is checked through the
 * TaskGraphNode.
 */
package de.elmenex.messeapp.core.update.rss;

import android.text.Html;
import android.util.Log;

import okhttp3.Request;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;

import de.elmenex.messeapp.core.AppSettings;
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

public class RssNewsParser {
	/**
	 * 0 silences the debug logs, above 0 logs failures, and above 1 also logs every tag, text and
	 * written item.
	 */
	public static int logLevel = 1;
	static final String TAG = "RSS News Parser";
	private static final String TAG_ITEM = "item";
	private static final String TAG_TITLE = "title";
	private static final String TAG_LINK = "link";
	private static final String TAG_DESCRIPTION = "description";
	private static final String TAG_PUB_DATE = "pubDate";
	private static final String TAG_UPDATED = "updated";
	
	
	
	/**
	 * Locale.ENGLISH lets names such as "Tue" and "Jun" parse whatever the device locale; Z takes
	 * offsets such as "+0100".
	 */
	static SimpleDateFormat rfc822Format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z",Locale.ENGLISH);
	static SimpleDateFormat shortDateFormat = new SimpleDateFormat("dd MMM yy HH:mm:ss Z",Locale.ENGLISH);
	static SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ",Locale.ENGLISH);
	static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.ENGLISH);

	/**
	 * Both DbHelpers are closed at the end of parse, so each instance serves a single parse.
	 */
	DbHelper<RssNewsEntry> newsEntryDao;
	
	private DbHelper<RssNewsEntryUserContent> userContentDao;
	
	SqliteOpenHelper databaseHelper;
	
	private TaskGraphNode cancelable;
	


	int feedId;	

	/**
	 * Parse state: currentItem is null outside an item, and currentTag is null after any end tag
	 * that is not an item end tag.
	 */
	RssNewsItem currentItem = null;
	String currentTag = null;

	
	public RssNewsParser(final SqliteOpenHelper databaseHelper, int feedId, TaskGraphNode cancelable) {
		this.databaseHelper = databaseHelper;
		this.feedId = feedId;
		this.cancelable = cancelable;	
		
		newsEntryDao = DbHelperBuilder.of(RssNewsEntry.class)
				  .asDataSourceBuilder()
				  .withDataSource(DataSource.NEWS )
				  .withOpenHelper(databaseHelper )
				  .build();
		
		userContentDao = DbHelperBuilder.of(RssNewsEntryUserContent.class)
				  .asDataSourceBuilder()
				  .withDataSource(DataSource.NEWS )
				  .withOpenHelper(databaseHelper )
				  .build();
		

	}
	
	/**
	 * Returns false only when parse throws. Exceptions inside the transaction reach here as a
	 * cancellation or as an IOException.
	 */
	public static boolean parseFeed(final SqliteOpenHelper databaseHelper, int feedId, TaskGraphNode cancelable, String fileName) {
		boolean ok=true;
		// A new parser per call makes the parse state and the DbHelpers start fresh.
		RssNewsParser parser = new RssNewsParser(databaseHelper, feedId, cancelable);
		try {
			parser.parse(fileName);
		} catch (final XmlPullParserException e) {
			ok=false;
			if(logLevel>0)Log.d(TAG, "RSS-News konnten nicht geparst werden: "+e.getLocalizedMessage());
		} catch (final IOException e) {
			ok=false;
			if(logLevel>0)Log.d(TAG, "RSS-News konnten nicht gelesen werden: "+e.getLocalizedMessage());
	
		} catch (final UpdateCancelledException e) {
			ok=false;
			if(logLevel>0) Log.d(TAG, "lesen der RSS-News wurde abgebrochen: "+e.getLocalizedMessage());
	
		}
		return ok;
	}
	
	
	protected void parse( final String fileName) throws XmlPullParserException, IOException, UpdateCancelledException{
		
		InputStream is;
		// A null fileName means the feed is downloaded instead of read from disk.
		if (fileName != null) {
			is = openFileStream(fileName);
		} else {
			is = openFeedStream();
		}

		
		try {
			
			// Both open methods log and return null instead of throwing; thrown here, the error
			// reaches the catch below and leaves as an IOException wrapping this one.
			if (is == null) throw new IOException("RSS-Stream konnte nicht geladen werden");
			final XmlPullParser parser = createXmlParser(is);
			// If anything throws inside call(), callInTransaction rolls back, so a cancelled or
			// failed parse keeps none of its writes.
			TransactionManager.callInTransaction(databaseHelper.getConnectionSource() , new Callable() {
				public Object call() throws Exception {
					
					parseEvents(parser);


					Dao<RssNewsEntry, String> rnedao = databaseHelper.getDao(RssNewsEntry.class);
					
					// Selects the entries whose feedId differs from this feed; their ids form the
					// set handed to clearExcept.
					List<RssNewsEntry> entries = rnedao.query((rnedao.queryBuilder().where().ne("feedId", feedId)).prepare());
					
					Set<String> idsToDelete = new HashSet<String>();
					for(RssNewsEntry entry:entries){
						idsToDelete.add(entry.getId());
					}
					newsEntryDao.clearExcept(idsToDelete);
					
					
					return null;
				};
			});
				

		} catch (final Exception e) {
			// An exception from the transaction is rethrown as a cancellation if a cancel was
			// requested; otherwise it is rethrown as an IOException.
			if(isCancelRequested()) throw new UpdateCancelledException();
			throw new IOException(e);
		} finally {
			// Close errors are only logged; they never replace the result or the exception of the
			// try block.
			try {
				if(is!=null)is.close();
				newsEntryDao.close();
				userContentDao.close();
			} catch (Exception e) {
				Log.e(TAG, "Cannot close RSS-Inputstream:" +e.getLocalizedMessage());
			}
		}
	}

	private void parseEvents(final XmlPullParser parser) throws XmlPullParserException, UpdateCancelledException, IOException {
		int eventType = parser.getEventType();
		// A cancel takes effect at the next event and aborts the transaction with an
		// UpdateCancelledException.
		while (eventType != XmlPullParser.END_DOCUMENT) {
			if (isCancelRequested()) {
				throw new UpdateCancelledException();
			}
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				if(logLevel>1) Log.d(TAG, "Start document");
				break;
	
			case XmlPullParser.START_TAG:
				handleStartTag(parser);
				break;
			case XmlPullParser.END_TAG:
				handleEndTag(parser);
				break;
			case XmlPullParser.TEXT:
				handleText(parser);
				break;
			default:
				break;
			}
			eventType = parser.next();
		}
	}

	private InputStream openFeedStream() {
		InputStream inputStream = null;
		try {
			// download feed from url:
			String rssUrl = AppSettings.getInstance().rssFeeds.get(feedId);
			inputStream = FileDownloader.openStream(new Request.Builder().get().url(rssUrl).build());

		} catch (Exception e) {
			Log.e(CoreUtils.packageName, "openRssFeed: " + e);
		}
		return inputStream;
	}
	
	private InputStream openFileStream(String fileName) {
		InputStream inputStream = null;
		try {
			// open feed from local file:
			File testData = new File(fileName);
			inputStream = new FileInputStream(testData);

		} catch (Exception e) {
			Log.e(CoreUtils.packageName, "openRssFeed: " + e);
		}
		return inputStream;
	}
	
	private void handleEndTag(final XmlPullParser parser) {
		final String name = parser.getName();
		if(logLevel>1) Log.d(TAG, "Tag end:" + name);
		// The item is written when its end tag arrives; clearing currentTag on other end tags
		// keeps whitespace between elements out of the fields.
		if (name.equalsIgnoreCase(TAG_ITEM)) {
			writeNewsItem(currentItem);
			currentItem = null; // reset currentItem
		} else {
			currentTag = null;
		}
	}

	private void handleText(final XmlPullParser parser) {
		// Html.fromHtml decodes entities and strips markup before the per-field filters run.
		String text = Html.fromHtml(parser.getText()).toString();
		if(logLevel>1) Log.d(TAG, "Text between tags:" + text);
		// Text outside an item, such as the channel's own title, is dropped because currentItem is
		// null.
		if (currentTag != null && currentItem != null) {
			if (currentTag.equalsIgnoreCase(TAG_TITLE)) {
				// Keeps word characters, German umlauts and ß, space and ? ! # + \ / . - only;
				// "Messe: Neu!" becomes "Messe Neu!".
				currentItem.title = text.replaceAll("[^\\?\\!#\\w\u00c4\u00d6\u00dc\u00e4\u00f6\u00fc\u00df \\+\\\\/\\.-]","");
			} else if (currentTag.equalsIgnoreCase(TAG_LINK)) {
				String UserInfo = extractUserInfo();
				if (UserInfo != null && isFeedHost(text)) {
					//extract Protokoll:
					String[] protokollAndRest = text.split("://", 2);
					text = String.format("%s://%s%s", protokollAndRest[0],UserInfo, protokollAndRest[1]);
				}
				currentItem.link = text;
			} else if (currentTag.equalsIgnoreCase(TAG_DESCRIPTION)) {
				// The thumbnail is taken from the raw text, because the decoded text no longer has
				// img tags.
				currentItem.thumbnailUrl=extractImageUrl(parser.getText());
					// Same filter as the title, minus ? ! and #.
					currentItem.description = text.replaceAll("(<p>|</p>)", "").replaceAll("[^\\w\u00c4\u00d6\u00dc\u00e4\u00f6\u00fc\u00df \\+\\\\/\\.-]","");
			} else if (currentTag.equalsIgnoreCase(TAG_PUB_DATE)) {
				currentItem.setPublicationDate(text);
			} else if (currentTag.equalsIgnoreCase(TAG_UPDATED)) {
				currentItem.setUpdatedDate(text);
			}
		}
	}

	/**
	 * Unknown tags leave currentTag as it was; a new item start drops any unfinished item.
	 */
	private void handleStartTag(final XmlPullParser parser) {
		final String name = parser.getName();
		
		if(logLevel>1) Log.d(TAG, "Tag start:" + name);
		if (name.equalsIgnoreCase(TAG_ITEM)) {
			currentItem = new RssNewsItem(this);
		} else if (name.equalsIgnoreCase(TAG_TITLE)) {
			currentTag = TAG_TITLE;
		} else if (name.equalsIgnoreCase(TAG_LINK)) {
			currentTag = TAG_LINK;
		} else if (name.equalsIgnoreCase(TAG_DESCRIPTION)) {
			currentTag = TAG_DESCRIPTION;
		} else if (name.equalsIgnoreCase(TAG_PUB_DATE)) {
			currentTag = TAG_PUB_DATE;
		} else if (name.equalsIgnoreCase(TAG_UPDATED)) {
			currentTag = TAG_UPDATED;
		}
	}

	private String extractImageUrl(String rawDescription) {
		String searchBase="img";
		String imgToken="img";
		String srcToken ="src=\"";
		String elementToken="img";
		String[] elementTypes = {"default.jpg", "0.jpg"};
		int defaultLength=520;
		
		int imgTagStart=0;
		int imgTagEnd=0;
		do {
			
			
			//search first element:
			imgTagStart = rawDescription.indexOf(searchBase,imgTagEnd);
			if(imgTagStart>=0)
			{
				// Moving the search start past each match makes the loop end once indexOf finds no
				// further "img".
				imgTagEnd = imgTagStart+imgToken.length();
				int srcAttributePos = rawDescription.indexOf(srcToken, imgTagStart );
				if(srcAttributePos>=0){
					int nextImgElementPos= rawDescription.indexOf(elementToken, imgTagEnd);
					if((nextImgElementPos<0)||(nextImgElementPos>srcAttributePos)){
						int _startPos=srcAttributePos+srcToken.length();
						for (String element : elementTypes) {
							int startPosDefaultElement = rawDescription.indexOf(element, _startPos);
							if (startPosDefaultElement >=0) {
								int endPos = startPosDefaultElement + element.length();
								if ((endPos - _startPos) > defaultLength) {
									break;
								}
								return  rawDescription.substring(_startPos,endPos);
							}
						}
					}
				}
			}
		} while(imgTagStart>=0);
		return null;
	}
	
	private boolean isFeedHost(String link) {
		String feedHost = extractHost(AppSettings.getInstance().rssFeeds.get(feedId));
		return feedHost != null && feedHost.equalsIgnoreCase(extractHost(link));
	}

	private static String extractHost(String url) {
		if (url == null) {
			return null;
		}
		Matcher matcher = Pattern.compile("^\\w+://(?:[^/\\@]+\\@)?([^/:?#\\\\\\@]+)").matcher(url.trim());
		return matcher.find() ? matcher.group(1) : null;
	}

	private String extractUserInfo() {
		String rssUrlWithUser = AppSettings.getInstance().rssFeeds.get(feedId);
		Pattern pattern = Pattern.compile("\\w+://([^/\\@]+\\@).*");
		Matcher matcher = pattern.matcher(rssUrlWithUser);
		if (matcher.find()) {
			String userPasswordGroup = matcher.group(1);
			return userPasswordGroup;
		} else {
			return null;
		}
	}

	private XmlPullParser createXmlParser(final InputStream is) throws XmlPullParserException {
		final XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		// Namespace awareness makes getName() return local names without a prefix.
		factory.setNamespaceAware(true);
		final XmlPullParser parser = factory.newPullParser();
		// No charset is given, so the platform default charset decodes the stream.
		final BufferedReader reader = new BufferedReader(new InputStreamReader(is), CoreUtils.BUFFER_SIZE);
		parser.setInput(reader );
		return parser;
	}

	/**
	 * insertIfAbsent keeps existing user content for the same id. A failed write is only logged,
	 * so one bad item does not abort the transaction.
	 */
	private void writeNewsItem(RssNewsItem newsItem) {
		if(logLevel>1)Log.d(TAG,"writing News-Item:"+newsItem);
		
		RssNewsEntry dbNewsEntry;
		try {
			dbNewsEntry = new RssNewsEntry();
			dbNewsEntry.setTitle(newsItem.title);
			dbNewsEntry.setLink(newsItem.link);
			dbNewsEntry.setDescription(newsItem.description);
			dbNewsEntry.setPublicationDate(newsItem.publicationDate);
			dbNewsEntry.setFeedId(feedId);
			dbNewsEntry.setThumbnailUrl(newsItem.thumbnailUrl);
			RssNewsEntryUserContent userContent = new RssNewsEntryUserContent(dbNewsEntry.getIdWithoutTopic());
			dbNewsEntry.setUserContent(userContent);
			userContentDao.insertIfAbsent(userContent);
			newsEntryDao.save(dbNewsEntry);
		} catch (Exception e) {

			if (logLevel > 0)
				Log.e(TAG, "writeNewsItem(" + newsItem.toString() + ") failed", e);
		}

	}

	/**
	 * Without a node, a parse is never cancelled.
	 */
	private boolean isCancelRequested() {
		return (cancelable != null && cancelable.isCancelled());
	}
	

}
