/*
 * Loads a hall and stand XML feed into the database inside one ORMLite transaction. The static
 * readFromFile builds a fresh parser and calls readHalls, which opens the file, initialises the
 * pull parser and runs parseDocument. Parsing walks the halls element, then each hall, then its
 * stands, saving each hall and stand as its start tag is read. A cancel signal is polled before
 * each hall, and any exception unwinds the transaction so the writes of a failed run roll back
 * together. Both DAOs are closed when readHalls ends, so an instance serves a single read.
 */
package de.elmenex.messeapp.core.update.hall;

import android.util.Log;

import com.j256.ormlite.misc.TransactionManager;

import de.elmenex.messeapp.core.ormlite.SqliteOpenHelper;
import de.elmenex.messeapp.core.ormlite.exhibitor.Hall;
import de.elmenex.messeapp.core.ormlite.exhibitor.Stand;
import de.elmenex.messeapp.core.update.XmlFeedParser;
import de.elmenex.messeapp.core.update.download.UpdateCancelledException;
import de.elmenex.messeapp.core.update.taskgraph.TaskGraphNode;
import de.elmenex.module.android.database.DataSource;
import de.elmenex.module.android.database.DbHelper;
import de.elmenex.module.android.database.DbHelperBuilder;

import java.io.IOException;
import java.io.Reader;
import java.util.concurrent.Callable;

import org.xmlpull.v1.XmlPullParserException;

public class HallAndStandParser extends XmlFeedParser {

	private static final String LOG_TAG = "HallAndStandParser";

	private static final String HALLS_TAG = "halls";
	private static final String HALL_TAG = "hall";
	private static final String STAND_TAG = "stand";

	private static final String HALL_ID_ATTR = "id";
	private static final String HALL_PLANID_ATTR = "hallplanId";
	private static final String HALL_NAME_ATTR = "name";
	private static final String HALL_ORDERKEY_ATTR = "orderkey";

	private static final String STAND_ID_ATTR = "id";
	private static final String STAND_NAME_ATTR = "name";
	private static final String STAND_SHORTNAME_ATTR = "shortname";
	private static final String STAND_LONGNAME_ATTR = "longname";
	private static final String STAND_ORDERKEY_ATTR = "orderkey";

	/**
	 * May be null, in which case the parse never counts as cancelled.
	 */
	private final TaskGraphNode cancelSignal;
	/**
	 * Both DAOs use the WEBSERVICE data source of the given helper and are closed in the finally
	 * block of readHalls, whatever the outcome.
	 */
	final DbHelper<Hall> hallDao;
	final DbHelper<Stand> standDao;

	public HallAndStandParser(SqliteOpenHelper helper, TaskGraphNode cancelSignal) {
		super(helper);
		this.cancelSignal = cancelSignal;
		hallDao = DbHelperBuilder.of(Hall.class).asDataSourceBuilder().withDataSource(DataSource.WEBSERVICE).withOpenHelper(helper).build();
		standDao = DbHelperBuilder.of(Stand.class).asDataSourceBuilder().withDataSource(DataSource.WEBSERVICE).withOpenHelper(helper).build();
	}

	/**
	 * Returns true only when the whole document was parsed and committed; any exception, including
	 * one from the constructor, is logged and reported as false.
	 */
	public static boolean readFromFile(String fileName, TaskGraphNode cancelSignal, SqliteOpenHelper helper) {
		boolean success = false;
		try {
			success = new HallAndStandParser(helper, cancelSignal).readHalls(fileName);
		} catch (Exception ex) {
			Log.e(LOG_TAG, "readHallsFromFile: " + ex);
			ex.printStackTrace();
		}
		return success;
	}

	/**
	 * Returns false when opening, initialising or parsing throws, or when parseDocument reports
	 * failure; in every case the finally block closes the reader and both DAOs.
	 */
	private boolean readHalls(String fileName) {
		Reader reader = null;
		try {
			Log.i(LOG_TAG, "readHalls fn=" + fileName);
			reader = openReader(fileName);
			initParser(reader);
			if (!parseDocument()) return false;
		} catch (Exception ex) {
			Log.e(LOG_TAG, "readHalls failed: IOException: " + ex);
			return false;
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException ex) {
					Log.e(LOG_TAG, "readHalls: cannot close input stream:" + ex);
				}
			}
			hallDao.close();
			standDao.close();
		}
		return true;
	}

	/**
	 * If the callable throws, for example with UpdateCancelledException or an XML error, the
	 * transaction is rolled back and this method logs and returns false instead of rethrowing.
	 */
	private boolean parseDocument() throws XmlPullParserException, IOException {
		try {
			TransactionManager.callInTransaction(dbHelper.getConnectionSource(), new Callable<Void>() {
				@Override
				public Void call() throws Exception {
					skipToTag(HALLS_TAG);
					parseHalls();
					// The clears run after every hall and stand has been saved and inside the same
					// transaction, so they commit or roll back together with those saves.
					hallDao.clear();
					standDao.clear();

					return null;
				}
			});

			return true;
		} catch (Exception ex) {
			Log.e(LOG_TAG, "parseHallDocument() failed", ex);
			return false;
		}
	}

	/**
	 * Expects the parser on the halls start tag; nextTag moves to the first child. The loop goes
	 * on only while the current event is a hall start tag, so parseHall must leave the parser on
	 * the following sibling; any other tag ends the loop.
	 */
	final void parseHalls() throws XmlPullParserException, IOException, UpdateCancelledException, InstantiationException, IllegalAccessException {
		parser.nextTag();
		while (isStartTagNamed(HALL_TAG)) {
			// Cancellation is checked once per hall, not per stand, so a hall's stands are all
			// read before the signal takes effect.
			if (isCancelled()) throw new UpdateCancelledException();
			parseHall();
		}
		skipElement(HALLS_TAG);
	}

	private void parseHall() throws XmlPullParserException, IOException, InstantiationException, IllegalAccessException {
		// Attributes are only available while the parser sits on the hall start tag, so they are
		// read before nextTag moves past it.
		String hallId = parser.getAttributeValue(null, HALL_ID_ATTR);
		saveHall(hallId,
				parser.getAttributeValue(null, HALL_PLANID_ATTR),
				parser.getAttributeValue(null, HALL_NAME_ATTR),
				parser.getAttributeValue(null, HALL_ORDERKEY_ATTR));

		parser.nextTag();
		while (isStartTagNamed(STAND_TAG)) {
			parseStand(hallId);
		}

		skipElement(HALL_TAG);
	}

	private void saveHall(String id, String hallplanId, String name, String orderKey) throws XmlPullParserException, IOException, InstantiationException, IllegalAccessException {
		Hall hall = new Hall(id);
		hall.setHallplanId(hallplanId);
		// the hall id doubles as its name, the feed's name is shown to the user
		hall.setName(id);
		hall.setDisplayName(name);
		hall.setSortId(orderKey);
		hallDao.save(hall);
	}

	private void parseStand(String hallId) throws XmlPullParserException, IOException, InstantiationException, IllegalAccessException {
		saveStand(hallId,
				parser.getAttributeValue(null, STAND_ID_ATTR),
				parser.getAttributeValue(null, STAND_NAME_ATTR),
				parser.getAttributeValue(null, STAND_SHORTNAME_ATTR),
				parser.getAttributeValue(null, STAND_LONGNAME_ATTR),
				parser.getAttributeValue(null, STAND_ORDERKEY_ATTR));

		skipElement(STAND_TAG);
	}

	private void saveStand(String hallId, String id, String name, String shortName, String longName, String orderKey) {
		Stand stand = new Stand(id);
		stand.setName(name);
		stand.setShortName(shortName);
		stand.setDisplayName(longName);
		stand.setSortId(orderKey);
		// Only the id is set on this Hall; it serves as a reference to the parent row saved by
		// saveHall.
		stand.setHall(new Hall(hallId));
		standDao.save(stand);
	}

	private boolean isCancelled() {
		return cancelSignal != null ? cancelSignal.isCancelled() : false;
	}

}
