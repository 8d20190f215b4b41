/*
 * Imports an XML feed of events and their dates into the local database. importFile opens the
 * reader and calls importEventsAndDates, which runs parseDocument and then clearDaos inside one
 * ORMLite transaction, so a failure or cancellation anywhere rolls back every row written so far.
 * The parse descends from the events root to each event, then to its dates, links, categories and
 * persons. Each level saves its rows as soon as they are read. Every parse method ends with
 * skipElement on its own tag, and the calling loops rely on this to land on the next sibling. The
 * DAOs are built in the constructor and closed once the import ends, so an instance serves a
 * single import.
 */
package de.elmenex.messeapp.core.update.dates;

import android.util.Log;

import com.j256.ormlite.misc.TransactionManager;

import de.elmenex.messeapp.core.ormlite.SqliteOpenHelper;
import de.elmenex.messeapp.core.ormlite.category.EventCategory;
import de.elmenex.messeapp.core.ormlite.category.SubeventCategory;
import de.elmenex.messeapp.core.ormlite.event.Event;
import de.elmenex.messeapp.core.ormlite.event.EventUserContent;
import de.elmenex.messeapp.core.ormlite.event.Location;
import de.elmenex.messeapp.core.ormlite.event.Subevent;
import de.elmenex.messeapp.core.ormlite.event.SubeventUserContent;
import de.elmenex.messeapp.core.ormlite.link.AbstractLink;
import de.elmenex.messeapp.core.ormlite.link.EventLink;
import de.elmenex.messeapp.core.ormlite.link.SubeventLink;
import de.elmenex.messeapp.core.ormlite.linktable.LinkEventEventCategory;
import de.elmenex.messeapp.core.ormlite.linktable.LinkEventPersonPersonFunction;
import de.elmenex.messeapp.core.ormlite.linktable.LinkEventSubevent;
import de.elmenex.messeapp.core.ormlite.linktable.LinkSubeventPersonPersonFunction;
import de.elmenex.messeapp.core.ormlite.linktable.LinkSubeventSubeventCategory;
import de.elmenex.messeapp.core.ormlite.person.Person;
import de.elmenex.messeapp.core.ormlite.person.PersonFunction;
import de.elmenex.messeapp.core.tools.ActionHandler;
import de.elmenex.messeapp.core.tools.CoreUtils;
import de.elmenex.messeapp.core.update.XmlFeedParser;
import de.elmenex.messeapp.core.update.taskgraph.TaskGraphNode;
import de.elmenex.messeapp.core.update.download.UpdateCancelledException;
import de.elmenex.module.android.database.DataSource;
import de.elmenex.module.android.database.DbHelper;
import de.elmenex.module.android.database.DbHelperBuilder;

import java.io.IOException;
import java.io.Reader;
import java.text.ParseException;
import java.util.concurrent.Callable;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Gets the pull parser, dbHelper and the tag-navigation helpers (skipToTag, skipElement,
 * isStartTagNamed, readElementText) from XmlFeedParser.
 */
public class EventXmlParser extends XmlFeedParser {
  /**
   * Element names of the feed. "events" is the root that parseDocument looks for, "event" holds
   * one event, and "date" holds one subevent of it.
   */
  private static final String TAG_EVENTS = "events";
  private static final String TAG_CATS = "cats";
  private static final String TAG_CAT = "cat";
  private static final String TAG_DATES = "dates";
  private static final String TAG_DATE = "date";
  private static final String TAG_COMPANY = "company";
  private static final String TAG_SPEAKER = "speaker";
  private static final String TAG_TEASERTEXT = "teasertext";
  private static final String TAG_INFOTEXT = "infotext";
  private static final String TAG_LINK = "link";
  private static final String TAG_LINKS = "links";
  private static final String TAG_EVENT = "event";
  private static final String TAG_PERSONS = "persons";
  private static final String TAG_PERSON = "person";

  /**
   * Attribute names. "start" and "end" are ISO dates on an event element but times on a date
   * element. "typ" and "type" both set a link's type.
   */
  private static final String ATTR_WEBREP_BASE_URL = "webrepBaseUrl";
  private static final String ATTR_ID = "id";
  private static final String ATTR_IDREF = "idref";
  private static final String ATTR_FUNCTION_IDREF = "functionidref";
  private static final String ATTR_TEXT = "text";
  private static final String ATTR_NAME = "name";
  private static final String ATTR_DATE = "date";
  private static final String ATTR_START = "start";
  private static final String ATTR_END = "end";
  private static final String ATTR_SPEAKER = "speaker";
  private static final String ATTR_COMPANY = "company";
  private static final String ATTR_ALIAS = "alias";
  private static final String ATTR_LOCATION = "location";
  private static final String ATTR_LOCATION_ACTION_TYPE = "locationActionType";
  private static final String ATTR_LOCATION_ACTION_PARAMS = "locationActionParams";
  private static final String ATTR_FULLTIME = "fulltime";
  private static final String ATTR_URL = "url";
  private static final String ATTR_WEBREP = "webrep";
  private static final String ATTR_TYP = "typ";
  private static final String ATTR_TYPE = "type";
  private static final String ATTR_LOGO = "logo";
  private static final String ATTR_DATES_LIST_ACTIVE = "datesListActive";
  private static final String ATTR_MERGE_DATES = "mergeDates";
  private static final String ATTR_ORDER_KEY = "orderKey";

  private static final boolean DEBUG = false;

  private static final String LOG_TAG = "Ev Parser";

  /**
   * Prefix from the root's webrepBaseUrl attribute, prepended to every webrep value. For example,
   * a base of "/web/" and a webrep of "e1.html" give "/web/e1.html".
   */
  private String webrepBaseUrl = "";

  /**
   * One DAO per table this import writes, all built for the WEBSERVICE data source. closeDaos
   * releases them.
   */
  private DbHelper<Event> eventDao;
  private DbHelper<Subevent> subeventDao;
  private DbHelper<Location> locationDao;
  private DbHelper<EventLink> eventLinkDao;
  private DbHelper<SubeventLink> subeventLinkDao;
  private DbHelper<LinkEventSubevent> linkEventSubeventDao;
  private DbHelper<EventUserContent> eventUserContentDao;
  private DbHelper<SubeventUserContent> subeventUserContentDao;
  private DbHelper<LinkEventEventCategory> linkEventCategoryDao;
  private DbHelper<LinkSubeventSubeventCategory> linkSubeventCategoryDao;
  private DbHelper<LinkEventPersonPersonFunction> linkEventPersonDao;
  private DbHelper<LinkSubeventPersonPersonFunction> linkSubeventPersonDao;

  /**
   * May be null, in which case isCancelled is always false and the import cannot be stopped.
   */
  TaskGraphNode cancellation;

  /**
   * Builds the DAOs before any reader exists, so whoever creates an instance must make sure
   * closeDaos runs even when no parse happens.
   */
  public EventXmlParser(SqliteOpenHelper dbHelper, TaskGraphNode cancellation) {
    super(dbHelper);
    this.cancellation = cancellation;
    initDaos();
  }

  private void initDaos() {
    eventDao = DbHelperBuilder.of(Event.class)
        .asDataSourceBuilder().withDataSource(DataSource.WEBSERVICE).withOpenHelper(dbHelper).build();
    subeventDao = DbHelperBuilder.of(Subevent.class)
        .asDataSourceBuilder().withDataSource(DataSource.WEBSERVICE).withOpenHelper(dbHelper).build();
    eventUserContentDao = DbHelperBuilder.of(EventUserContent.class)
        .asDataSourceBuilder().withDataSource(DataSource.WEBSERVICE).withOpenHelper(dbHelper).build();
    subeventUserContentDao = DbHelperBuilder.of(SubeventUserContent.class)
        .asDataSourceBuilder().withDataSource(DataSource.WEBSERVICE).withOpenHelper(dbHelper).build();
    locationDao = DbHelperBuilder.of(Location.class)
        .asDataSourceBuilder().withDataSource(DataSource.WEBSERVICE).withOpenHelper(dbHelper).build();
    linkEventSubeventDao = DbHelperBuilder.of(LinkEventSubevent.class)
        .asDataSourceBuilder().withDataSource(DataSource.WEBSERVICE).withOpenHelper(dbHelper).build();
    eventLinkDao = DbHelperBuilder.of(EventLink.class)
        .asDataSourceBuilder().withDataSource(DataSource.WEBSERVICE).withOpenHelper(dbHelper).build();
    subeventLinkDao = DbHelperBuilder.of(SubeventLink.class)
        .asDataSourceBuilder().withDataSource(DataSource.WEBSERVICE).withOpenHelper(dbHelper).build();
    linkEventCategoryDao = DbHelperBuilder.of(LinkEventEventCategory.class)
        .asDataSourceBuilder().withDataSource(DataSource.WEBSERVICE).withOpenHelper(dbHelper).build();
    linkSubeventCategoryDao = DbHelperBuilder.of(LinkSubeventSubeventCategory.class)
        .asDataSourceBuilder().withDataSource(DataSource.WEBSERVICE).withOpenHelper(dbHelper).build();
    linkEventPersonDao = DbHelperBuilder.of(LinkEventPersonPersonFunction.class)
        .asDataSourceBuilder().withDataSource(DataSource.WEBSERVICE).withOpenHelper(dbHelper).build();
    linkSubeventPersonDao = DbHelperBuilder.of(LinkSubeventPersonPersonFunction.class)
        .asDataSourceBuilder().withDataSource(DataSource.WEBSERVICE).withOpenHelper(dbHelper).build();
  }

  /**
   * Returns true only when parsing and the transaction both completed. Any exception, including
   * cancellation, is logged and turned into false.
   */
  public static boolean importFile(SqliteOpenHelper dbHelper, TaskGraphNode cancellation,
                                   String filepath) {
    try {
      EventXmlParser importer = new EventXmlParser(dbHelper, cancellation);
      Reader reader;
      try {
        reader = openReader(filepath);
      } catch (Exception e) {
        // importEventsAndDates, which normally closes the DAOs in its finally block, is never
        // reached when the reader cannot be opened, so they are closed here.
        importer.closeDaos();
        // Rethrown so that the outer catch logs it and returns false.
        throw e;
      }
      importer.importEventsAndDates(reader);
    } catch (Exception e) {
      Log.e(LOG_TAG, "readEventsAndSubeventsFromFile: ", e);
      return false;
    }

    return true;
  }

  /**
   * Closes the reader and the DAOs in every outcome and rethrows failures to importFile.
   */
  private void importEventsAndDates(final Reader reader) throws Exception {
    try {
      initParser(reader);

      // callInTransaction rolls back when the callable throws. A malformed document, an I/O error
      // or UpdateCancelledException therefore leaves the database as it was before the import.
      TransactionManager.callInTransaction(dbHelper.getConnectionSource(),
          new Callable<Void>() {
            public Void call() throws Exception {
              parseDocument();
              // Runs only after a complete parse, and still inside the same transaction.
              clearDaos();
              return null;
            }
          }
          );
    } catch (Exception e) {
      Log.e(LOG_TAG, "readEventsAndDates failed:", e);
      throw e;
    } finally {
      if (reader != null) {
        try {
          reader.close();
        } catch (IOException e) {
          Log.w(LOG_TAG, "readEventsAndDates: closing InputStream failed: " + e);
        }
      }
      // Runs on success, failure and cancellation alike.
      closeDaos();
    }
  }

  private void closeDaos() {
    eventDao.close();
    subeventDao.close();
    eventUserContentDao.close();
    subeventUserContentDao.close();
    locationDao.close();
    linkEventSubeventDao.close();
    eventLinkDao.close();
    subeventLinkDao.close();
    linkEventCategoryDao.close();
    linkSubeventCategoryDao.close();
    linkEventPersonDao.close();
    linkSubeventPersonDao.close();
  }

  /**
   * Called only from the transaction callable, after parseDocument returns normally.
   */
  final void clearDaos() {
    eventDao.clear();
    subeventDao.clear();
    locationDao.clear();
    eventLinkDao.clear();
    subeventLinkDao.clear();
    linkEventSubeventDao.clear();
    linkSubeventCategoryDao.clear();
    linkEventPersonDao.clear();
    linkSubeventPersonDao.clear();
  }

  /**
   * Positions the parser on the root element and parses its content. XML and I/O errors are logged
   * and rethrown so that the transaction rolls back. UpdateCancelledException passes through
   * without logging.
   */
  final void parseDocument() throws XmlPullParserException, IOException, UpdateCancelledException {
    try {
      skipToTag(TAG_EVENTS);
      parseEventsElement();
    } catch (XmlPullParserException | IOException e) {
      Log.e(LOG_TAG, "parseEventsAndDatesDocument() failed: " + e.getLocalizedMessage());
      throw e;
    }
  }

  private void parseEventsElement() throws XmlPullParserException, IOException, UpdateCancelledException {
    // Read while the parser is still on the root start tag, before the first nextTag, because
    // later calls leave it.
    webrepBaseUrl = parser.getAttributeValue(null, ATTR_WEBREP_BASE_URL);
    if (webrepBaseUrl == null)
      webrepBaseUrl = "";

    // Moves to the first child's start tag, or to the root's end tag if the root is empty. The
    // loop stops at the first child that is not an event.
    parser.nextTag();
    while (isStartTagNamed(TAG_EVENT)) {
      // Cancellation is checked only between events, so the current event finishes first. The
      // exception then unwinds out of the transaction and discards everything imported.
      if (isCancelled())
        throw new UpdateCancelledException();
      parseEvent();
    }
    // Consumes whatever remains of the root, including any non-event children after the events.
    skipElement(TAG_EVENTS);
  }

  /**
   * An event without an id is logged, and its whole element is skipped by the final skipElement.
   * For a valid event, its subevents, links, categories and person links are saved while the
   * subtags are parsed. After that come its location, its user content and finally the event row
   * itself.
   */
  private void parseEvent() throws XmlPullParserException, IOException {
    final Event event = readEventAttributes();
    final String eventId = event.getId();
    final String eventName = event.getName();

    if (eventId != null) {
      final EventUserContent eventUc = new EventUserContent(eventId);
      event.setUserContent(eventUc);

      // Steps into the first child. For an empty event element this lands on its end tag, and
      // parseEventSubtags returns at once.
      parser.nextTag();
      parseEventSubtags(event);

      // The event always carries a Location object, but it is stored only when it has a non-blank
      // name.
      if (!CoreUtils.isBlank(event.getLocation().getName())) {
        locationDao.save(event.getLocation());
      }

      eventUserContentDao.insertIfAbsent(eventUc);
      eventDao.save(event);

      // Merging runs after the event row is saved and inside the same transaction. It happens only
      // when mergeDates was "true" in any letter case.
      if (event.isMergeDates()) {
        DateMerger.merge(eventId, dbHelper);
      }
    } else {
      Log.e(LOG_TAG, "Invalid event: " + eventName);
    }

    // Moves past the event's end tag. For an invalid event this also discards its entire body
    // unparsed.
    skipElement(TAG_EVENT);
  }

  /**
   * Builds an unsaved Event from the current event tag's attributes. datesListActive starts as
   * true, and only the attribute can turn it off. For example, datesListActive="1" gives false,
   * because only "true" in any case counts.
   */
  private Event readEventAttributes() {
    final Event event = new Event();
    event.setDatesListActive(true);
    // A Location is always attached, so getLocation() is never null in parseEvent or when a date
    // falls back to the event's location.
    event.setLocation(new Location());

    final int attrCount = parser.getAttributeCount();
    for (int i = 0; i < attrCount; i++) {
      final String attrName = parser.getAttributeName(i);
      switch (attrName) {
        case ATTR_ID: {
          event.setId(parser.getAttributeValue(i));
          break;
        }
        case ATTR_NAME: {
          // Turns the two-character sequence backslash-n in the attribute text into a real line
          // break.
          event.setName(parser.getAttributeValue(i).replace("\\n", "\n"));
          break;
        }
        case ATTR_ORDER_KEY: {
          event.setOrderKey(parser.getAttributeValue(i));
          break;
        }
        case ATTR_MERGE_DATES: {
          event.setMergeDates("true".equalsIgnoreCase(parser.getAttributeValue(i)));
          break;
        }
        case ATTR_START: {
          String dateString = parser.getAttributeValue(i);
          // The all-zero date means no start date. It and any unparseable value leave the start
          // date unset, without logging.
          if (!"0000-00-00".equals(dateString)) {
            try {
              event.setStartDate(CoreUtils.getIsoDateFormat().parse(dateString));
            } catch (ParseException e) {
              //ignore
            }
          }
          break;
        }
        case ATTR_ALIAS:
          event.setAlias(parser.getAttributeValue(i));
          break;
        case ATTR_END: {
          String dateString = parser.getAttributeValue(i);
          // Same handling as the start date: the zero date or a parse failure leaves the end date
          // unset.
          if (!"0000-00-00".equals(dateString)) {
            try {
              event.setEndDate(CoreUtils.getIsoDateFormat().parse(dateString));
            } catch (ParseException e) {
              //ignore
            }
          }
          break;
        }
        case ATTR_LOCATION:
          event.getLocation().setName(parser.getAttributeValue(i).replace("\\n", "\n"));
          break;
        case ATTR_LOCATION_ACTION_TYPE:
          event.getLocation().setActionType(ActionHandler.parseActionType(parser.getAttributeValue(i)));
          break;
        case ATTR_LOCATION_ACTION_PARAMS:
          event.getLocation().setActionParams(parser.getAttributeValue(i));
          break;
        case ATTR_LOGO: {
          event.setLogoUrl(parser.getAttributeValue(i));
          break;
        }
        case ATTR_DATES_LIST_ACTIVE: {
          event.setDatesListActive("true".equalsIgnoreCase(parser.getAttributeValue(i)));
          break;
        }
        case ATTR_WEBREP:
          // Joins the root's base URL and this relative value, as described for webrepBaseUrl.
          event.setWebRepresentationUrl(webrepBaseUrl + parser.getAttributeValue(i));
          break;
        // Unknown event attributes are ignored silently, unlike unknown link attributes, which are
        // logged.
        default:
          break;
      }
    }

    return event;
  }

  /**
   * Loops until the event's end tag or the end of the document. Each branch must consume its whole
   * element so the loop advances. An unknown child is logged and skipped along with its content.
   */
  private void parseEventSubtags(Event event) throws XmlPullParserException, IOException {
    while ( !isAtEnd() && !isEndTagNamed(TAG_EVENT) ) {
      if (isStartTagNamed(TAG_INFOTEXT)) {
        event.setInfoText(readElementText(TAG_INFOTEXT));
      } else if (isStartTagNamed(TAG_TEASERTEXT)) {
        event.setTeaserText(readElementText(TAG_TEASERTEXT));
      } else if (isStartTagNamed(TAG_DATES)) {
        parseDates(event);
      } else if (isStartTagNamed(TAG_LINKS)) {
        parseEventLinks(event);
      } else if (isStartTagNamed(TAG_CATS)) {
        parseEventCategories(event);
      } else if (isStartTagNamed(TAG_PERSONS)) {
        parseEventPersons(event);
      } else {
        final String tagName = parser.getName();
        Log.w(LOG_TAG, "parseEventSubtags: unknown event-subtag: " + tagName);
        skipElement(tagName);
      }
    }
  }

  /**
   * Same loop for a date element. Because the attributes were read first, a speaker or company
   * child element overrides the attribute of the same name.
   */
  private void parseDateSubtags(Subevent subevent) throws XmlPullParserException, IOException {
    while ( !isAtEnd() && !isEndTagNamed(TAG_DATE) ) {
      if (isStartTagNamed(TAG_INFOTEXT)) {
        subevent.setInfoText(readElementText(TAG_INFOTEXT));
      } else if (isStartTagNamed(TAG_TEASERTEXT)) {
        subevent.setTeaserText(readElementText(TAG_TEASERTEXT));
      } else if (isStartTagNamed(TAG_SPEAKER)) {
        subevent.setSpeaker(readElementText(TAG_SPEAKER));
      } else if (isStartTagNamed(TAG_COMPANY)) {
        subevent.setCompany(readElementText(TAG_COMPANY));
      } else if (isStartTagNamed(TAG_LINKS)) {
        parseSubeventLinks(subevent);
      } else if (isStartTagNamed(TAG_CATS)) {
        parseSubeventCategories(subevent);
      } else if (isStartTagNamed(TAG_PERSONS)) {
        parseSubeventPersons(subevent);
      } else {
        final String tagName = parser.getName();
        Log.w(LOG_TAG, "parseDateSubtags: unknown event-subtag: " + tagName);
        skipElement(tagName);
      }
    }
  }

  /**
   * parses a list of subevents
   */
  private void parseDates(Event event) throws XmlPullParserException, IOException {
    // Enters the dates element. The loop ends at the first child that is not a date, and the
    // skipElement call below discards the rest.
    parser.nextTag();
    while (isStartTagNamed(TAG_DATE)) {
      parseDate(event);
    }
    skipElement(TAG_DATES);
  }

  /**
   * reads one subevent
   */
  private void parseDate(Event event) throws XmlPullParserException, IOException {
    // A date without its own location name receives the event's Location instance.
    final Subevent subevent = createSubeventFromAttributes(event.getLocation());
    final String subeventId = subevent.getIdWithoutTopic();
    final String subeventName = subevent.getName();
    // Both id and name are required. Otherwise the date is logged, and its body is skipped by the
    // skipElement call at the end.
    if (subeventId != null && subeventName != null) {
      final SubeventUserContent subeventUc = new SubeventUserContent(subeventId);
      subevent.setUserContent(subeventUc);

      parser.nextTag();
      parseDateSubtags(subevent);

      // The join row references the event before the event row is saved. parseEvent saves it later
      // in the same transaction.
      final LinkEventSubevent link = new LinkEventSubevent();
      link.setEvent(event);
      link.setSubevent(subevent);

      if (!CoreUtils.isBlank(subevent.getLocation().getName())) {
        locationDao.save(subevent.getLocation());
      }

      // User content is saved before the subevent that references it, and the subevent before the
      // link row that joins it to its event.
      subeventUserContentDao.insertIfAbsent(subeventUc);
      subeventDao.save(subevent);
      linkEventSubeventDao.save(link);
    } else {
      Log.e(LOG_TAG, "Invalid subevent: " + subeventId + " / " + subeventName);
    }
    skipElement(TAG_DATE);
  }

  /**
   * Creates a subevent from the attributes of the current date tag; falls back to the
   * given location if the date has no location of its own.
   */
  private Subevent createSubeventFromAttributes(Location location) {
    // Reads the current date tag. Here "date" is an ISO day, while "start" and "end" are times in
    // the format from getTimeFormat. Unparseable times are logged, but an unparseable day is
    // ignored silently.
    final Subevent subevent = new Subevent();
    final int attrCount = parser.getAttributeCount();

    // A fresh Location collects any location attributes. It is discarded below if no name was
    // given.
    subevent.setLocation(new Location());
    for (int i = 0; i < attrCount; i++) {
      String attrName = parser.getAttributeName(i);
      if (attrName.equals(ATTR_ID)) {
        subevent.setId(parser.getAttributeValue(i));
      } else if (attrName.equals(ATTR_NAME)) {
        subevent.setName(parser.getAttributeValue(i).replace("\\n", "\n"));
      } else if (attrName.equals(ATTR_DATE)) {
        try {
          subevent.setStartDate(CoreUtils.getIsoDateFormat().parse(parser.getAttributeValue(i)));
        } catch (ParseException e) {
          // ignore
        }
      } else if (attrName.equals(ATTR_START)) {
        String timeString = parser.getAttributeValue(i);
        if (!"0000-00-00".equals(timeString)) {
          try {
            subevent.setStartTime(CoreUtils.getTimeFormat().parse(timeString));
          } catch (ParseException e) {
            android.util.Log.e(getClass().getSimpleName(), "wrong time format", e);
          }
        }
      } else if (attrName.equals(ATTR_END)) {
        String timeString = parser.getAttributeValue(i);
        if (!"0000-00-00".equals(timeString)) {
          try {
            subevent.setEndTime(CoreUtils.getTimeFormat().parse(timeString));
          } catch (ParseException e) {
            android.util.Log.e(getClass().getSimpleName(), "wrong time format", e);
          }
        }
      } else if (attrName.equals(ATTR_SPEAKER)) {
        subevent.setSpeaker(parser.getAttributeValue(i).replace("\\n", "\n"));
      } else if (attrName.equals(ATTR_COMPANY)) {
        subevent.setCompany(parser.getAttributeValue(i).replace("\\n", "\n"));
      } else if (attrName.equals(ATTR_ALIAS)) {
        subevent.setAlias(parser.getAttributeValue(i));
      } else if (attrName.equals(ATTR_FULLTIME)) {
        subevent.setFulltime("true".equalsIgnoreCase(parser.getAttributeValue(i)));
      } else if (attrName.equals(ATTR_LOGO)) {
        subevent.setLogoUrl(parser.getAttributeValue(i));
      } else if (attrName.equals(ATTR_TYPE)) {
        subevent.setType(parser.getAttributeValue(i));
      } else if (attrName.equals(ATTR_LOCATION)) {
        subevent.getLocation().setName(parser.getAttributeValue(i).replace("\\n", "\n"));
      } else if (attrName.equals(ATTR_LOCATION_ACTION_TYPE)) {
        subevent.getLocation().setActionType(ActionHandler.parseActionType(parser.getAttributeValue(i)));
      } else if (attrName.equals(ATTR_LOCATION_ACTION_PARAMS)) {
        subevent.getLocation().setActionParams(parser.getAttributeValue(i));
      } else if (attrName.equals(ATTR_WEBREP)) {
        subevent.setWebRepresentationUrl(webrepBaseUrl + parser.getAttributeValue(i));
      }
    }

    // The fallback replaces the whole Location object. For example, a date with a
    // locationActionType but no location attribute loses that action type and uses the event's
    // location, name, action type and params as they are.
    if (CoreUtils.isBlankOrNull(subevent.getLocation().getName())) {
      subevent.setLocation(location);
    }

    return subevent;
  }

  /**
   * With a null event, the whole links element is skipped without reading any link.
   */
  private void parseEventLinks(Event event) throws XmlPullParserException, IOException {
    if (event == null) {
      Log.e(LOG_TAG, "parseLinkGroup() without event");
      skipElement(TAG_LINKS);
    } else {
      parser.nextTag();
      while ( isStartTagNamed(TAG_LINK) ) {
        parseEventLink(event);
      }
      skipElement(TAG_LINKS);
    }
  }

  private void parseSubeventLinks(Subevent subevent) throws XmlPullParserException, IOException {
    if (subevent == null) {
      Log.e(LOG_TAG, "parseLinkGroup() without subevent");
      skipElement(TAG_LINKS);
    } else {
      parser.nextTag();
      while ( isStartTagNamed(TAG_LINK) ) {
        parseSubeventLink(subevent);
      }
      skipElement(TAG_LINKS);
    }
  }

  /**
   * Each cat contributes only its attributes. A missing "direct" attribute counts as explicit, and
   * so does "False", because only the exact lowercase "false" makes the link implicit.
   */
  private void parseEventCategories(Event event) throws XmlPullParserException, IOException {
    if (event == null) {
      Log.e(LOG_TAG, "parseCategoryGroup() without event");
      skipElement(TAG_CATS);
    } else {
      parser.nextTag();
      while (isStartTagNamed(TAG_CAT)) {
        addEventCategory(event, parser.getAttributeValue(null, ATTR_IDREF),
            !"false".equals(parser.getAttributeValue(null, "direct")));
        // Any content inside a cat element is ignored.
        skipElement(TAG_CAT);
      }
      skipElement(TAG_CATS);
    }
  }

  private void parseSubeventCategories(Subevent subevent) throws XmlPullParserException, IOException {
    if (subevent == null) {
      Log.e(LOG_TAG, "parseCategoryGroup() without subevent");
      skipElement(TAG_CATS);
    } else {
      parser.nextTag();
      while (isStartTagNamed(TAG_CAT)) {
        addSubeventCategory(subevent, parser.getAttributeValue(null, ATTR_IDREF),
            !"false".equals(parser.getAttributeValue(null, "direct")));
        skipElement(TAG_CAT);
      }
      skipElement(TAG_CATS);
    }
  }

  /**
   * Only the link row is saved here. The EventCategory is built from the id alone to fill the
   * reference, so the category itself must come from elsewhere.
   */
  private void addEventCategory(Event event, String catId, boolean isExplicitLink) {
    final LinkEventEventCategory link = new LinkEventEventCategory();
    link.setEvent(event);
    link.setEventCategory(new EventCategory(catId));
    link.setExplicitLink(isExplicitLink);
    linkEventCategoryDao.save(link);
  }

  /**
   * Same as addEventCategory, but for a subevent's category link.
   */
  private void addSubeventCategory(Subevent subevent, String catId, boolean isExplicitLink) {
    final LinkSubeventSubeventCategory link = new LinkSubeventSubeventCategory();
    link.setSubevent(subevent);
    link.setSubeventCategory(new SubeventCategory(catId));
    link.setExplicitLink(isExplicitLink);
    linkSubeventCategoryDao.save(link);
  }

  /**
   * Each person element yields one link row from its idref and functionidref attributes. A missing
   * attribute is passed on as a null id.
   */
  private void parseEventPersons(Event event) throws XmlPullParserException, IOException {
    if (event == null) {
      Log.e(LOG_TAG, "parsePersonGroup() without event");
      skipElement(TAG_PERSONS);
    } else {
      parser.nextTag();
      while (isStartTagNamed(TAG_PERSON)) {
        addEventPerson(event, parser.getAttributeValue(null, ATTR_IDREF),
            parser.getAttributeValue(null, ATTR_FUNCTION_IDREF));
        skipElement(TAG_PERSON);
      }
      skipElement(TAG_PERSONS);
    }
  }

  private void parseSubeventPersons(Subevent subevent) throws XmlPullParserException, IOException {
    if (subevent == null) {
      Log.e(LOG_TAG, "parsePersonGroup() without subevent");
      skipElement(TAG_PERSONS);
    } else {
      parser.nextTag();
      while (isStartTagNamed(TAG_PERSON)) {
        addSubeventPerson(subevent, parser.getAttributeValue(null, ATTR_IDREF),
            parser.getAttributeValue(null, ATTR_FUNCTION_IDREF));
        skipElement(TAG_PERSON);
      }
      skipElement(TAG_PERSONS);
    }
  }

  /**
   * Saves only the link row. Person and PersonFunction are built from their ids to fill the
   * references.
   */
  private void addEventPerson(Event event, String personId, String functionId) {
    final LinkEventPersonPersonFunction link = new LinkEventPersonPersonFunction();
    link.setEvent(event);
    link.setPerson(new Person(personId));
    link.setPersonFunction(new PersonFunction(functionId));
    linkEventPersonDao.save(link);
  }

  /**
   * Same as addEventPerson, but the row is attached to a subevent.
   */
  private void addSubeventPerson(Subevent subevent, String personId, String functionId) {
    final LinkSubeventPersonPersonFunction link = new LinkSubeventPersonPersonFunction();
    link.setSubevent(subevent);
    link.setPerson(new Person(personId));
    link.setPersonFunction(new PersonFunction(functionId));
    linkSubeventPersonDao.save(link);
  }

  /**
   * Read event-link and insert into db.
   */
  private void parseEventLink(Event event) throws XmlPullParserException, IOException {
    // Only the link element's attributes are read. skipElement then discards any content and moves
    // past its end tag.
    final EventLink el = new EventLink();
    el.setObject(event);
    applyLinkAttributes(el);

    eventLinkDao.save(el);
    skipElement(TAG_LINK);
  }

  /**
   * Read subevent-link and insert into db.
   */
  private void parseSubeventLink(Subevent subevent) throws XmlPullParserException, IOException {
    // Same as parseEventLink, but the link is attached to a subevent.
    final SubeventLink sl = new SubeventLink();
    sl.setObject(subevent);
    applyLinkAttributes(sl);

    subeventLinkDao.save(sl);
    skipElement(TAG_LINK);
  }

  /**
   * Read attributes of the link element into link object.
   */
  private void applyLinkAttributes(AbstractLink<?> link) {
    final int attrCount = parser.getAttributeCount();
    for (int i = 0; i < attrCount; i++) {
      final String attrName = parser.getAttributeName(i);
      switch (attrName) {
        case ATTR_TEXT: {
          link.setLinkText(parser.getAttributeValue(i));
          break;
        }
        case ATTR_URL: {
          link.setParam(parser.getAttributeValue(i));
          break;
        }
        case ATTR_TYP: {
          link.setType(parser.getAttributeValue(i));
          break;
        }
        case ATTR_TYPE: {
          link.setType(parser.getAttributeValue(i));
          break;
        }
        default:
          Log.w(LOG_TAG, "Unknown event XML attribute name for link: " + attrName);
      }
    }
  }

  /**
   * A null cancellation node means the import never counts as cancelled.
   */
  private boolean isCancelled() {
    return cancellation != null && cancellation.isCancelled();
  }

}
