/*
 * Imports one special-fair XML feed into the local SQLite database through ORMLite table helpers.
 * importFile builds a parser bound to the database and opens the file. It then reads everything
 * inside one transaction: share contexts first, then calendar contexts, then items with their
 * properties, category links and detail pages made of sections and parts. The pull parser only
 * moves forward, so the feed must present these blocks in that order, and each handler advances
 * the shared cursor so its caller's loop sees the next sibling. After parsing, five tables are
 * cleared in the same transaction, and the helpers are closed when the run ends, so an instance
 * serves a single import.
 */
package de.elmenex.messeapp.core.update.specialfair;

import android.util.Log;

import com.j256.ormlite.misc.TransactionManager;

import de.elmenex.messeapp.core.AppSettings;
import de.elmenex.messeapp.core.ormlite.SqliteOpenHelper;
import de.elmenex.messeapp.core.ormlite.category.SpecialFairItemCategory;
import de.elmenex.messeapp.core.ormlite.detailpage.DetailPage;
import de.elmenex.messeapp.core.ormlite.detailpage.DetailPage.EntityType;
import de.elmenex.messeapp.core.ormlite.detailpage.Section;
import de.elmenex.messeapp.core.ormlite.detailpage.SectionPart;
import de.elmenex.messeapp.core.ormlite.detailpage.SectionPart.SectionPartType;
import de.elmenex.messeapp.core.ormlite.flexnavi.CalendarContext;
import de.elmenex.messeapp.core.ormlite.flexnavi.FlexNaviShareContext;
import de.elmenex.messeapp.core.ormlite.linktable.LinkSpecialFairItemSpecialFairItemCategory;
import de.elmenex.messeapp.core.ormlite.sfi.SpecialFairItem;
import de.elmenex.messeapp.core.ormlite.sfi.SpecialFairItemUserContent;
import de.elmenex.messeapp.core.update.XmlFeedParser;
import de.elmenex.messeapp.core.update.download.UpdateCancelledException;
import de.elmenex.messeapp.core.update.taskgraph.TaskGraphNode;
import de.elmenex.module.android.database.DataSource;
import de.elmenex.module.android.database.DbHelper;
import de.elmenex.module.android.database.DbHelperBuilder;

import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.xmlpull.v1.XmlPullParserException;

/**
 * The parser cursor, dbHelper and tag helpers such as skipToTag, skipElement, isStartTagNamed and
 * isEndTagNamed come from XmlFeedParser, and every method below shares that single cursor
 * position.
 */
public class SpecialFairParser extends XmlFeedParser {
	private static final String LOG_TAG = "SpecialFair-Parser";
	private static final boolean DEBUG = false; // CAUTION: Set to false for production!

	// our helpers
	DbHelper<SpecialFairItem> itemTable;
	/**
	 * Each helper is built in the constructor against DataSource.WEBSERVICE and the same open
	 * helper, and closeTables closes all eight together.
	 */
	private DbHelper<SpecialFairItemUserContent> userContentTable;
	DbHelper<LinkSpecialFairItemSpecialFairItemCategory> categoryLinkTable;
	DbHelper<DetailPage> detailPageTable;
	DbHelper<Section> sectionTable;
	DbHelper<SectionPart> sectionPartTable;
    private DbHelper<FlexNaviShareContext> shareContextTable;
    private DbHelper<CalendarContext> calendarContextTable;
	/**
	 * May be null, in which case isCancelRequested always reports false.
	 */
	private TaskGraphNode cancelSignal;

	// general form
	private static final String idTag = "id";
	private static final String domainObjectKindTag = "domainObjectKind";
	private static final String domainObjectIdTag = "domainObjectId";
	// container types
	private static final String catsTag = "cats";
	private static final String catTag = "cat";
	/**
	 * Same string as idrefAttr: this one is read as an attribute of cat elements, the other as an
	 * attribute of section parts.
	 */
	private static final String idrefTag = "idref";
	private static final String propertiesTag = "properties";
	private static final String itemsTag = "items";
	private static final String itemTag = "item";
	private static final String detailPageTag = "detailpage";
	private static final String sectionTag = "section";
	private static final String entityTag = "entity";
	private static final String optionTag = "option";
	private static final String buttonTag = "button";
    // flexnavi
    private static final String shareContextsTag = "sharecontexts";
    private static final String shareContextTag = "sharecontext";
	/**
	 * Same string as partTextTag, but here it names a child element of a share context, while
	 * partTextTag is an attribute of section parts.
	 */
	private static final String shareTextTag = "text";
    private static final String calendarContextsTag = "calendarcontexts";
    private static final String calendarContextTag = "calendarcontext";
	// attributes
	private static final String titleTag = "title";
	private static final String logoTag = "logo";
	// special fair part attributes
	private static final String labelTag = "label";
    private static final String partTextTag = "text";
	private static final String actionKindAttr = "actionKind";
	private static final String actionParamAttr = "actionParam";
	private static final String typeAttr = "type";
	private static final String idrefAttr = "idref";

	// flexnavi attributes
	private static final String shareContextRefAttr = "sharecontextref";
	private static final String calendarContextRefAttr = "calendarcontextref";

	// calendar entry fields
	private static final String itemTitleTag = "title"; // same as titleTag, but not a true attribute
	private static final String locationTag = "location";
	private static final String startDateTag = "startdate";
	private static final String endDateTag = "enddate";
	private static final String allDayTag = "allday";
	private static final String shortTextTag = "shorttext";
	
	/**
	 * Returns false instead of throwing for any failure, whether opening the file, a parse error
	 * or cancellation, and the cause only reaches the log. A failure inside the transaction rolls
	 * it back, so the earlier table contents stay in place.
	 */
	public static boolean importFile(SqliteOpenHelper dbHelper, TaskGraphNode cancelSignal, String xmlFile) {
		boolean successful = true;
		try {
			SpecialFairParser svp = new SpecialFairParser(dbHelper, cancelSignal);
			svp.parseFilePath(xmlFile);
		} catch (Exception e) {
			Log.e(LOG_TAG, "readSpecialFairItemsFromFile: " + e);
			successful = false;
		}
		return successful;
	}
	
	/**
	 * Only binds the helpers; no reading happens until parseFilePath is called.
	 */
	public SpecialFairParser(SqliteOpenHelper dbHelper, TaskGraphNode cancelSignal) {
		super(dbHelper);

		this.cancelSignal = cancelSignal;

		itemTable = DbHelperBuilder.of(SpecialFairItem.class).asDataSourceBuilder().withDataSource(DataSource.WEBSERVICE).withOpenHelper(dbHelper).build();
		userContentTable = DbHelperBuilder.of(SpecialFairItemUserContent.class).asDataSourceBuilder().withDataSource(DataSource.WEBSERVICE).withOpenHelper(dbHelper).build();
		categoryLinkTable = DbHelperBuilder.of(LinkSpecialFairItemSpecialFairItemCategory.class).asDataSourceBuilder().withDataSource(DataSource.WEBSERVICE).withOpenHelper(dbHelper).build();
		detailPageTable = DbHelperBuilder.of(DetailPage.class).asDataSourceBuilder().withDataSource(DataSource.WEBSERVICE).withOpenHelper(dbHelper).build();
		sectionTable = DbHelperBuilder.of(Section.class).asDataSourceBuilder().withDataSource(DataSource.WEBSERVICE).withOpenHelper(dbHelper).build();
		sectionPartTable = DbHelperBuilder.of(SectionPart.class).asDataSourceBuilder().withDataSource(DataSource.WEBSERVICE).withOpenHelper(dbHelper).build();
        shareContextTable = DbHelperBuilder.of(FlexNaviShareContext.class).asDataSourceBuilder().withDataSource(DataSource.WEBSERVICE).withOpenHelper(dbHelper).build();
        calendarContextTable = DbHelperBuilder.of(CalendarContext.class).asDataSourceBuilder().withDataSource(DataSource.WEBSERVICE).withOpenHelper(dbHelper).build();
	}

	private void closeTables() {
		itemTable.close();
		userContentTable.close();
		categoryLinkTable.close();
		detailPageTable.close();
		sectionTable.close();
		sectionPartTable.close();
        shareContextTable.close();
        calendarContextTable.close();
	}
	
	/**
	 * Closes the tables itself only when opening fails, because once a reader exists the finally
	 * block in parseReader takes over that cleanup.
	 */
	private void parseFilePath(String xmlFile) throws Exception {
		Reader reader;
		try {
			reader = openReader(xmlFile);
		} catch (Exception e) {
			closeTables();
			throw e;
		}
		parseReader(reader);
	}
	
	private void parseReader(Reader reader) throws Exception {
		try {
			// The parser is bound to the reader before the transaction starts, so a setup error
			// never opens a transaction.
			initParser(reader);
			// Parse the document and clean up the tables within one transaction.
			TransactionManager.callInTransaction(
					dbHelper.getConnectionSource(),
					new Callable<Void>() {
				@Override
				public Void call() throws Exception {
					// If parseDocument throws, ORMLite rolls the transaction back and the clear
					// calls below never run.
					parseDocument();
					// The clears run after all new rows were saved, inside the same transaction.
					// The user content, share context and calendar context helpers are not cleared
					// here.
					itemTable.clear();
					categoryLinkTable.clear();
					detailPageTable.clear();
					sectionTable.clear();
					sectionPartTable.clear();
					return null;
				}
			});

		} catch (Exception e) {
			Log.e(LOG_TAG, "parseSpecialFairItems: parse error", e);
			// Rethrown after logging so importFile can report the failure.
			throw e;
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					Log.w(LOG_TAG, "parseSpecialFairItems: closing InputStream failed: " + e);
				}
			}
			// Runs on success and on failure, which leaves this instance unusable for a second
			// parse.
			closeTables();
		}
	}


	// sequential parsing, linear reads:
	// read forward with parser.nextTag() where needed.

	final void parseDocument() throws UpdateCancelledException {
		try {
			// The three blocks are found in fixed order by the forward-only skipToTag. The
			// following nextTag steps from the container start tag to its first child, which the
			// loop in parseShareContexts expects.
			skipToTag(shareContextsTag);
			parser.nextTag();
			parseShareContexts();

            skipToTag(calendarContextsTag);
            parser.nextTag();
            parseCalendarContexts();

			// parseItems performs the nextTag into the items element itself, so stepping forward
			// here as well would move past the first item.
			skipToTag(itemsTag);
			// do not read forward here!
			parseItems();

		} catch (UpdateCancelledException e) {
			// Cancellation passes through unwrapped so callers can tell it apart; any other error
			// is wrapped because this method only declares UpdateCancelledException.
			throw e;
		} catch (Exception e) {
			Log.e(LOG_TAG, "parseDocument() failed", e);
			throw new RuntimeException(e);
		}
	}

	/**
	 * Stops on the closing calendarcontexts tag or at document end and leaves the cursor there.
	 * Siblings that are not calendarcontext are skipped whole.
	 */
	private void parseCalendarContexts() throws XmlPullParserException, IOException {
		while (!isAtEnd() && !isEndTagNamed(calendarContextsTag)) {
			if (isStartTagNamed(calendarContextTag)) {
                parseCalendarContext();
			} else {
				skipElement(parser.getName());
			}
		}
	}

    private void parseCalendarContext() throws IOException, XmlPullParserException {
        // Attributes must be read here, while the cursor still sits on the calendarcontext start
        // tag.
        CalendarContext calendarContext = readCalendarContextAttributes();
		parser.nextTag();
		while (!isAtEnd() && !isEndTagNamed(calendarContextTag)) {
			if (isStartTagNamed(itemTitleTag)) {
                // next() moves onto the text inside the element. For an empty element it lands on
                // the end tag, where getText can be null, hence the null check. The replace turns
                // the two characters backslash and n into a real line break, so a backslash-n
                // between "Hall 1" and "Entrance A" yields two lines.
                parser.next();
                calendarContext.setTitle(parser.getText() == null ? null : parser.getText().replace("\\n", "\n"));
                // The loop only moves on through skipElement, so every branch must end with it or
                // the loop would stop on the same tag forever.
                skipElement(itemTitleTag);
            } else if (isStartTagNamed(locationTag)) {
                parser.next();
                calendarContext.setLocation(parser.getText() == null ? null : parser.getText().replace("\\n", "\n"));
                skipElement(locationTag);
            } else if (isStartTagNamed(startDateTag)) {
                parser.next();
                // Dates and the all-day flag are stored as raw text, with no newline replacement
                // or parsing.
                calendarContext.setStartDate(parser.getText());
                skipElement(startDateTag);
            } else if (isStartTagNamed(endDateTag)) {
                parser.next();
                calendarContext.setEndDate(parser.getText());
                skipElement(endDateTag);
            } else if (isStartTagNamed(allDayTag)) {
                parser.next();
                calendarContext.setAllday(parser.getText());
                skipElement(allDayTag);
            } else {
				String tagName = parser.getName();
				Log.w(LOG_TAG, "parseCalendarContext: unknown calendar context subtag: " + tagName);
				skipElement(tagName);
			}
		}
		// The loop exits on the closing calendarcontext tag; consuming it here lets
		// parseCalendarContexts see the next sibling.
		skipElement(calendarContextTag);

        calendarContextTable.save(calendarContext);
	}

    /**
     * Only the id attribute is used; any other attribute is logged at debug level and dropped.
     */
    private CalendarContext readCalendarContextAttributes() {
        CalendarContext c = new CalendarContext();
        for (int i = 0, n = parser.getAttributeCount(); i < n; ++i) {
            String attrName = parser.getAttributeName(i);
            switch (attrName) {
                case idTag:
                    c.setId(parser.getAttributeValue(i));
                    break;
                default:
                    Log.d(LOG_TAG, "Unknown calendar context XML attribute name: " + attrName);
                    break;
            }
        }

        return c;
    }

	/**
	 * Same structure as parseCalendarContexts: it ends on the closing sharecontexts tag, and
	 * foreign siblings are skipped whole.
	 */
	private void parseShareContexts() throws XmlPullParserException, IOException {
		while (!isAtEnd() && !isEndTagNamed(shareContextsTag)) {
			if (isStartTagNamed(shareContextTag)) {
				parseShareContext();
			} else {
				skipElement(parser.getName());
			}
		}
	}

	private void parseShareContext() throws XmlPullParserException, IOException {
		FlexNaviShareContext context = readShareContextAttributes();
		// Attributes were taken from the start tag above; nextTag now steps to the first child
		// element.
		parser.nextTag();
		while (!isAtEnd() && !isEndTagNamed(shareContextTag)) {
			if (isStartTagNamed(itemTitleTag)) {
				parser.next();
				context.setTitle(parser.getText() == null ? null : parser.getText().replace("\\n", "\n"));
				skipElement(itemTitleTag);
			} else if (isStartTagNamed(shortTextTag)) {
				parser.next();
				context.setShortText(parser.getText() == null ? null : parser.getText().replace("\\n", "\n"));
				skipElement(shortTextTag);
			} else if (isStartTagNamed(shareTextTag)) {
				parser.next();
				context.setText(parser.getText() == null ? null : parser.getText().replace("\\n", "\n"));
				skipElement(shareTextTag);
			} else {
				String tagName = parser.getName();
				Log.w(LOG_TAG, "parseShareContext: unknown share context subtag: " + tagName);
				skipElement(tagName);
			}
		}
		// Consumes the closing sharecontext tag, and the context is saved only after all its
		// children were read.
		skipElement(shareContextTag);

		shareContextTable.save(context);
	}

	private FlexNaviShareContext readShareContextAttributes() {
		FlexNaviShareContext c = new FlexNaviShareContext();
		for (int i = 0, n = parser.getAttributeCount(); i < n; ++i) {
			String attrName = parser.getAttributeName(i);
			switch (attrName) {
				case idTag:
					c.setId(parser.getAttributeValue(i));
					break;
				default:
					Log.d(LOG_TAG, "Unknown share context XML attribute name: " + attrName);
					break;
			}
		}

		return c;
	}

	/**
	 * Unlike the other loops, this one stops at the first tag that is not an item start tag,
	 * whether that is the closing items tag or an unrelated element.
	 */
	private void parseItems() throws XmlPullParserException, IOException, UpdateCancelledException {
		// read into <items>
		parser.nextTag();
		while (isStartTagNamed(itemTag)) {
			// Checked only between items, so an item that has started is always completed. The
			// exception then rolls back everything this transaction saved.
			if (isCancelRequested())
				throw new UpdateCancelledException();
			parseItem();
		}
		skipElement(itemsTag);
	}

	private void parseItem() throws XmlPullParserException, IOException {
		SpecialFairItem item = readItemAttributes();
		String idWithoutTopic = item.getIdWithoutTopic();
		// When no id without topic is available, the children are never read and nothing is saved.
		// skipElement below then jumps over the whole item from its start tag; otherwise it
		// consumes the closing tag.
		if (idWithoutTopic != null) {
			parser.nextTag();

			parseItemSubtags(item);

			// handle user content and write dao to db
			SpecialFairItemUserContent content = new SpecialFairItemUserContent(idWithoutTopic);
			// The user content is keyed by the id without topic, attached to the item before the
			// item is saved, and written with insertIfAbsent rather than save.
			item.setUserContent(content);
			userContentTable.insertIfAbsent(content);
			// The item row is written last, after its category links, detail page, sections and
			// parts were already saved by parseItemSubtags.
			itemTable.save(item);
		}
		skipElement(itemTag);
	}

	/**
	 * The share and calendar references become objects built from the referenced id alone; those
	 * contexts were saved in the earlier passes of parseDocument.
	 */
	private SpecialFairItem readItemAttributes() {
		SpecialFairItem item = new SpecialFairItem();
		for (int i = 0, n = parser.getAttributeCount(); i < n; ++i) {
			String attrName = parser.getAttributeName(i);
			switch (attrName) {
			case idTag:
				item.setId(parser.getAttributeValue(i));
				break;
			case domainObjectKindTag:
				item.setDomainObjectKind(parser.getAttributeValue(i));
				break;
			case domainObjectIdTag:
				item.setDomainObjectId(parser.getAttributeValue(i));
				break;
			case shareContextRefAttr:
				item.setShareContext(new FlexNaviShareContext(parser.getAttributeValue(i)));
				break;
			case calendarContextRefAttr:
				item.setCalendarContext(new CalendarContext(parser.getAttributeValue(i)));
				break;
			default:
				Log.d(LOG_TAG, "Unknown sfi XML attribute name: " + attrName);
				break;
			}
		}
		return item;
	}
	
	/**
	 * Each handler is entered on a child's start tag and must leave the cursor on the next
	 * sibling. Children may come in any order and repeat; for example, two cats blocks add links
	 * from both.
	 */
	private void parseItemSubtags(SpecialFairItem item) throws XmlPullParserException, IOException {
		while (!isAtEnd() && !isEndTagNamed(itemTag)) {
			if (isStartTagNamed(propertiesTag)) {
				parseProperties(item);
			} else if (isStartTagNamed(catsTag)) {
				parseCategories(item);
			} else if (isStartTagNamed(detailPageTag)) {
				parseDetailPage(item);
			} else {
				String tagName = parser.getName();
				Log.w(LOG_TAG, "parseItemSubtags: unknown event-subtag: " + tagName);
				skipElement(tagName);
			}
		}
	}

	private void parseCategories(SpecialFairItem item) throws XmlPullParserException, IOException {
		// read into <cats>
		parser.nextTag();
		while (!isAtEnd() && !isEndTagNamed(catsTag)) {
			// Every cat start tag yields one link row; other elements inside cats are skipped.
			if (isStartTagNamed(catTag))
				parseCategory(item);
			else
				skipElement(parser.getName());
		}
		skipElement(catsTag);
	}

	/**
	 * The idref is passed on as read, which is null when the attribute is missing.
	 */
	private void parseCategory(SpecialFairItem item) throws XmlPullParserException, IOException {
		String idref = parser.getAttributeValue(null, idrefTag);
		String direct = parser.getAttributeValue(null, "direct");
		// if direct attribute is not present then categories default to direct links.
		// only if direct attribute has a value other than "false" it's an explicit link.
		boolean explicitLink = !"false".equals(direct);
		linkCategory(item, idref, explicitLink);
		skipElement(catTag);
	}

	private void parseDetailPage(SpecialFairItem item) throws XmlPullParserException, IOException {
		DetailPage detailPage = new DetailPage(item);
		// Detail pages built here are always marked CUSTOM_ENTITY.
		detailPage.setEntityType(EntityType.CUSTOM_ENTITY);
		readDetailPageAttributes(detailPage);
		parser.nextTag();

		int sectionIndex = 0;
		// Every child is treated as a section without checking its tag name, with positions
		// counting 0, 1, 2 in document order.
		while (!isAtEnd() && !isEndTagNamed(detailPageTag)) {
			parseSection(detailPage, sectionIndex);
			sectionIndex += 1;
		}

		// The sections and their parts were already saved inside parseSection, before the page row
		// itself.
		detailPageTable.save(detailPage);
		skipElement(detailPageTag);
	}

	private void readDetailPageAttributes(DetailPage dao) {
		for (int i = 0, n = parser.getAttributeCount(); i < n; ++i) {
			String attrName = parser.getAttributeName(i);
			switch (attrName) {
			case titleTag:
				dao.setTitle(parser.getAttributeValue(i));
				break;
			case logoTag:
				dao.setLogoUrl(parser.getAttributeValue(i));
				break;
			default:
				Log.d(LOG_TAG, "Unknown detail page XML attribute name: " + attrName);
				break;
			}
		}
	}

	private void parseSection(DetailPage detailPage, int sectionPosition) throws IOException, XmlPullParserException {
		Section section = new Section(detailPage);
		section.setPosition(sectionPosition);
		// The title is read before nextTag, while the cursor is still on the section start tag.
		section.setTitle(parser.getAttributeValue(null, titleTag));

		int partPosition = 0;
		parser.nextTag();
		while (!isAtEnd() && !isEndTagNamed(sectionTag)) {
			parseSectionPart(section, partPosition);
			// The position grows even when parseSectionPart skips a malformed child, so button,
			// note, option gives stored positions 0 and 2.
			partPosition += 1;
		}

		sectionTable.save(section);
		skipElement(sectionTag);
	}

	/**
	 * Only the start tag's attributes become data; anything nested inside a button, entity or
	 * option element is skipped by skipElement.
	 */
	private void parseSectionPart(Section section, int partPosition) throws XmlPullParserException, IOException {
		String startTag = null;
		SectionPartType sectionPartType = null;
		if (isStartTagNamed(buttonTag)) {
			startTag = buttonTag;
			sectionPartType = SectionPartType.BUTTON;
		} else if (isStartTagNamed(entityTag)) {
			startTag = entityTag;
			sectionPartType = SectionPartType.ENTITY;
		} else if (isStartTagNamed(optionTag)) {
			startTag = optionTag;
			sectionPartType = SectionPartType.OPTION;
		}
		if (sectionPartType == null) {
			// XML is malformed, DAO creation is not possible, warn.
			Log.w(LOG_TAG, "malformed xml, section part start tag expected, got " + parser.getEventType() + " / " + parser.getName());
			skipElement(parser.getName());
		} else {
			SectionPart sectionPart = new SectionPart(section, sectionPartType);
			sectionPart.setPosition(partPosition);
			readSectionPartAttributes(sectionPart);
			sectionPartTable.save(sectionPart);

			skipElement(startTag);
		}
	}

	/**
	 * The type attribute maps to the target type and idref maps to the target id; unknown
	 * attributes are only logged.
	 */
	private void readSectionPartAttributes(SectionPart dao) {
		for (int i = 0, n = parser.getAttributeCount(); i < n; ++i) {
			String attrName = parser.getAttributeName(i);
			switch (attrName) {
			case labelTag:
				dao.setLabel(parser.getAttributeValue(i));
				break;
			case partTextTag:
				dao.setText(parser.getAttributeValue(i));
				break;
			case actionKindAttr:
				dao.setActionKind(parser.getAttributeValue(i));
				break;
			case actionParamAttr:
				dao.setActionParam(parser.getAttributeValue(i));
				break;
			case typeAttr:
				dao.setTargetType(parser.getAttributeValue(i));
				break;
			case idrefAttr:
				dao.setTargetId(parser.getAttributeValue(i));
				break;
			default:
				Log.d(LOG_TAG, "Unknown section part XML attribute name: " + attrName);
				break;
			}
		}
	}

	/**
	 * The category is built from its id alone. Each call saves one link row, so a repeated idref
	 * leads to a second save call.
	 */
	private void linkCategory(SpecialFairItem item, String categorId, boolean isExplicitLink) {
		LinkSpecialFairItemSpecialFairItemCategory catLink = new LinkSpecialFairItemSpecialFairItemCategory();
		catLink.setSpecialFairItem(item);
		catLink.setSpecialFairItemCategory(new SpecialFairItemCategory(categorId));
		catLink.setExplicitLink(isExplicitLink);
		categoryLinkTable.save(catLink);
	}

	private void parseProperties(SpecialFairItem item) throws XmlPullParserException, IOException {
		// read into <properties>
		parser.nextTag();
		//Collect relevant properties.
		Map<String, String> props = new HashMap<>();
		// Each call to parsePropertyEntry consumes one child element, and the loop ends on the
		// closing properties tag.
		while (!isAtEnd() && !isEndTagNamed(propertiesTag)) {
			parsePropertyEntry(item, props);
		}
		
		// The map holds every recognised property keyed by its XML element name, including ones
		// whose slot is not property1 to property9.
		item.setReplacements(props);
		skipElement(propertiesTag);
	}

	private void parsePropertyEntry(SpecialFairItem item, Map<String, String> props) throws XmlPullParserException, IOException {
		// The element name itself is the key looked up in the propertyMap of AppSettings; only a
		// non-null mapping is read.
		String category = parser.getName();
		String propertyName = AppSettings.getInstance().propertyMap.getForward(category);
		if (propertyName != null) {
			// readElementText is given the element name and returns its text, which is stored
			// unchanged in both places below.
			String value = readElementText(category);
			// Save the property reference with the property name in order to replace potential
			// property name occurrences in other property fields.
			props.put(category, value);
			// set property field value
			switch (propertyName) {
				case "property1":
					item.setProperty1(value);
					break;
				case "property2":
					item.setProperty2(value);
					break;
				case "property3":
					item.setProperty3(value);
					break;
				case "property4":
					item.setProperty4(value);
					break;
				case "property5":
					item.setProperty5(value);
					break;
				case "property6":
					item.setProperty6(value);
					break;
				case "property7":
					item.setProperty7(value);
					break;
				case "property8":
					item.setProperty8(value);
					break;
				case "property9":
					item.setProperty9(value);
					break;
			}
		} else {
			Log.w(LOG_TAG, "parsePropertyGroup: unknown Property: " + category);
			skipElement(category);
		}
	}

	/**
	 * With a null signal the import can never be cancelled.
	 */
	private boolean isCancelRequested() {
		return cancelSignal != null && cancelSignal.isCancelled();
	}
	
}
