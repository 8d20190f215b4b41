/*
 * Reads a navigation XML feed and writes its files, navigation items, menu-group links and share
 * contexts to the database through four stores built on one helper. readNavigationFile opens the
 * reader and calls readNavigation. In one transaction, readNavigation clears the link table,
 * parses the document and then calls clear on the item and file stores. It closes the reader and
 * all stores in finally. parseDocument reads the sections in a fixed order: files, then navigation
 * items, then share contexts. Each section has its own loop that stops at the section's end tag or
 * at the end of input.
 */
package de.elmenex.messeapp.core.update.navigation;

import android.util.Log;

import com.j256.ormlite.misc.TransactionManager;

import de.elmenex.messeapp.core.ormlite.SqliteOpenHelper;
import de.elmenex.messeapp.core.ormlite.flexnavi.FlexNaviFile;
import de.elmenex.messeapp.core.ormlite.flexnavi.FlexNaviItem;
import de.elmenex.messeapp.core.ormlite.flexnavi.FlexNaviItem.FlexNaviItemType;
import de.elmenex.messeapp.core.ormlite.flexnavi.FlexNaviShareContext;
import de.elmenex.messeapp.core.ormlite.linktable.LinkFlexNaviItems;
import de.elmenex.messeapp.core.update.XmlFeedParser;
import de.elmenex.messeapp.core.update.taskgraph.TaskGraphNode;
import de.elmenex.messeapp.core.update.download.UpdateCancelledException;
import de.elmenex.module.android.database.DataSource;
import de.elmenex.module.android.database.DbHelper;
import de.elmenex.module.android.database.DbHelperBuilder;

import java.io.IOException;
import java.io.Reader;
import java.util.Locale;
import java.util.concurrent.Callable;

import org.xmlpull.v1.XmlPullParserException;

public class NavigationParser extends XmlFeedParser {

	private static final String LOG_TAG = "Navigation Parser";
	
	private static final boolean DEBUG = false;

	private static final String TAG_RESULT = "result";
	private static final String TAG_CONTENT = "content";
	private static final String TAG_FILES = "files";
	private static final String TAG_FILE = "file";
	private static final String TAG_NAVIGATION_ITEMS = "navigationitems";
	private static final String TAG_MENU_ITEM = "menuitem";
	private static final String TAG_INFO_ITEM = "infoitem";
	private static final String TAG_IMAGE_ITEM = "imageitem";
	private static final String TAG_PDF_ITEM = "pdfitem";
	private static final String TAG_WEB_ITEM = "webitem";
	private static final String TAG_MENU_GROUPS = "menugroups";
	private static final String TAG_MENU_GROUP = "menugroup";
	private static final String TAG_ITEM_REF = "itemref";
	private static final String TAG_SHARE_CONTEXTS = "sharecontexts";
	private static final String TAG_SHARE_CONTEXT = "sharecontext";
	private static final String TAG_TITLE = "title";
	private static final String TAG_SHORT_TEXT = "shorttext";
	private static final String TAG_TEXT = "text";
	
	private static final String ATTR_BASE_URL = "baseurl";
	private static final String ATTR_ID = "id";
	private static final String ATTR_FILENAME = "filename";
	private static final String ATTR_URL = "url";
	private static final String ATTR_VERSION = "version";
	private static final String ATTR_SIZE = "size";
	private static final String ATTR_TITLE = "title";
	private static final String ATTR_FILE_ID_REF = "fileidref";
	private static final String ATTR_BACKGROUND_COLOR = "backgroundcolor";
	private static final String ATTR_ID_REF = "idref";
	private static final String ATTR_SHARE_CONTEXT_REF = "sharecontextref";

	private String baseUrl;

	DbHelper<FlexNaviItem> itemStore;
	DbHelper<FlexNaviFile> fileStore;
	private DbHelper<FlexNaviShareContext> shareContextStore;
	private DbHelper<LinkFlexNaviItems> linkStore;

	TaskGraphNode cancelSignal;

	/**
	 * All four stores use the WEBSERVICE data source and the given helper. cancelSignal may be
	 * null, which means the parse can't be cancelled.
	 */
	public NavigationParser(SqliteOpenHelper dbHelper, TaskGraphNode cancelSignal) {
		super(dbHelper);
		
		this.cancelSignal = cancelSignal;

		itemStore = DbHelperBuilder.of(FlexNaviItem.class)
				.asDataSourceBuilder()
				.withDataSource(DataSource.WEBSERVICE)
				.withOpenHelper(dbHelper)
				.build();
		fileStore = DbHelperBuilder.of(FlexNaviFile.class)
		        .asDataSourceBuilder()
		        .withDataSource(DataSource.WEBSERVICE)
		        .withOpenHelper(dbHelper)
		        .build();
		shareContextStore = DbHelperBuilder.of(FlexNaviShareContext.class)
		        .asDataSourceBuilder()
		        .withDataSource(DataSource.WEBSERVICE)
		        .withOpenHelper(dbHelper)
		        .build();
		linkStore = DbHelperBuilder.of(LinkFlexNaviItems.class)
		        .asDataSourceBuilder()
		        .withDataSource(DataSource.WEBSERVICE)
		        .withOpenHelper(dbHelper)
		        .build();
	}

	/**
	 * Returns false on any exception, including one from opening the reader or from a rolled-back
	 * transaction; the cause is logged, not rethrown.
	 */
	public static boolean readNavigationFile(SqliteOpenHelper dbHelper, TaskGraphNode cancelSignal, String path) {
		boolean success = false;
		
		try {
			new NavigationParser(dbHelper, cancelSignal).readNavigation(openReader(path));
			success = true;
		} catch (Exception e) {
			Log.e(LOG_TAG, "readNavigationFromFile: " + e);
			e.printStackTrace();
		}
		
		return success;
	}

	private void readNavigation(Reader xmlReader) throws Exception {
		try {
			initParser(xmlReader);

			// Every row saved during parseDocument is rolled back together with the cleared links,
			// so a feed that fails halfway keeps none of its partial data.
			TransactionManager.callInTransaction(dbHelper.getConnectionSource(), new Callable<Void>() {
				public Void call() throws Exception {
					// Runs inside the transaction, so a failed parse also restores the links.
					linkStore.clearTable();

					parseDocument();

					// These run only after the whole document parsed without an exception, still
					// inside the same transaction.
					itemStore.clear();
					fileStore.clear();
					return null;
				}
			});
		} catch (Exception e) {
			Log.e(LOG_TAG, "readNavigation failed", e);
			throw e;
		} finally {
			// The reader and the four stores are closed on every path, after success and after a
			// logged and rethrown failure.
			if (xmlReader != null) {
				try {
					xmlReader.close();
				} catch (IOException e) {
					Log.w(LOG_TAG, "readNavigation: closing InputStream failed", e);
				}
			}
			closeStores();
		}
	}

	private void closeStores() {
		itemStore.close();
		fileStore.close();
		shareContextStore.close();
		linkStore.close();
	}

	final void parseDocument() throws XmlPullParserException, IOException,
			UpdateCancelledException {
		try {
            skipToTag(TAG_RESULT);
            parser.nextTag();

            // When the element after result is not content, baseUrl stays empty and file urls are
            // stored exactly as the feed gives them. It must be set before the files loop because
            // readFile prefixes every url with it.
            if (isStartTagNamed(TAG_CONTENT)) {
                baseUrl = readBaseUrl();
            } else {
                baseUrl = "";
            }

            skipToTag(TAG_FILES);
            parser.nextTag();
            while (isStartTagNamed(TAG_FILE)) {
                // Cancellation is checked only between file entries; once navigation items start,
                // the parse runs to the end.
                if (isCancelled()) {
                    throw new UpdateCancelledException();
                }
                parseFile();
            }
            skipElement(TAG_FILES);

            skipToTag(TAG_NAVIGATION_ITEMS);
            parser.nextTag();
            parseNavigationItems();

            skipToTag(TAG_SHARE_CONTEXTS);
            parser.nextTag();
            parseShareContexts();
        } catch (XmlPullParserException e) {
            Log.e(LOG_TAG, "parseNavigationDocument() failed: " + e.getLocalizedMessage());
            throw e;
        } catch (IOException e) {
            Log.e(LOG_TAG, "parseNavigationDocument() failed: " + e.getLocalizedMessage());
            throw e;
        }
	}

	/**
	 * Returns the baseurl attribute of the current tag, or an empty string when it is missing.
	 */
	private String readBaseUrl() {
		int count = parser.getAttributeCount();
	    for (int i = 0; i < count; i++) {
	        String attrName = parser.getAttributeName(i);
	        if (attrName.equals(ATTR_BASE_URL))
	            return parser.getAttributeValue(i);
	    }
	    return "";
	}

	private void parseNavigationItems() throws XmlPullParserException,
			IOException {
		// Each pass handles the current tag and then moves on. Menu items are parsed together with
		// their groups, the four leaf item types are saved as read, and any other tag is passed
		// over.
		while (!isAtEnd() && !isEndTagNamed(TAG_NAVIGATION_ITEMS)) {
            if (isStartTagNamed(TAG_MENU_ITEM)) {
                parseMenuItem();
            } else if (isStartTagNamed(TAG_INFO_ITEM)
                    || isStartTagNamed(TAG_IMAGE_ITEM)
                    || isStartTagNamed(TAG_PDF_ITEM)
                    || isStartTagNamed(TAG_WEB_ITEM)) {
                itemStore.save(readItem());
            }
            parser.nextTag();
        }
	}

	private void parseMenuItem() throws XmlPullParserException, IOException {
    	FlexNaviItem menuItem = readItem();
    	// parent muss abgespeichert werden
    	itemStore.save(menuItem);
    	
    	skipToTag(TAG_MENU_GROUPS);
    	parser.nextTag();
    	
    	// Groups are numbered from 0 in document order, counting only menugroup start tags.
    	// NavigationBuilder.addToGroup uses this number as the index into the menu's group array,
    	// so the second menugroup here becomes subitems[1] there.
    	int menuGroupNo = 0;
    	while (!isAtEnd() && !isEndTagNamed(TAG_MENU_GROUPS)) {
            if (isStartTagNamed(TAG_MENU_GROUP)) {
                parseMenuGroupRefs(menuItem.getIdWithoutTopic(), menuGroupNo);
                menuGroupNo++;
            }
            parser.nextTag();
        }
	}

	private void parseMenuGroupRefs(String menuItemId, int menuGroupNo) throws XmlPullParserException, IOException {
    	
    	// Steps past the menugroup start tag before looking for itemref children.
    	parser.nextTag();
    	while (!isAtEnd() && !isEndTagNamed(TAG_MENU_GROUP)) {
            if (isStartTagNamed(TAG_ITEM_REF)) {
                String naviItemId = parser.getAttributeValue(null, ATTR_ID_REF);
                LinkFlexNaviItems link = new LinkFlexNaviItems();
                // The child is a placeholder holding only the referenced id, the PAGEITEM type and
                // the id as title. NavigationBuilder.processItem has no case for PAGEITEM, so an
                // item that keeps this type gets no page.
                FlexNaviItem flexLink = new FlexNaviItem(naviItemId);
                flexLink.setType(FlexNaviItemType.PAGEITEM);
                flexLink.setTitle(naviItemId);
                link.setChild(flexLink);
                link.setParent(new FlexNaviItem(menuItemId));
                link.setMenuGroup(menuGroupNo);
                // wenn das verlinkte Item noch nicht in der Datenbank steht, muss es gespeichert werden
                linkStore.save(link);
                itemStore.insertIfAbsent(flexLink);
            }
            parser.nextTag();
        }
    }

    private FlexNaviItem readItem() {
		FlexNaviItem item = new FlexNaviItem();
		
		int count = parser.getAttributeCount();
	    for (int i = 0; i < count; i++) {
	        String attrName = parser.getAttributeName(i);
	        switch (attrName) {
            case ATTR_ID:
                item.setId(parser.getAttributeValue(i));
                break;
            case ATTR_TITLE:
                item.setTitle(parser.getAttributeValue(i));
                break;
            case ATTR_FILE_ID_REF:
                // Only the referenced id is set here; NavigationBuilder refreshes the file row
                // later to get its name.
                item.setFile(new FlexNaviFile(parser.getAttributeValue(i)));
                break;
            case ATTR_BACKGROUND_COLOR:
                item.setBgColorHex(parser.getAttributeValue(i));
                break;
            case ATTR_URL:
                item.setUrl(parser.getAttributeValue(i));
                break;
            case ATTR_SHARE_CONTEXT_REF:
                // Holds only the id; NavigationBuilder refreshes it from the share context table,
                // which is filled in the last section of the feed.
                item.setShareContext(new FlexNaviShareContext(parser.getAttributeValue(i)));
                break;
            default:
                Log.d(LOG_TAG, "Unknown naviitem XML attribute name: " + attrName);
                break;
            }
	    }
	    // The type comes from the tag name, so infoitem becomes INFOITEM. Locale.US keeps the
	    // upper-casing independent of the device locale. A tag name with no matching constant
	    // makes valueOf throw IllegalArgumentException, which rolls back the whole transaction.
	    item.setType(FlexNaviItemType.valueOf(parser.getName().toUpperCase(Locale.US)));
	    return item;
	}

	private void parseShareContexts() throws XmlPullParserException, IOException {
        while (!isAtEnd() && !isEndTagNamed(TAG_SHARE_CONTEXTS)) {
            // parseShareContext moves past its own element, so only other tags need an explicit
            // nextTag here.
            if (isStartTagNamed(TAG_SHARE_CONTEXT))
                parseShareContext();
            else
                parser.nextTag();
        }
    }

	private void parseShareContext() throws XmlPullParserException, IOException {
		FlexNaviShareContext shareContext = readShareContext();
		parser.nextTag();
		while (!isAtEnd() && !isEndTagNamed(TAG_SHARE_CONTEXT)) {
            if (isStartTagNamed(TAG_TITLE)) {
                // Each known child is read as its text. Each two-character sequence of backslash
                // and n in it becomes a real line break, so a\nb in the feed is stored as two
                // lines. Unknown children are skipped whole with a warning.
                parser.next();
                String title = parser.getText();
                title = title.replace("\\n", "\n");
                shareContext.setTitle(title);
                skipElement(TAG_TITLE);
            }
            else if (isStartTagNamed(TAG_SHORT_TEXT)) {
                parser.next();
                String shortText = parser.getText();
                shortText = shortText.replace("\\n", "\n");
                shareContext.setShortText(shortText);
                skipElement(TAG_SHORT_TEXT);
            }
            else if (isStartTagNamed(TAG_TEXT)) {
                parser.next();
                String text = parser.getText();
                text = text.replace("\\n", "\n");
                shareContext.setText(text);
                skipElement(TAG_TEXT);
            }
            else {
                String unknownTagName = parser.getName();
                Log.w(LOG_TAG, "parseShareContext: unknown share context subtag: " + unknownTagName);
                skipElement(unknownTagName);
            }
        }
		skipElement(TAG_SHARE_CONTEXT);
        // Saved only after all children were read, so the row holds title, short text and text
        // together.
        shareContextStore.save(shareContext);
	}

    private FlexNaviShareContext readShareContext() {
		FlexNaviShareContext shareContext = new FlexNaviShareContext();

		int count = parser.getAttributeCount();
	    for (int i = 0; i < count; i++) {
	        String attrName = parser.getAttributeName(i);
	        switch (attrName) {
            case ATTR_ID:
                shareContext.setId(parser.getAttributeValue(i));
                break;
            default:
                Log.d(LOG_TAG, "Unknown share context XML attribute name: " + attrName);
                break;
            }
	    }
		return shareContext;
	}

    private void parseFile() throws XmlPullParserException, IOException {
		
		FlexNaviFile flexNaviFile = readFile();
		
		// save the file entry, retaining the localVersion column
		fileStore.retainColumns(new String[]{"localVersion"}).save(flexNaviFile);

		skipElement(TAG_FILE);
	}

    private FlexNaviFile readFile() {

		FlexNaviFile navaFile = new FlexNaviFile();
		
		int count = parser.getAttributeCount();
	    for (int i = 0; i < count; i++) {
	        String attrName = parser.getAttributeName(i);
	        switch (attrName) {
            case ATTR_ID:
                navaFile.setId(parser.getAttributeValue(i));
                break;
            case ATTR_FILENAME:
                navaFile.setName(parser.getAttributeValue(i));
                break;
            case ATTR_URL:
                // The url attribute is appended to baseUrl as is: with baseUrl files/ and url
                // a.pdf, the stored url is files/a.pdf.
                navaFile.setUrl(baseUrl + parser.getAttributeValue(i));
                break;
            case ATTR_VERSION:
                // Long.parseLong throws NumberFormatException on a non-numeric version or size.
                // Nothing catches it before readNavigation, so the whole transaction rolls back.
                navaFile.setVersion(Long.parseLong(parser.getAttributeValue(i)));
                break;
            case ATTR_SIZE:
                navaFile.setSizeInBytes(Long.parseLong(parser.getAttributeValue(i)));
                break;
            default:
                Log.d(LOG_TAG, "Unknown file XML attribute name: " + attrName);
                break;
            }
	    }
	    return navaFile;
	}
	
	private boolean isCancelled() {
		// A null signal means the parse is never cancelled.
		return cancelSignal != null && cancelSignal.isCancelled();
	}
}
