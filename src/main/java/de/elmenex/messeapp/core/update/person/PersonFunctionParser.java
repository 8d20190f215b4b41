/*
 * Loads a person-function XML feed into the database within one ORMLite transaction. readFromFile
 * creates a parser and passes it an opened reader; parseStream initialises the pull parser, runs
 * parseDocument and then the DAO clear inside the transaction, and closes the reader and DAO
 * afterwards. Each personfunction element becomes a PersonFunction built from its attributes and
 * is saved if id, name and target name are present. The cancel signal is polled before each
 * element, and the exception it raises rolls back the whole load.
 */
package de.elmenex.messeapp.core.update.person;

import android.util.Log;

import com.j256.ormlite.misc.TransactionManager;

import de.elmenex.messeapp.core.ormlite.SqliteOpenHelper;
import de.elmenex.messeapp.core.ormlite.person.PersonFunction;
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

public class PersonFunctionParser extends XmlFeedParser {

	private static final String LOG_TAG = "PersonFunction Parser";
	private static final boolean VERBOSE = false;
	private static final String TAG_PERSON_FUNCTION = "personfunction";
	private static final String TAG_PERSON_FUNCTIONS = "personfunctions";

	private static final String ID_ATTR = "id";
	private static final String NAME_ATTR = "name";
	private static final String ALIAS_ATTR = "alias";
	private static final String TARGET_NAME_ATTR = "targetName";

	TaskGraphNode cancelSignal;
	DbHelper<PersonFunction> personFunctionDao;

	public PersonFunctionParser(SqliteOpenHelper helper, TaskGraphNode cancelSignal) {
		super(helper);
		this.cancelSignal = cancelSignal;
		personFunctionDao = DbHelperBuilder.of(PersonFunction.class).asDataSourceBuilder()
				.withDataSource(DataSource.WEBSERVICE).withOpenHelper(helper).build();
	}

	/**
	 * Returns true only if parseStream completes; parseStream rethrows every failure, and this
	 * method logs it and returns false.
	 */
	public static boolean readFromFile(SqliteOpenHelper helper, TaskGraphNode cancelSignal, String fileName) {
		boolean success = false;
		try {
			new PersonFunctionParser(helper, cancelSignal).parseStream(openReader(fileName));
			success = true;
		} catch (Exception ex) {
			Log.e(LOG_TAG, "readPersonFunctionsFromFile: " + ex);
			ex.printStackTrace();
		}
		return success;
	}

	private void parseStream(Reader reader) throws Exception {
		try {
			initParser(reader);

			// Running parseDocument and clear in the same transaction means a cancellation or
			// parse error rolls back both the saved functions and the clear.
			TransactionManager.callInTransaction(dbHelper.getConnectionSource(), new Callable<Void>() {
				@Override
				public Void call() throws Exception {
					parseDocument();
					personFunctionDao.clear();
					return null;
				}
			});

		} catch (Exception ex) {
			Log.e(LOG_TAG, "readPersonFunctions failed:" + ex);
			throw ex;
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException ex) {
					Log.w(LOG_TAG, "readPersonFunctions: closing InputStream failed: " + ex);
				}
			}
			personFunctionDao.close();
		}
	}

	/**
	 * skipToTag moves to personfunctions first. XML and IO errors are logged and rethrown, while
	 * UpdateCancelledException passes through unlogged.
	 */
	final void parseDocument() throws XmlPullParserException, IOException, UpdateCancelledException {
		try {
			skipToTag(TAG_PERSON_FUNCTIONS);
			parser.nextTag();

			while (isStartTagNamed(TAG_PERSON_FUNCTION)) {
				if (isCancelRequested()) throw new UpdateCancelledException();
				parseFunction();
			}
			skipElement(TAG_PERSON_FUNCTIONS);
		} catch (XmlPullParserException | IOException ex) {
			Log.e(LOG_TAG, "parsePersonFunctionsDocument() failed: " + ex.getLocalizedMessage());
			throw ex;
		}
	}

	private void parseFunction() throws XmlPullParserException, IOException {
		PersonFunction personFunction = readFunctionAttributes();

		String id = personFunction.getIdWithoutTopic();
		String name = personFunction.getName();
		String targetName = personFunction.getTargetName();

		// Alias is optional; only id, name and target name decide validity. An invalid entry is
		// logged and dropped without stopping the load.
		if (id == null || name == null || targetName == null) {
			Log.e(LOG_TAG, "Invalid personfunction: " + id + " / " + name + " " + targetName);
		} else {
			personFunctionDao.save(personFunction);
			parser.nextTag();
		}
		skipElement(TAG_PERSON_FUNCTION);
	}

	/**
	 * Attributes are read by index and matched by name, so their order in the XML does not matter;
	 * unknown names are ignored, and a missing attribute leaves that field unset.
	 */
	private PersonFunction readFunctionAttributes() {
		PersonFunction personFunction = new PersonFunction();
		int attrCount = parser.getAttributeCount();
		for (int i = 0; i < attrCount; i++) {
			switch (parser.getAttributeName(i)) {
				case ID_ATTR:
					personFunction.setId(parser.getAttributeValue(i));
					break;
				case NAME_ATTR:
					personFunction.setName(parser.getAttributeValue(i));
					break;
				case TARGET_NAME_ATTR:
					personFunction.setTargetName(parser.getAttributeValue(i));
					break;
				case ALIAS_ATTR:
					personFunction.setAlias(parser.getAttributeValue(i));
					break;
			}
		}
		return personFunction;
	}

	/**
	 * A null signal means the load can never be cancelled.
	 */
	private boolean isCancelRequested() {
		return cancelSignal != null ? cancelSignal.isCancelled() : false;
	}
}
