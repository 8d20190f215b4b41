/*
 * Synchronises exhibitor favourites with the user portal. buildPortalUrl assembles the request URL
 * from a string resource and the stored profile of the selected topic. readVmpData parses the XML
 * response inside one database transaction. When the status code is 200, each entry's internalKey
 * is collected into aliases, and markFavorites then stamps the user content of the matching
 * exhibitors of the selected topic. In POST mode the topic's timestamps are zeroed first, so the
 * response replaces the favourites; GET only adds to them.
 */
package de.elmenex.messeapp.core.vmp;

import android.net.Uri;
import android.util.Log;

import com.j256.ormlite.dao.CloseableIterator;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import de.elmenex.messeapp.core.AppSettings;
import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.exception.DataStoreException;
import de.elmenex.messeapp.core.network.HttpMethod;
import de.elmenex.messeapp.core.ormlite.SqliteOpenHelper;
import de.elmenex.messeapp.core.ormlite.exhibitor.Exhibitor;
import de.elmenex.messeapp.core.ormlite.exhibitor.ExhibitorUserContent;
import de.elmenex.messeapp.core.ormlite.userprofile.VmpUserProfile;
import de.elmenex.messeapp.core.tools.CoreUtils;
import de.elmenex.messeapp.core.update.XmlFeedParser;
import de.elmenex.messeapp.core.update.download.UpdateCancelledException;

import java.io.IOException;
import java.io.Reader;
import java.sql.SQLException;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;

import org.xmlpull.v1.XmlPullParserException;

public class VmpParser extends XmlFeedParser {

  /** Logcat tag. */
  private static final String TAG = "VMP Parser";

  private static final boolean DEBUG = false;

  // tags
  private static final String CODE_TAG = "code";
  private static final String TRADESHOW_TAG = "tradeshowPlannerData";
  private static final String ENTRY_TAG = "entry";

  // attributes
  private static final String INTERNAL_KEY_ATTR = "internalKey";

  /**
   * Read only by markFavorites, where POST makes it clear the topic's existing favourite
   * timestamps before marking.
   */
  private HttpMethod syncMode;
  /**
   * Set from the code element; any value other than 200 leaves the database untouched.
   */
  int statusCode;

  /**
   * Holds internalKey values in document order, duplicates included. Each value is matched against
   * the exhibitor alias column in markFavorites.
   */
  private List<String> aliases;

  private Dao<Exhibitor, String> exhibitorDao;
  Dao<ExhibitorUserContent, String> userContentDao;
  /**
   * Static and shared across instances, so each new parser overwrites it. buildPortalUrl relies on
   * it having been set by a constructor.
   */
  private static Dao<VmpUserProfile, String> profileDao;

  /**
   * Creates a new {@code VmpParser} instance.
   * 
   * @param dbHelper
   *          Object to manage the SQLite database connection of the current
   *          application
   * @param syncMode
   *          The VMP sync mode
   */
  VmpParser(SqliteOpenHelper dbHelper, HttpMethod syncMode) {
    super(dbHelper);

    this.syncMode = syncMode;
    this.aliases = new LinkedList<String>();

    try {
      exhibitorDao = dbHelper.getDao(Exhibitor.class);
      userContentDao = dbHelper.getDao(ExhibitorUserContent.class);
      profileDao = dbHelper.getDao(VmpUserProfile.class);
    } catch (SQLException e) {
      // The failure is only logged, and any DAO not yet assigned stays null.
      Log.e(TAG, "Konnte DAO nicht initialisieren!", e);
    }
  }

  /**
   * Returns null when the portal URL resource is blank, when no profile exists for the selected
   * topic, or when reading profiles throws. Otherwise it fills the placeholders and replaces
   * #rest_mode with the mode string for the given HTTP method.
   */
  static String buildPortalUrl(HttpMethod httpMethod) throws DataStoreException {
    String portalUrl = CoreUtils.getResString(StringResourceIds.url_user_portal);
    if (CoreUtils.isBlank(portalUrl)) {
      return null;
    }

    VmpUserProfile profile;
    try {
      if (profileDao.countOf() > 0) {
        QueryBuilder<VmpUserProfile, String> qb = profileDao.queryBuilder();
        Where<VmpUserProfile, String> where = qb.where();
        where.eq("topic", AppSettings.getInstance().selectedTopic);
        List<VmpUserProfile> list = profileDao.query(qb.prepare());
        // If profiles exist but none matches the topic, get(0) throws and the catch below returns
        // null. If several match, the first one is used.
        profile = list.get(0);
      } else {
        profile = null;
      }
      if (profile == null) {
        return null;
      }
    } catch (Exception e) {
      return null;
    }

    String mode;
    if (httpMethod == HttpMethod.GET) {
      mode = CoreUtils.getResString(StringResourceIds.user_portal_vmp_rest_mode_get);
      // Every profile value is percent-encoded with Uri.encode, so characters such as & or spaces
      // cannot break the query string.
      portalUrl = portalUrl
          .replace("#user_portal_auth_key", Uri.encode(profile.getPortalAuthKey()))
          .replace("#user_portal_name", Uri.encode(profile.getPortalName()))
          .replace("#user_login", Uri.encode(profile.getLoginName()))
          .replace("#user_password_md5", Uri.encode(profile.getPassword()));
    } else {
      mode = CoreUtils.getResString(StringResourceIds.user_portal_vmp_rest_mode_post);
      // The resource's query is dropped through CoreUtils.stripQuery and replaced by fixed
      // parameters; in this branch no profile values go into the URL.
      portalUrl = CoreUtils.stripQuery(portalUrl) + "?method=#rest_mode&staging=prod";
    }

    // Both branches leave a #rest_mode marker in the URL, so the mode is applied in every case.
    portalUrl = portalUrl.replaceAll("#rest_mode", mode);
    return portalUrl;
  }

  /**
   * Reads the VMP data as XML and updates information in the database.
   * 
   * @param in
   *          The XML file as {@code Reader}
   */
  void readVmpData(Reader in) throws Exception {
    // The parser is initialised before the transaction starts. Any exception is logged and
    // rethrown, and the reader is closed in every case.
    try {
      initParser(in);

      // start a transaction
      TransactionManager.callInTransaction(dbHelper.getConnectionSource(),
          new Callable<Void>() {
            public Void call() throws Exception {
              // Anything thrown here, including the RuntimeException from markFavorites, rolls
              // back every database change of this sync.
              parseDocument();
              return null;
            }
          });
    } catch (Exception e) {
      Log.e(TAG, "readVmpData failed", e);
      throw e;
    } finally {
      if (in != null) {
        try {
          in.close();
        } catch (IOException ie) {
          Log.w(TAG, "readVmpData: closing InputStream failed", ie);
        }
      }
    }
  }

  /**
   * Reads the whole VMP data XML document and sets all needed members.
   * 
   * @throws XmlPullParserException
   *           If a serious problem with the XML document occurred
   * @throws IOException
   *           If a serious problem with the XML document occurred
   */
  final void parseDocument() throws XmlPullParserException, IOException,
      UpdateCancelledException {
    // Reads the status code first. Only a 200 response moves on to the entries; other codes are
    // just logged, without an exception.
    try {
      // go to code tag
      skipToTag(CODE_TAG);

      // read status code
      statusCode = Integer.parseInt(readElementText(CODE_TAG));
      if (statusCode != 200) {
        Log.e(TAG, "status code: " + statusCode);
      } else {
        Log.d(TAG, "sync ok");
        // go to tradeshowPlannerData list
        skipToTag(TRADESHOW_TAG);

        // start parsing all entries
        parser.nextTag();

        // The loop continues while the parser sits on an entry start tag. An empty list leaves the
        // parser on another tag, so no entry is read.
        while (isStartTagNamed(ENTRY_TAG)) {
          readEntry();
        }

        // This runs even when no entries were read. In POST mode it then still clears every
        // favourite of the selected topic.
        markFavorites();
      }
    } catch (XmlPullParserException e) {
      Log.e(TAG, "parseVmpDataDocument() failed: " + e.getLocalizedMessage());
      throw e;
    } catch (IOException e) {
      Log.e(TAG, "parseVmpDataDocument() failed: " + e.getLocalizedMessage());
      throw e;
    }
  }

  /**
   * Every failure is wrapped in a RuntimeException so it leaves the transaction callable and
   * triggers the rollback.
   */
  @SuppressWarnings("deprecation")
  private void markFavorites() {
    CloseableIterator<Exhibitor> iterator = null;
    try {
      // POST clears the timestamp on every user content row of the selected topic, so only
      // aliases from this response stay favorites there; GET only adds.
      if (syncMode == HttpMethod.POST) {
        clearFavoriteTimestamps();
      }
      QueryBuilder<Exhibitor, String> qb = exhibitorDao.queryBuilder();
      Where<Exhibitor, String> where = qb.where();
      where.in("alias", aliases);
      where.and();
      where.eq("topic", AppSettings.getInstance().selectedTopic);
      // The iterator streams the matching rows and must be closed, which the finally block does
      // even when an update throws.
      iterator = exhibitorDao.iterator(qb.prepare());
      updateFavoriteTimestamps(iterator);
    } catch (Exception e) {
      Log.e(TAG, "Konnte Favoriten nicht bearbeiten", e);
      throw new RuntimeException(e);
    } finally {
      if (iterator != null) {
        try {
          iterator.close();
        } catch (SQLException e) {}
      }
    }
  }

  /**
   * Runs all updates through callBatchTasks. A new Date is taken for each exhibitor, so timestamps
   * within one sync can differ slightly.
   */
  private void updateFavoriteTimestamps(final CloseableIterator<Exhibitor> iterator)
      throws Exception {
    userContentDao.callBatchTasks(new Callable<Void>() {
      public Void call() throws Exception {
        while (iterator.hasNext()) {
          Exhibitor exhibitor = iterator.next();
          exhibitor.getUserContent().setFavoriteTimestamp(new Date().getTime());
          userContentDao.update(exhibitor.getUserContent());
        }
        return null;
      }
    });
  }

  /**
   * Loads every exhibitor of the selected topic into a list and writes 0 as the favourite
   * timestamp of each one's user content.
   */
  private void clearFavoriteTimestamps() throws SQLException {
    QueryBuilder<Exhibitor, String> qb = exhibitorDao.queryBuilder();
    qb.where().eq("topic", AppSettings.getInstance().selectedTopic);
    for (Exhibitor exhibitor : exhibitorDao.query(qb.prepare())) {
      exhibitor.getUserContent().setFavoriteTimestamp(0L);
      userContentDao.update(exhibitor.getUserContent());
    }
  }

  /**
   * Advances with next() until a start tag with this name is reached or the document ends. If the
   * parser already sits on that tag, it does not move.
   */
  @Override
  public void skipToTag(String tagName) throws XmlPullParserException, IOException {
    while (!isAtEnd() && !isStartTagNamed(tagName)) {
      parser.next();
    }
  }

  /**
   * Moves the parser past the end tag with this name. The first end tag with that name counts as
   * the match, so no element nested inside it may share the name. Reaching the document end stops
   * it silently.
   */
  @Override
  protected void skipElement(String tagName) throws XmlPullParserException, IOException {
    if (isAtEnd()) {
      return;
    }

    if (!isEndTagNamed(tagName)) {
      parser.next();

      while (!isEndTagNamed(tagName)) {
        if (isAtEnd()) {
          return;
        }
        parser.next();
      }

      // skip end tag
      parser.next();
      // The else case below covers a parser that already sits on the end tag, so only that tag is
      // stepped over.
      return;
    }

    // skip end tag
    parser.next();
  }

  /**
   * Takes only the first internalKey attribute; an entry without one adds nothing. For example, an
   * entry with internalKey="A" followed by one without the attribute yields aliases [A].
   */
  private void readEntry() throws XmlPullParserException, IOException {
    int count = parser.getAttributeCount();
    // check for internal key
    for (int index = 0; index < count; index++) {
      if (parser.getAttributeName(index).equals(INTERNAL_KEY_ATTR)) {
        aliases.add(parser.getAttributeValue(index));
        break;
      }
    }
    // An empty element such as an entry with no children is reported as a start tag followed by an
    // end tag, so skipElement handles it the same way.
    skipElement(ENTRY_TAG);

    // go to next entry element
    while (!isStartTagNamed(ENTRY_TAG) && !isAtEnd()) {
      // Any non-entry content between entries is stepped over. After the last entry this runs to
      // the document end, which ends the loop in parseDocument.
      parser.next();
    }
  }
}
