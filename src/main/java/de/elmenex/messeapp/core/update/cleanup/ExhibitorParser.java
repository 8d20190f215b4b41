/*
 * Imports an XML exhibitor feed into the local SQLite database through ORMLite-backed DAOs.
 * importFile opens the file, and parseStream runs parseDocument inside one ORMLite transaction
 * that walks the pull-parser events. An organization start tag builds the current Exhibitor from
 * its attributes. The group elements that follow (cats, tags, stands, images, products, news,
 * links, persons, description) fill per-exhibitor fields, and the organization end tag writes them
 * all and resets that state. Country names and products gather over the whole document and are
 * written after the loop; then the DAOs are cleared and closed. Cancellation is checked on each
 * event and throws, which rolls the transaction back.
 */
package de.elmenex.messeapp.core.update.cleanup;

import android.util.Log;

import com.j256.ormlite.misc.TransactionManager;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.ormlite.SqliteOpenHelper;
import de.elmenex.messeapp.core.ormlite.category.Category;
import de.elmenex.messeapp.core.ormlite.category.NewsCategory;
import de.elmenex.messeapp.core.ormlite.exhibitor.CountrySortOrder;
import de.elmenex.messeapp.core.ormlite.exhibitor.Exhibitor;
import de.elmenex.messeapp.core.ormlite.exhibitor.ExhibitorImage;
import de.elmenex.messeapp.core.ormlite.exhibitor.ExhibitorTag;
import de.elmenex.messeapp.core.ormlite.exhibitor.ExhibitorUserContent;
import de.elmenex.messeapp.core.ormlite.exhibitor.Product;
import de.elmenex.messeapp.core.ormlite.exhibitor.Stand;
import de.elmenex.messeapp.core.ormlite.link.ExhibitorLink;
import de.elmenex.messeapp.core.ormlite.linktable.LinkExhibitorCategory;
import de.elmenex.messeapp.core.ormlite.linktable.LinkExhibitorNewsEntry;
import de.elmenex.messeapp.core.ormlite.linktable.LinkExhibitorPersonPersonFunction;
import de.elmenex.messeapp.core.ormlite.linktable.LinkExhibitorProduct;
import de.elmenex.messeapp.core.ormlite.linktable.LinkExhibitorStand;
import de.elmenex.messeapp.core.ormlite.linktable.LinkNewsEntryNewsCategory;
import de.elmenex.messeapp.core.ormlite.news.NewsEntry;
import de.elmenex.messeapp.core.ormlite.person.Person;
import de.elmenex.messeapp.core.ormlite.person.PersonFunction;
import de.elmenex.messeapp.core.tools.CoreUtils;
import de.elmenex.messeapp.core.update.XmlFeedParser;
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
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Extends XmlFeedParser, which supplies the parser and dbHelper fields and the isStartTagNamed,
 * isEndTagNamed, readElementText and skipElement helpers used here. An instance serves one import,
 * because parseDocument closes its DAOs at the end.
 */
public class ExhibitorParser extends XmlFeedParser {
	/*
	 * xml structure
	 */

	private static final String typeAttr = "type";
	private static final String urlAttr = "url";
	private static final String textAttr = "text";
	private static final String webrepBaseUrlAttr = "webrepBaseUrl";

	private static final String functionIdrefAttr = "functionidref";
	private static final String idrefAttr = "idref";
	private static final String organizationTag = "organization";
	private static final String organizationsTag = "organizations";
	private static final String personTag = "person";
	private static final String personsTag = "persons";

	private static final String LOG_TAG = "Exhibitor Parser";

	private static final String standTag = "stand";
	private static final String standsTag = "stands";

	private static final String productTag = "product";
	private static final String productsTag = "products";

	private static final String tagTag = "tag";
	private static final String tagsTag = "tags";

	private static final String titleTag = "title";

	private static final String imageTag = "image";
	private static final String imagesTag = "images";

	private static final String catTag = "cat";
	private static final String catsTag = "cats";

	private static final String newsTag = "news";
	private static final String descriptionTag = "description";
	private static final String newsEntryTag = "newsentry";

	private static final String linkTag = "link";
	private static final String linksTag = "links";

	private static final String titleAttr = "title";

	private static final String startAttr = "start";
	private static final String endAttr = "end";
	private static final String idAttr = "id";

	/**
	 * initDaos builds all of these in the constructor; parseDocument clears and closes them when
	 * the document ends.
	 */
	private DbHelper<Exhibitor> exhibitorDao;
	private DbHelper<ExhibitorUserContent> userContentDao;
	private DbHelper<Product> productDao;
	private DbHelper<ExhibitorLink> exhibitorLinkDao;
	private DbHelper<ExhibitorTag> tagDao;
	private DbHelper<ExhibitorImage> exhibitorImageDao;
	private DbHelper<NewsEntry> newsEntryDao;
	private DbHelper<CountrySortOrder> countrySortOrderDao;
	private DbHelper<LinkExhibitorStand> standLinkDao;
	private DbHelper<LinkExhibitorCategory> categoryLinkDao;
	private DbHelper<LinkExhibitorProduct> productLinkDao;
	private DbHelper<LinkExhibitorPersonPersonFunction> personFunctionLinkDao;
	private DbHelper<LinkExhibitorNewsEntry> newsEntryLinkDao;
	private DbHelper<LinkNewsEntryNewsCategory> newsCategoryLinkDao;

	/**
	 * When true, most parse steps write Log.i traces naming the current exhibitor.
	 */
	public boolean debug = false;

	/**
	 * Taken from the organizations element's webrepBaseUrl attribute, or "" when that attribute is
	 * absent. It is prepended to every later exhibitor's webrep value, so it only affects
	 * organizations read after that element.
	 */
	private String webrepBaseUrl = "";

	/*
	 * cache previously used country names
	 */
	private Map<String, String> countryNames = new HashMap<String, String>();

	/*
	 * store parsed data
	 */
	private Exhibitor currentExhibitor;
	/**
	 * The groups parsed for the exhibitor being read. saveExhibitor writes them, and
	 * clearExhibitorState sets them back to null, so a group missing from an organization saves
	 * nothing for it.
	 */
	private Set<LinkExhibitorCategory> categoryLinks;
	private Set<ExhibitorTag> tags;
	private Set<LinkExhibitorStand> standLinks;
	private Set<ExhibitorImage> images;
	private Set<Product> products;
	private List<NewsEntry> newsEntries;
	/**
	 * Maps a news entry id to the category ids found under that entry. It is recreated at each
	 * news element and read by saveNewsEntries.
	 */
	private Map<String, Set<String>> newsCategoryIds;
	private Set<ExhibitorLink> exhibitorLinks;
	private Set<LinkExhibitorPersonPersonFunction> personLinks;
	/**
	 * Not reset per exhibitor: it is the union of every products group in the document, and
	 * saveAllProducts writes it once after the loop.
	 */
	private Set<Product> allProducts;

	/**
	 * May be null, in which case isCancelled is always false.
	 */
	private TaskGraphNode cancelSignal;

	/**
	 * super(helper) must run first because initDaos reads the inherited dbHelper.
	 */
	public ExhibitorParser(SqliteOpenHelper helper, TaskGraphNode cancelSignal) {
		super(helper);
		initDaos();
		this.cancelSignal = cancelSignal;
	}

	/**
	 * initialize Daos
	 */
	private void initDaos() {
		// Every DAO is bound to DataSource.WEBSERVICE over the same open helper, so all writes
		// share the connection that parseStream's transaction uses.
		exhibitorDao = DbHelperBuilder.of(Exhibitor.class).asDataSourceBuilder().withDataSource(DataSource.WEBSERVICE).withOpenHelper(dbHelper).build();
		userContentDao = DbHelperBuilder.of(ExhibitorUserContent.class).asDataSourceBuilder().withDataSource(DataSource.WEBSERVICE).withOpenHelper(dbHelper).build();
		productDao = DbHelperBuilder.of(Product.class).asDataSourceBuilder().withDataSource(DataSource.WEBSERVICE).withOpenHelper(dbHelper).build();
		exhibitorLinkDao = DbHelperBuilder.of(ExhibitorLink.class).asDataSourceBuilder().withDataSource(DataSource.WEBSERVICE).withOpenHelper(dbHelper).build();
		tagDao = DbHelperBuilder.of(ExhibitorTag.class).asDataSourceBuilder().withDataSource(DataSource.WEBSERVICE).withOpenHelper(dbHelper).build();
		exhibitorImageDao = DbHelperBuilder.of(ExhibitorImage.class).asDataSourceBuilder().withDataSource(DataSource.WEBSERVICE).withOpenHelper(dbHelper).build();
		newsEntryDao = DbHelperBuilder.of(NewsEntry.class).asDataSourceBuilder().withDataSource(DataSource.WEBSERVICE).withOpenHelper(dbHelper).build();
		countrySortOrderDao = DbHelperBuilder.of(CountrySortOrder.class).asDataSourceBuilder().withDataSource(DataSource.WEBSERVICE).withOpenHelper(dbHelper).build();
		standLinkDao = DbHelperBuilder.of(LinkExhibitorStand.class).asDataSourceBuilder().withDataSource(DataSource.WEBSERVICE).withOpenHelper(dbHelper).build();
		categoryLinkDao = DbHelperBuilder.of(LinkExhibitorCategory.class).asDataSourceBuilder().withDataSource(DataSource.WEBSERVICE).withOpenHelper(dbHelper).build();
		productLinkDao = DbHelperBuilder.of(LinkExhibitorProduct.class).asDataSourceBuilder().withDataSource(DataSource.WEBSERVICE).withOpenHelper(dbHelper).build();
		personFunctionLinkDao = DbHelperBuilder.of(LinkExhibitorPersonPersonFunction.class).asDataSourceBuilder().withDataSource(DataSource.WEBSERVICE)
				.withOpenHelper(dbHelper).build();
		newsEntryLinkDao = DbHelperBuilder.of(LinkExhibitorNewsEntry.class).asDataSourceBuilder().withDataSource(DataSource.WEBSERVICE).withOpenHelper(dbHelper).build();
		newsCategoryLinkDao = DbHelperBuilder.of(LinkNewsEntryNewsCategory.class).asDataSourceBuilder().withDataSource(DataSource.WEBSERVICE).withOpenHelper(dbHelper)
				.build();
	}

	/**
	 * Runs as the last step of parseDocument, after flushDaos.
	 */
	private void closeDaos() {
		exhibitorDao.close();
		userContentDao.close();
		productDao.close();
		exhibitorLinkDao.close();
		tagDao.close();
		exhibitorImageDao.close();
		newsEntryDao.close();
		countrySortOrderDao.close();
		standLinkDao.close();
		categoryLinkDao.close();
		productLinkDao.close();
		personFunctionLinkDao.close();
		newsEntryLinkDao.close();
		newsCategoryLinkDao.close();
	}

	/*
	 * Returns a set of links if they are found or an empty set if none are found.
	 */
	private Set<ExhibitorLink> parseLinkGroup() throws Exception {
		if (debug) {
			Log.i(LOG_TAG, "parseLinkGroup, exhibitor: " + currentExhibitor);
		}

		// Moves from the links start tag to its first child. The loop then takes consecutive link
		// elements, with skipElement moving past each one, and stops at the first tag that is not
		// a link, where the caller's skipElement(linksTag) takes over.
		parser.nextTag();
		Set<ExhibitorLink> links = new HashSet<ExhibitorLink>();

		while (isStartTagNamed(linkTag)) {
			links.add(parseLink());
			skipElement(linkTag);
		}
		links.remove(null);
		return links;
	}

	/**
	 * Reads every attribute in order. Unknown names are only logged, and a missing text, url or
	 * type leaves that field unset; the result is never null.
	 */
	private ExhibitorLink parseLink() {
		ExhibitorLink exhibitorLink = new ExhibitorLink();
		exhibitorLink.setObject(currentExhibitor);
		int numAttribs = parser.getAttributeCount();
		for (int i = 0; i < numAttribs; i++) {
			String attribName = parser.getAttributeName(i);
			switch (attribName) {
				case textAttr: {
					exhibitorLink.setLinkText(parser.getAttributeValue(i));
					break;
				}
				case urlAttr: {
					exhibitorLink.setParam(parser.getAttributeValue(i));
					break;
				}
				case typeAttr: {
					exhibitorLink.setType(parser.getAttributeValue(i));
					break;
				}
				default:
					Log.w(LOG_TAG, "Unknown event XML attribute name for Exhibitor link: " + attribName);
			}
		}
		return exhibitorLink;
	}

	/**
	 * Returns null when the id is blank (the body is then left unread, and the caller's
	 * skipElement jumps over it) or when a start or end date fails to parse. parseNewsGroup drops
	 * those nulls.
	 */
	private NewsEntry parseNewsEntry() throws XmlPullParserException, IOException {
		if (debug) {
			Log.i(LOG_TAG, "parseNewsEntry, exhibitor: " + currentExhibitor);
		}

		try {
			NewsEntry entry = new NewsEntry();
			readNewsEntryFields(entry);

			if (CoreUtils.isBlank(entry.getIdWithoutTopic())) {
				Log.w(LOG_TAG, "news entry without id in exhibitor: " + currentExhibitor.getIdWithoutTopic());
				return null;
			}

			parseNewsEntryBody(entry);
			return entry;

		} catch (ParseException e) {
			Log.e(LOG_TAG, "error parsing news entry for exhibitor " + currentExhibitor.getIdWithoutTopic(), e);
			return null;
		}
	}

	/**
	 * A missing start or end attribute gives a null date, but a present value that the ISO format
	 * can't parse throws ParseException. The title set here can be replaced by a title child
	 * element.
	 */
	private void readNewsEntryFields(NewsEntry entry) throws ParseException {
		entry.setId(parser.getAttributeValue(null, idAttr));
		entry.setTitle(parser.getAttributeValue(null, titleAttr));

		String startDate = parser.getAttributeValue(null, startAttr);
		String endDate = parser.getAttributeValue(null, endAttr);

		entry.setDisplayStart(startDate == null ? null : CoreUtils.getIsoDateFormat().parse(startDate));
		entry.setDisplayEnd(endDate == null ? null : CoreUtils.getIsoDateFormat().parse(endDate));
	}

	/**
	 * Loops until the newsentry end tag, and each branch must move the parser or the loop would
	 * not progress. The cats wrapper is stepped into and out of with nextTag, so its cat children
	 * reach the catTag branch here rather than being skipped.
	 */
	private void parseNewsEntryBody(NewsEntry entry) throws XmlPullParserException, IOException {
		parser.nextTag();
		while (!isEndTagNamed(newsEntryTag)) {
			if (isStartTagNamed(descriptionTag)) {
				entry.setDescription(readElementText(descriptionTag));

			} else if (isStartTagNamed(catsTag)) {
				// Steps into the wrapper so the next iteration sees the first cat child.
				parser.nextTag();
			} else if (isEndTagNamed(catsTag)) {
				// Steps past the wrapper's end tag to the next sibling of cats.
				parser.nextTag();
			}

			else if (isStartTagNamed(catTag)) {
				/*
				 * collect the news category ids into a map keyed by the news entry id
				 */
				parseNewsCategory(entry.getIdWithoutTopic());
			} else if (isStartTagNamed(imagesTag)) {
				// parseNewsImageGroup consumes the whole images element itself.
				parseNewsImageGroup(entry);
			} else if (isStartTagNamed(titleTag)) {
				// A title child element overrides the title attribute read in readNewsEntryFields.
				entry.setTitle(readElementText(titleTag));
			} else {
				Log.w(LOG_TAG, "unknown NewsEntry subtag: " + parser.getName());
				skipElement(parser.getName());
			}
		}
	}

	/**
	 * The set for the entry is created even when no usable reference follows, so the key can exist
	 * with an empty set. idref is preferred and id is the fallback; a blank reference is ignored,
	 * and repeats collapse in the set.
	 */
	private void parseNewsCategory(String newsId) throws XmlPullParserException, IOException {
		if (debug) {
			Log.i(LOG_TAG, "parseNewsCategory, exhibitor:" + currentExhibitor);
		}
		if (!newsCategoryIds.containsKey(newsId)) {
			newsCategoryIds.put(newsId, new HashSet<String>());
		}
		String idref = parser.getAttributeValue(null, "idref");
		if (idref == null) {
			idref = parser.getAttributeValue(null, "id");
		}

		if (!CoreUtils.isBlank(idref)) {
			newsCategoryIds.get(newsId).add(idref);
		}
		skipElement(catTag);
	}

	/**
	 * Each child is skipped after it is handled, including unknown ones that are only logged.
	 * After the loop, skipElement(imagesTag) moves past the images end tag.
	 */
	private void parseNewsImageGroup(NewsEntry entry) throws XmlPullParserException, IOException {
		if (debug) {
			Log.i(LOG_TAG, "parseNewsImageGroup, exhibitor:" + currentExhibitor);
		}
		parser.nextTag();
		while (!isEndTagNamed(imagesTag)) {
			if (isStartTagNamed(imageTag)) {
				parseNewsImage(entry);
			} else {
				Log.e(LOG_TAG, "parseImageGroup(): unknown subtag: " + parser.getName());
			}
			skipElement(parser.getName());
		}
		skipElement(imagesTag);
	}

	/**
	 * Only url is required. With several image children the entry's single image title and url are
	 * overwritten, so the last image with a url wins.
	 */
	private void parseNewsImage(NewsEntry entry) throws XmlPullParserException, IOException {
		if (debug) {
			Log.i(LOG_TAG, "parseNewsImage, exhibitor: " + currentExhibitor);
		}
		String title = parser.getAttributeValue(null, titleAttr);
		String url = parser.getAttributeValue(null, urlAttr);

		if (url == null) {
			Log.w(LOG_TAG, "parseExhibitorNews() no image URL, exhibitor: " + currentExhibitor);
		} else {
			entry.setImageTitle(title);
			entry.setImageUrl(url);
		}
	}

	/**
	 * Same group pattern as parseLinkGroup. A tag without a name attribute is still added, with a
	 * null tag name.
	 */
	private Set<ExhibitorTag> parseTagGroup() throws XmlPullParserException, IOException {
		if (debug) {
			Log.i(LOG_TAG, "parseMarkerGroup, exhibitor:" + currentExhibitor.getIdWithoutTopic());
		}
		Set<ExhibitorTag> tags = new HashSet<ExhibitorTag>();

		parser.nextTag();
		while (isStartTagNamed(tagTag)) {
			tags.add(parseTag());
			skipElement(tagTag);
		}

		tags.remove(null);
		return tags;
	}

	private ExhibitorTag parseTag() throws XmlPullParserException, IOException {
		if (debug) {
			Log.i(LOG_TAG, "parseMarker, exhibitor:" + currentExhibitor.getIdWithoutTopic());
		}
		String name = parser.getAttributeValue(null, "name");
		ExhibitorTag tag = new ExhibitorTag();
		tag.setTagName(name);
		tag.setExhibitor(currentExhibitor);
		return tag;
	}

	/**
	 * A list rather than a set, so the feed order is kept; saveNewsEntries stores each index as
	 * the link position. removeAll(singleton(null)) removes every null left by entries that
	 * failed.
	 */
	private List<NewsEntry> parseNewsGroup() throws XmlPullParserException, IOException {
		if (debug) {
			Log.i(LOG_TAG, "parseExhibitorNewsGroup, exhibitor: " + currentExhibitor);
		}

		List<NewsEntry> newsEntries = new ArrayList<NewsEntry>();
		parser.nextTag();

		while (isStartTagNamed(newsEntryTag)) {
			newsEntries.add(parseNewsEntry());
			skipElement(newsEntryTag);
		}
		newsEntries.removeAll(Collections.singleton(null));
		return newsEntries;
	}

	/**
	 * unescape line breaks and ampersands and trim the string
	 * 
	 * @param string
	 * @return
	 */
	private String unescapeText(String string) {
		// Replaces a literal backslash-n with a newline and &amp; with &, then trims. For example
		// "Foo &amp; Bar\\n" becomes "Foo & Bar"; the escaped trailing newline is turned into a
		// newline first and then trimmed. A null argument throws, so callers pass only values they
		// have checked.
		return string.replace("\\n", "\n").replace("&amp;", "&").trim();
	}

	/**
	 * Memoizes normalizeKey results per input string for the life of this parser.
	 */
	private Map<String, String> keyCache = new HashMap<String, String>();

	/**
	 * replace underscores and whitespace in a key, caching the result
	 * 
	 * @param oldKey
	 * @return
	 */
	private String normalizeKey(String oldKey) {
		// Double underscores must be replaced before single ones, or "__" would become "..".
		// Example: "a__b_c  d" gives "a-b_c  d", then "a-b.c  d", then "a-b.c.d".
		String key = keyCache.get(oldKey);

		if (key == null) {
			key = oldKey.replaceAll("__", "-").replaceAll("_", ".").replaceAll("\\s+", ".");
			keyCache.put(oldKey, key);
		}

		return key;
	}

	/**
	 * replace underscores in input string
	 * 
	 * @param input
	 * @return
	 */
	private String replaceUnderscores(String input) {
		// Same underscore rules as normalizeKey, without whitespace handling or caching: "a__b_c"
		// becomes "a-b.c".
		return input.replaceAll("__", "-").replaceAll("_", ".");
	}

	/**
	 * fix errors in country codes
	 * 
	 * @param oldCode
	 * @return
	 */
	private String normalizeCountryCode(String oldCode) {
		// Trims the value, leaves anything longer than three characters as it is, and rewrites
		// only the listed three-letter, one-letter and two-letter (FL, UK) values. Every other
		// value comes back trimmed, so " D " gives "DE" and "FR" stays "FR".
		String code = oldCode.trim();

		if (code.length() > 3) { // full country name

		} else if (code.length() == 3) {
			if ("AND".equals(code)) {
				code = "AD"; // Andorra
			} else if ("DE_".equals(code)) {
				code = "DE";
			} else if ("USA".equals(code)) {
				code = "US";
			} else if ("RUS".equals(code)) {
				code = "RU";
			} else if ("MNE".equals(code)) { // Montenegro
				code = "ME";
			} else if ("IRL".equals(code)) { // Ireland
				code = "IE";
			} else if ("SCO".equals(code)) {
				code = "GB";
			} else if ("BIH".equals(code)) {
				code = "BA"; // Bosnia and Herzegowina
			}
		} else if (code.length() == 1) {
			if ("D".equals(code)) {
				code = "DE";
			} else if ("A".equals(code)) {
				code = "AT";
			} else if ("I".equals(code)) {
				code = "IT";
			} else if ("H".equals(code)) {
				code = "HU"; // Ungarn
			} else if ("F".equals(code)) {
				code = "FR";
			} else if ("E".equals(code)) {
				code = "ES";
			} else if ("S".equals(code)) {
				code = "SE";
			} else if ("L".equals(code)) { // Luxembourg
				code = "LU";
			} else if ("P".equals(code)) { // Portugal
				code = "PT";
			} else if ("B".equals(code)) { // Belgien
				code = "BE";
			} else if ("N".equals(code)) {
				code = "NO";
			}
		} else if ("FL".equals(code)) {
			code = "LI"; // Liechtenstein
		} else if ("UK".equals(code)) {
			code = "GB";
		}

		return code;
	}

	/**
	 * determine country name from code
	 * 
	 * @param countryCode
	 * @return
	 */
	private String countryDisplayName(String countryCode) {
		// Only exactly two characters are accepted; otherwise it logs and returns null. The
		// language resource only sets the Locale's language, because the no-argument
		// getDisplayCountry() renders the name in the JVM default locale.
		if (countryCode.length() != 2) {
			Log.w(LOG_TAG, "unknown countrycode:" + countryCode);
			return null;
		}
		Locale locale = new Locale(CoreUtils.getResString(StringResourceIds.language), countryCode);
		return locale.getDisplayCountry();
	}

	/**
	 * Any exception from reading, validating or number parsing makes the result null, and
	 * parseDocument then skips the whole organization element.
	 */
	private Exhibitor parseExhibitor() {
		logDebug("parseExhibitor");
		Exhibitor exhibitor = new Exhibitor();
		try {
			readExhibitorAttributes(exhibitor);
			normalizeCountry(exhibitor);
			fillOrderKey(exhibitor);
		} catch (Exception e) {
			Log.e(LOG_TAG, "Error parsing exhibitor", e);
			exhibitor = null;
		}
		return exhibitor;
	}

	/**
	 * Both link flags default to true, so they become false only through an attribute other than
	 * "1". The id is read up front to key the user-content row. Validation runs before
	 * unescapeText, so the name is non-null there. The webrep value is joined to the base URL with
	 * no separator.
	 */
	private void readExhibitorAttributes(Exhibitor exhibitor) throws Exception {
		exhibitor.setWeblinkActive(true);
		exhibitor.setMailLinkActive(true);
		String id = parser.getAttributeValue(null, idAttr);
		exhibitor.setId(id);
		exhibitor.setUserContent(new ExhibitorUserContent(id));

		int numAttribs = parser.getAttributeCount();
		for (int i = 0; i < numAttribs; i++) {
			applyExhibitorAttribute(exhibitor, parser.getAttributeName(i), parser.getAttributeValue(i));
		}

		validateExhibitor(exhibitor);
		exhibitor.setName(unescapeText(exhibitor.getName()));
		String webRepresentationUrl = exhibitor.getWebRepresentationUrl();
		if (webRepresentationUrl != null) {
			exhibitor.setWebRepresentationUrl(webrepBaseUrl + webRepresentationUrl);
		}
	}

	/**
	 * Unmatched names, id among them, are ignored. totl, level and logoVersion are parsed as
	 * numbers, so a non-numeric value throws NumberFormatException, and parseExhibitor then drops
	 * the exhibitor. pictureURL and logo set the same field, and the later attribute wins. A lang
	 * value is replaced by normalizeCountry whenever a country is present.
	 */
	private void applyExhibitorAttribute(Exhibitor exhibitor, String attribName, String attribValue) {
		if ("name".equals(attribName)) {
			exhibitor.setName(attribValue);
		} else if ("totl".equals(attribName)) {
			exhibitor.setTopOfTheListRank(Integer.parseInt(attribValue));
		} else if ("city".equals(attribName)) {
			exhibitor.setCity(attribValue);
		} else if ("country".equals(attribName)) {
			exhibitor.setCountry(attribValue);
		} else if ("mail".equals(attribName)) {
			exhibitor.setEmail(attribValue);
		} else if ("orderkey".equals(attribName)) {
			exhibitor.setOrderKey(attribValue);
		} else if ("phone".equals(attribName)) {
			exhibitor.setPhone(attribValue);
		} else if ("fax".equals(attribName)) {
			exhibitor.setFax(attribValue);
		} else if ("postcode".equals(attribName)) {
			exhibitor.setPostCode(attribValue);
		} else if ("regiNr".equals(attribName)) {
			exhibitor.setRegiNo(attribValue);
		} else if ("street".equals(attribName)) {
			exhibitor.setStreet(attribValue);
		} else if ("web".equals(attribName)) {
			exhibitor.setWebUrl(attribValue);
		} else if ("weblinkActive".equals(attribName)) {
			exhibitor.setWeblinkActive("1".equals(attribValue));
		} else if ("maillinkActive".equals(attribName)) {
			exhibitor.setMailLinkActive("1".equals(attribValue));
		} else if ("pictureURL".equals(attribName) || "logo".equals(attribName)) {
			exhibitor.setPictureUrl(attribValue);
		} else if ("logoVersion".equals(attribName)) {
			exhibitor.setPictureVersion(Long.parseLong(attribValue));
		} else if ("linkedin".equals(attribName)) {
			exhibitor.setLinkedInText(attribValue);
		} else if ("facebook".equals(attribName)) {
			exhibitor.setFacebookText(attribValue);
		} else if ("twitter".equals(attribName)) {
			exhibitor.setTwitterText(attribValue);
		} else if ("googleplus".equals(attribName)) {
			exhibitor.setGooglePlusText(attribValue);
		} else if ("xing".equals(attribName)) {
			exhibitor.setXingText(attribValue);
		} else if ("youtube".equals(attribName)) {
			exhibitor.setYoutubeText(attribValue);
		} else if ("pinterest".equals(attribName)) {
			exhibitor.setPinterestText(attribValue);
		} else if ("webrep".equals(attribName)) {
			exhibitor.setWebRepresentationUrl(attribValue);
		} else if ("alias".equals(attribName)) {
			exhibitor.setIdAlias(attribValue);
		} else if ("lang".equals(attribName)) {
			exhibitor.setLanguage(attribValue);
		} else if ("level".equals(attribName)) {
			exhibitor.setLevel(Integer.parseInt(attribValue));
		}
	}

	/**
	 * Long values are recorded as their own display name, and six German and English names map to
	 * a code only in the local variable, so the exhibitor keeps the name. Short values replace the
	 * exhibitor's country with a localized display name (null if the code doesn't normalize to two
	 * letters) and use the normalized code locally. Example "D": the country becomes the display
	 * name for DE, the zip area is taken from the postcode, and the language becomes "de". With no
	 * country, nothing changes.
	 */
	private void normalizeCountry(Exhibitor exhibitor) {
		String country = exhibitor.getCountry();
		if (country != null) {
			if (country.length() > 3) {
				// remember the country name for the country sort order table
				countryNames.put(country, country);
				// replace country names with country codes
				if ("Deutschland".equalsIgnoreCase(country)) {
					country = "DE";
				} else if ("\u00d6sterreich".equalsIgnoreCase(country)) {
					country = "AT";
				} else if ("Schweiz".equalsIgnoreCase(country)) {
					country = "CH";
				} else if ("Germany".equalsIgnoreCase(country)) {
					country = "DE";
				} else if ("Austria".equalsIgnoreCase(country)) {
					country = "AT";
				} else if ("Switzerland".equalsIgnoreCase(country)) {
					country = "CH";
				}
			} else {
				exhibitor.setCountry(countryNameFor(country));
				country = normalizeCountryCode(country);
			}

			if ("DE".equals(country)) {
				exhibitor.setZipArea(zipArea(exhibitor.getPostCode()));
			}

			if ("DE".equals(country) || "CH".equals(country) || "AT".equals(country)) {
				exhibitor.setLanguage("de");
			} else {
				exhibitor.setLanguage("en");
			}
		}
	}

	/**
	 * Blank input gives "". Example: "Österreich" becomes "OEsterreich". The result is the sort
	 * key passed to CountrySortOrder.
	 */
	private String transliterateUmlauts(String s) {
		if (CoreUtils.isBlank(s)) {
			return "";
		}
		return s.replaceAll("\u00c4", "AE").replaceAll("\u00d6", "OE").replaceAll("\u00dc", "UE").replaceAll("\u00e4", "ae").replaceAll("\u00f6", "oe").replaceAll("\u00fc", "ue")
				.replaceAll("\u00df", "ss");
	}

	/**
	 * Only id and name are required; the message includes both, so a null shows which one is
	 * missing.
	 */
	private void validateExhibitor(Exhibitor exhibitor) throws Exception {
		String name = exhibitor.getName();
		String id = exhibitor.getIdWithoutTopic();
		if (id == null || name == null) {
			throw new Exception("Invalid exhibitor: " + id + " / " + name);
		}
	}

	/**
	 * The user content and the exhibitor are written before the rows that reference the exhibitor.
	 * finally resets the per-exhibitor state even when a write throws, so the next organization
	 * starts empty.
	 */
	private void saveExhibitor() throws Exception {
		try {
			userContentDao.insertIfAbsent(currentExhibitor.getUserContent());
			exhibitorDao.save(currentExhibitor);

			saveCategoryLinks();
			saveTags();
			saveStandLinks();
			saveImages();
			saveNewsEntries();
			saveExhibitorLinks();
			savePersonLinks();
			saveProducts();

		} finally {
			clearExhibitorState();
		}
	}

	/**
	 * Null means no matching group element appeared for this exhibitor, and an empty set writes
	 * nothing; the other save methods follow the same rule.
	 */
	private void saveCategoryLinks() {
		if (categoryLinks != null) {
			for (LinkExhibitorCategory link : categoryLinks) {
				categoryLinkDao.save(link);
			}
		}
	}

	private void saveTags() {
		if (tags != null) {
			for (ExhibitorTag tag : tags) {
				tagDao.save(tag);
			}
		}
	}

	private void saveStandLinks() {
		if (standLinks != null) {
			for (LinkExhibitorStand link : standLinks) {
				standLinkDao.save(link);
			}
		}
	}

	private void saveImages() {
		if (images != null) {
			for (ExhibitorImage image : images) {
				exhibitorImageDao.save(image);
			}
		}
	}

	/**
	 * The loop index becomes the link position, so the second entry in the feed gets position 1.
	 * Category links are written only for entries whose id has collected category ids, each
	 * pointing to a NewsCategory built from that id alone.
	 */
	private void saveNewsEntries() {
		if (newsEntries != null) {
			for (int i = 0; i < newsEntries.size(); i++) {
				NewsEntry newsEntry = newsEntries.get(i);
				newsEntryDao.save(newsEntry);

				// link to exhibitor
				LinkExhibitorNewsEntry newsLink = new LinkExhibitorNewsEntry();
				newsLink.setExhibitor(currentExhibitor);
				newsLink.setNewsEntry(newsEntry);
				newsLink.setPosition(i);
				newsEntryLinkDao.save(newsLink);

				// link to categories
				if (newsCategoryIds != null && newsCategoryIds.containsKey(newsEntry.getIdWithoutTopic())) {
					Set<String> ids = newsCategoryIds.get(newsEntry.getIdWithoutTopic());
					for (String id : ids) {
						LinkNewsEntryNewsCategory categoryLink = new LinkNewsEntryNewsCategory();
						categoryLink.setNewsEntry(newsEntry);
						categoryLink.setNewsCategory(new NewsCategory(id));
						newsCategoryLinkDao.save(categoryLink);
					}
				}
			}
		}
	}

	private void saveExhibitorLinks() {
		if (exhibitorLinks != null) {
			for (ExhibitorLink link : exhibitorLinks) {
				exhibitorLinkDao.save(link);
			}
		}
	}

	private void savePersonLinks() {
		if (personLinks != null) {
			for (LinkExhibitorPersonPersonFunction personLink : personLinks) {
				personFunctionLinkDao.save(personLink);
			}
		}
	}

	/**
	 * Writes only the exhibitor-product link rows; the Product rows themselves are written by
	 * saveAllProducts after the whole document.
	 */
	private void saveProducts() {
		if (products != null) {
			for (Product product : products) {
				productLinkDao.save(new LinkExhibitorProduct(currentExhibitor, product));
			}
		}
	}

	private void saveAllProducts() {
		if (allProducts != null) {
			for (Product product : allProducts) {
				productDao.save(product);
			}
		}
	}

	/**
	 * Entries whose display name resolved to null are skipped. The sort key is the transliterated
	 * raw key, so "Österreich" gives CountrySortOrder("Österreich", "OEsterreich"), while code "D"
	 * gives its display name paired with "D".
	 */
	private void saveCountrySortOrders() {
		if (countryNames != null) {
			for (String key : countryNames.keySet()) {
				if (countryNames.get(key) != null) {
					CountrySortOrder sortOrder = new CountrySortOrder(countryNames.get(key), transliterateUmlauts(key));
					countrySortOrderDao.save(sortOrder);
				}
			}
		}
	}

	/**
	 * allProducts, countryNames, keyCache and webrepBaseUrl are not touched and carry across
	 * organizations.
	 */
	private void clearExhibitorState() {
		currentExhibitor = null;
		categoryLinks = null;
		tags = null;
		standLinks = null;
		images = null;
		products = null;
		newsEntries = null;
		newsCategoryIds = null;
		exhibitorLinks = null;
		personLinks = null;
	}

	/**
	 * Called once, after the country sort orders and products are written and before closeDaos;
	 * userContentDao is not among the DAOs cleared.
	 */
	private void flushDaos() {
		exhibitorDao.clear();
		productDao.clear();
		exhibitorLinkDao.clear();
		tagDao.clear();
		exhibitorImageDao.clear();
		newsEntryDao.clear();
		countrySortOrderDao.clear();
		standLinkDao.clear();
		categoryLinkDao.clear();
		productLinkDao.clear();
		personFunctionLinkDao.clear();
		newsEntryLinkDao.clear();
		newsCategoryLinkDao.clear();
	}

	/**
	 * Runs after the name has been unescaped, so a blank orderkey is replaced by the cleaned name.
	 */
	private void fillOrderKey(Exhibitor exhibitor) {
		String name = exhibitor.getName();
		if (CoreUtils.isBlank(exhibitor.getOrderKey())) {
			exhibitor.setOrderKey(name);
		}
	}

	/**
	 * Cached by the raw feed value. A null result is stored too, but get cannot tell it from a
	 * miss, so such keys are resolved again on each use. Example: "A" normalizes to "AT" and is
	 * cached under "A" with its localized name.
	 */
	private String countryNameFor(String key) {
		String country = countryNames.get(key);
		if (country == null) {
			country = normalizeCountryCode(key);
			country = countryDisplayName(country);
			countryNames.put(key, country);
		}
		return country;
	}

	/**
	 * maps a german postal code to the postal zone line of its first digit
	 * 
	 * @param orgZip
	 * @return
	 */
	private String zipArea(String orgZip) {
		// Only the first character counts: "80331" gives the zip8_line resource, while a blank
		// value or one starting with a non-digit, such as "CH-8000", gives "-".
		if (debug) {
			Log.i(LOG_TAG, "getZipArea :" + orgZip);
		}

		if (CoreUtils.isBlank(orgZip)) {
			return "-";
		} else if (orgZip.startsWith("0")) {
			return CoreUtils.getResString(StringResourceIds.zip0_line);
		} else if (orgZip.startsWith("1")) {
			return CoreUtils.getResString(StringResourceIds.zip1_line);
		} else if (orgZip.startsWith("2")) {
			return CoreUtils.getResString(StringResourceIds.zip2_line);
		} else if (orgZip.startsWith("3")) {
			return CoreUtils.getResString(StringResourceIds.zip3_line);
		} else if (orgZip.startsWith("4")) {
			return CoreUtils.getResString(StringResourceIds.zip4_line);
		} else if (orgZip.startsWith("5")) {
			return CoreUtils.getResString(StringResourceIds.zip5_line);
		} else if (orgZip.startsWith("6")) {
			return CoreUtils.getResString(StringResourceIds.zip6_line);
		} else if (orgZip.startsWith("7")) {
			return CoreUtils.getResString(StringResourceIds.zip7_line);
		} else if (orgZip.startsWith("8")) {
			return CoreUtils.getResString(StringResourceIds.zip8_line);
		} else if (orgZip.startsWith("9")) {
			return CoreUtils.getResString(StringResourceIds.zip9_line);
		} else {
			return "-";
		}
	}

	/**
	 * InputStreamReader without a charset uses the platform default encoding. parseDocument runs
	 * inside callInTransaction, so any exception, cancellation included, rolls back every write
	 * from this feed.
	 */
	private void parseStream(InputStream stream) throws Exception {
		if (this.debug) {
			Log.i(LOG_TAG, "parseExhibitorInputStream");
		}

		XmlPullParserFactory parserFactory = XmlPullParserFactory.newInstance();
		parserFactory.setNamespaceAware(true);
		parser = parserFactory.newPullParser();

		BufferedReader reader = new BufferedReader(new InputStreamReader(stream), CoreUtils.BUFFER_SIZE);
		parser.setInput(reader);

		TransactionManager.callInTransaction(dbHelper.getConnectionSource(), new Callable<Void>() {
			@Override
			public Void call() throws Exception {
				parseDocument();
				return null;
			}
		});
	}

	/**
	 * Group cases end with continue because their parser and skipElement have already moved the
	 * cursor past the element, so calling next() would lose the following event. organization uses
	 * break so that next() enters its children. Unmatched start tags also fall through to next(),
	 * which is how their children are reached.
	 */
	final void parseDocument() throws Exception {
		while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
			if (isCancelled()) {
				throw new UpdateCancelledException();
			}

			if (parser.getEventType() == XmlPullParser.START_TAG) {
				switch (parser.getName()) {
					case organizationsTag:
						// Read before any organization, since readExhibitorAttributes prepends it
						// at parse time.
						webrepBaseUrl = parser.getAttributeValue(null, webrepBaseUrlAttr);
						webrepBaseUrl = (webrepBaseUrl == null) ? "" : webrepBaseUrl;
						break;

					case organizationTag:
						// On failure, skipping the organization element keeps its children from
						// being parsed, and its end tag never triggers saveExhibitor.
						currentExhibitor = parseExhibitor();
						if (currentExhibitor == null) {
							Log.w(LOG_TAG, "failed to read exhibitor");
							skipElement(organizationTag);
							continue;
						}
						break;

					case catsTag:
						categoryLinks = parseCategoryGroup();
						skipElement(catsTag);
						continue;

					case tagsTag:
						tags = parseTagGroup();
						skipElement(tagsTag);
						continue;

					case standsTag:
						standLinks = parseStandGroup();
						skipElement(standsTag);
						continue;

					case imagesTag:
						images = parseImageGroup();
						skipElement(imagesTag);
						continue;

					// The first products set itself becomes allProducts, and later sets are merged
					// into it, with duplicates collapsing by Product equality.
					case productsTag:
						products = parseProductGroup();
						if (allProducts == null) {
							allProducts = products;
						} else {
							allProducts.addAll(products);
						}
						skipElement(productsTag);
						continue;

					case descriptionTag:
						// The title must be read first, because readElementText moves the parser
						// off the start tag. A blank description leaves both the description and
						// its title unchanged.
						String title = parser.getAttributeValue(null, titleAttr);
						String descr = readElementText(descriptionTag);
						if (!CoreUtils.isBlank(descr)) {
							descr = unescapeText(descr);
							if (title != null) {
								currentExhibitor.setDescriptionTitle(unescapeText(title));
							}
							currentExhibitor.setDescription(descr);
						}
						continue;

					case newsTag:
						// Must be fresh before parseNewsGroup, whose parseNewsCategory calls fill
						// it.
						newsCategoryIds = new HashMap<String, Set<String>>();
						newsEntries = parseNewsGroup();
						// False when every entry was dropped or the news element had none.
						currentExhibitor.setHasNews(newsEntries != null && newsEntries.size() > 0);
						skipElement(newsTag);
						continue;

					case linksTag:
						exhibitorLinks = parseLinkGroup();
						skipElement(linksTag);
						continue;

					case personsTag:
						personLinks = parsePersonGroup();
						skipElement(personsTag);
						continue;
				}

			} else {
				// Only organizations that parsed correctly reach this end tag, because failed ones
				// were skipped whole.
				if (isEndTagNamed(organizationTag)) {
					saveExhibitor();
				}
			}

			parser.next();
		}

		// Written once for the whole document, while still inside the transaction.
		saveCountrySortOrders();
		saveAllProducts();

		// flush all daos, clear internal cache
		flushDaos();
		closeDaos();
	}

	/**
	 * Same group pattern as parseLinkGroup; products without a name come back as null and are
	 * removed.
	 */
	private Set<Product> parseProductGroup() throws IOException, XmlPullParserException {
		Set<Product> products = new HashSet<Product>();

		parser.nextTag();
		while (isStartTagNamed(productTag)) {
			products.add(parseProduct());
			skipElement(productTag);
		}

		products.remove(null);
		return products;
	}

	/**
	 * A Product is identified only by its name, so a missing name is logged and returns null.
	 */
	private Product parseProduct() {
		String name = parser.getAttributeValue(null, "name");
		Product product = null;
		if (name == null) {
			Log.e(LOG_TAG, "null product");
		} else {
			product = new Product(name);
		}
		return product;
	}

	/**
	 * Same group pattern; parsePersonLink never returns null, so each person element gives one
	 * link.
	 */
	private Set<LinkExhibitorPersonPersonFunction> parsePersonGroup() throws XmlPullParserException, IOException {
		if (debug) {
			Log.i(LOG_TAG, "parsePersonLinkGroup, exhibitor: " + currentExhibitor);
		}

		Set<LinkExhibitorPersonPersonFunction> links = new HashSet<LinkExhibitorPersonPersonFunction>();
		parser.nextTag();

		while (isStartTagNamed(personTag)) {
			links.add(parsePersonLink());
			skipElement(personTag);
		}
		links.remove(null);
		return links;
	}

	/**
	 * idref sets the Person and functionidref the PersonFunction. A missing attribute leaves that
	 * side unset, and other attribute names are only logged.
	 */
	private LinkExhibitorPersonPersonFunction parsePersonLink() throws XmlPullParserException, IOException {
		LinkExhibitorPersonPersonFunction personLink = new LinkExhibitorPersonPersonFunction();
		personLink.setExhibitor(currentExhibitor);
		int numAttribs = parser.getAttributeCount();

		for (int i = 0; i < numAttribs; i++) {
			String attribName = parser.getAttributeName(i);
			switch (attribName) {
				case idrefAttr: {
					Person person = new Person(parser.getAttributeValue(i));
					personLink.setPerson(person);
					break;
				}
				case functionIdrefAttr: {
					PersonFunction fn = new PersonFunction(parser.getAttributeValue(i));
					personLink.setPersonFunction(fn);
					break;
				}
				default:
					Log.w(LOG_TAG, "Unknown event XML attribute name for Exhibitor link: " + attribName);
			}
		}
		return personLink;
	}

	/**
	 * Same group pattern; cat elements without any reference are dropped.
	 */
	private Set<LinkExhibitorCategory> parseCategoryGroup() throws IOException, XmlPullParserException {
		Set<LinkExhibitorCategory> links = new HashSet<LinkExhibitorCategory>();

		parser.nextTag();
		while (isStartTagNamed(catTag)) {
			links.add(parseCategoryLink());
			skipElement(catTag);
		}

		links.remove(null);
		return links;
	}

	/**
	 * id is preferred over idref. direct that is absent or "true" in any case gives an explicit
	 * link, so "FALSE" gives false. totl "3" sets rank 3, but a non-numeric totl throws
	 * NumberFormatException out of parseDocument.
	 */
	private LinkExhibitorCategory parseCategoryLink() {
		LinkExhibitorCategory link = null;
		String categoryRef = parser.getAttributeValue(null, idAttr);
		if (categoryRef == null) {
			categoryRef = parser.getAttributeValue(null, idrefAttr);
		}

		if (categoryRef == null) {
			Log.e(LOG_TAG, "null category on exhibitor " + currentExhibitor.getIdWithoutTopic());
		} else {
			String directLink = parser.getAttributeValue(null, "direct");
			String topOfTheList = parser.getAttributeValue(null, "totl");
			link = new LinkExhibitorCategory(currentExhibitor, new Category(categoryRef));
			link.setExplicitLink(directLink == null || "true".equalsIgnoreCase(directLink));
			if (topOfTheList != null) {
				link.setTopOfTheListRank(Integer.parseInt(topOfTheList));
			}
		}
		return link;
	}

	private Set<LinkExhibitorStand> parseStandGroup() throws IOException, XmlPullParserException {
		Set<LinkExhibitorStand> links = new HashSet<LinkExhibitorStand>();

		parser.nextTag();
		while (isStartTagNamed(standTag)) {
			links.add(parseStandLink());
			skipElement(standTag);
		}

		links.remove(null);
		return links;
	}

	/**
	 * standrefid is required. master must be exactly "true" (case-sensitive, unlike the category
	 * direct flag) to mark the exhibitor as master.
	 */
	private LinkExhibitorStand parseStandLink() {
		LinkExhibitorStand link = null;
		String standRef = parser.getAttributeValue(null, "standrefid");

		if (standRef != null) {
			String master = parser.getAttributeValue(null, "master");
			link = new LinkExhibitorStand(currentExhibitor, new Stand(standRef));
			link.setExhibitorIsMaster("true".equals(master));

		}
		return link;
	}

	/**
	 * @param s stand name
	 * @return the name prefixed with "0" for a single leading digit and with "FG" if it contains "FG"
	 */
	private String prefixNumber(String s) {

		// Example: "4B" matches the single-leading-digit rule and becomes "04B". "2 FG" also
		// contains FG, so the prefix becomes "FG0" and the result "FG02 FG"; "12" is unchanged.
		String prefix = "";

		// Matches one digit that is either the whole string or followed by a non-digit, so "7" and
		// "7A" match while "17" does not.
		if (s.matches("^[0-9]([^0-9].*$|$)")) {
			prefix += "0";
		}

		// FG goes in front of any "0" already chosen.
		if (s.matches(".*FG.*")) {
			prefix = "FG" + prefix;
		}

		s = prefix + s;
		return s;
	}

	/**
	 * Same group pattern; images without a url are dropped.
	 */
	private Set<ExhibitorImage> parseImageGroup() throws IOException, XmlPullParserException {

		Set<ExhibitorImage> images = new HashSet<ExhibitorImage>();
		parser.nextTag(); // at image - tag

		while (isStartTagNamed(imageTag)) {
			images.add(parseImage());
			skipElement(imageTag);
		}

		images.remove(null);
		return images;
	}

	/**
	 * url is required, a missing subtitle becomes "", and every image from the feed is marked as
	 * not a user photo.
	 */
	private ExhibitorImage parseImage() {
		String subtitle = parser.getAttributeValue(null, "subtitle");
		String url = parser.getAttributeValue(null, urlAttr);

		ExhibitorImage image = null;
		if (url != null) {
			subtitle = (subtitle == null) ? "" : subtitle;

			image = new ExhibitorImage();
			image.setImageName(subtitle);
			image.setImageUrl(url);
			image.setExhibitor(currentExhibitor);
			image.setIsUserPhoto(false);

		}
		return image;
	}

	/**
	 * read data from a XML file and update/insert it into the database.
	 * 
	 * @return true on success, false otherwise
	 */
	public static boolean importFile(String filename, TaskGraphNode cancelSignal, SqliteOpenHelper dbHelper) {
		// A new parser per import, since parseDocument closes its DAOs when it finishes.
		ExhibitorParser importer = new ExhibitorParser(dbHelper, cancelSignal);

		InputStream inputStream = null;
		try {
			// The file stream is wrapped by CoreUtils.wrapDecodingStream before parsing.
			inputStream = CoreUtils.wrapDecodingStream(new FileInputStream(new File(filename)));
			importer.parseStream(inputStream);
			inputStream.close();
			return true;

		} catch (Exception e) {
			// Any exception, including UpdateCancelledException, is logged and reported as false
			// after the transaction has rolled back.
			Log.e(CoreUtils.packageName, "readAllExhibitorsFromFile: " + e);
			e.printStackTrace();
			return false;

		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();

				} catch (IOException e) {
					Log.e(CoreUtils.packageName, "cannot close inputstream: " + e);
				}
			}
		}
	}

	private boolean isCancelled() {
		// With no cancel signal the import always runs to the end of the document.
		return cancelSignal != null && cancelSignal.isCancelled();
	}

	/**
	 * Logs at info level only when debug is set.
	 */
	private void logDebug(String msg) {
		if (debug) {
			Log.i(LOG_TAG, msg);
		}
	}

}
