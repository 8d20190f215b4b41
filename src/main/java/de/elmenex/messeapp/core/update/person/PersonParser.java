/*
 * Loads a person XML feed into the database in one ORMLite transaction, with the same flow as the
 * person-function loader. For each person element with an id, first and last name, the attributes
 * fill a Person, an assembled display name is set, child elements supply the info text, and a
 * PersonUserContent keyed by the id is linked before the person is saved. The cancel signal is
 * checked before each person; a cancellation or parse error propagates out of the transaction
 * callable so the run's writes roll back, and readFromFile reports it as false.
 */
package de.elmenex.messeapp.core.update.person;

import android.util.Log;

import com.j256.ormlite.misc.TransactionManager;

import de.elmenex.messeapp.core.ormlite.SqliteOpenHelper;
import de.elmenex.messeapp.core.ormlite.person.Person;
import de.elmenex.messeapp.core.ormlite.person.PersonUserContent;
import de.elmenex.messeapp.core.tools.CoreUtils;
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

public class PersonParser extends XmlFeedParser {

	private static final String LOG_TAG = "Person Parser";
	private static final boolean VERBOSE = false;
	private static final String TAG_PERSON = "person";
	private static final String TAG_INFOTEXT = "infotext";
	private static final String TAG_PERSONS = "persons";

	private static final String ID_ATTR = "id";
	private static final String FIRSTNAME_ATTR = "firstname";
	private static final String LASTNAME_ATTR = "lastname";
	private static final String SALUTATION_ATTR = "salutation";
	private static final String COMPANY_ATTR = "company";
	private static final String TITLE_ATTR = "title";
	private static final String FUNCTION_ATTR = "function";
	private static final String PHONE_ATTR = "phone";
	private static final String FAX_ATTR = "fax";
	private static final String MAIL_ATTR = "mail";
	private static final String WEB_ATTR = "web";

	TaskGraphNode cancelSignal;
	DbHelper<Person> personDao;

	/**
	 * Unlike personDao it is not cleared here, only written through insertIfAbsent, and it is
	 * closed together with personDao in parseStream.
	 */
	private DbHelper<PersonUserContent> userContentDao;

	public PersonParser(SqliteOpenHelper helper, TaskGraphNode cancelSignal) {
		super(helper);
		this.cancelSignal = cancelSignal;
		personDao = DbHelperBuilder.of(Person.class).asDataSourceBuilder().withDataSource(DataSource.WEBSERVICE).withOpenHelper(helper).build();
		userContentDao = DbHelperBuilder.of(PersonUserContent.class).asDataSourceBuilder()
				.withDataSource(DataSource.WEBSERVICE).withOpenHelper(helper).build();
	}

	public static boolean readFromFile(SqliteOpenHelper helper, TaskGraphNode cancelSignal, String fileName) {
		boolean success = false;
		try {
			new PersonParser(helper, cancelSignal).parseStream(openReader(fileName));
			success = true;
		} catch (Exception ex) {
			Log.e(LOG_TAG, "readPersonsFromFile: " + ex);
			ex.printStackTrace();
		}
		return success;
	}

	private void parseStream(Reader reader) throws Exception {
		try {
			initParser(reader);

			// The clear of personDao runs after parseDocument inside the same transaction, so both
			// commit or roll back together; userContentDao is not cleared.
			TransactionManager.callInTransaction(dbHelper.getConnectionSource(), new Callable<Void>() {
				@Override
				public Void call() throws Exception {
					parseDocument();
					personDao.clear();
					return null;
				}
			});

		} catch (Exception ex) {
			Log.e(LOG_TAG, "readPersons failed:" + ex);
			throw ex;
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException ex) {
					Log.w(LOG_TAG, "readPersons: closing InputStream failed: " + ex);
				}
			}
			personDao.close();
			userContentDao.close();
		}
	}

	/**
	 * XML and IO errors are logged and rethrown; UpdateCancelledException passes through unlogged
	 * to roll back the transaction.
	 */
	final void parseDocument() throws XmlPullParserException, IOException, UpdateCancelledException {
		try {
			skipToTag(TAG_PERSONS);
			parser.nextTag();

			while (isStartTagNamed(TAG_PERSON)) {
				if (isCancelRequested()) throw new UpdateCancelledException();
				parsePerson();
			}
			skipElement(TAG_PERSONS);
		} catch (XmlPullParserException | IOException ex) {
			Log.e(LOG_TAG, "parsePersonsDocument() failed: " + ex.getLocalizedMessage());
			throw ex;
		}
	}

	private void parsePerson() throws XmlPullParserException, IOException {
		Person person = readPersonAttributes();

		String id = person.getIdWithoutTopic();
		String firstName = person.getFirstName();
		String lastName = person.getLastName();

		// A person without id, first name or last name is logged and skipped, children included,
		// and no user content is created for it.
		if (id == null || firstName == null || lastName == null) {
			Log.e(LOG_TAG, "Invalid person: " + id + " / " + firstName + " " + lastName);
		} else {
			// Moves from the person start tag to its first child or its end tag, where
			// parseSubtags expects to begin.
			parser.nextTag();
			parseSubtags(person);

			// Keyed by the id without topic, the same value checked above, and attached to the
			// person before it is saved.
			PersonUserContent personUserContent = new PersonUserContent(id);
			person.setUserContent(personUserContent);

			// Written before personDao.save, so the linked user content row exists when the person
			// is stored.
			userContentDao.insertIfAbsent(personUserContent);
			personDao.save(person);
		}
		skipElement(TAG_PERSON);
	}

	/**
	 * Name parts go into fixed slots by kind rather than by attribute order, so the display name
	 * is always salutation, title, first, last, whatever order the XML uses.
	 */
	private Person readPersonAttributes() {
		Person person = new Person();
		int attrCount = parser.getAttributeCount();
		// salutation, title, first name, last name - in display order
		String[] names = new String[4];
		for (int i = 0; i < attrCount; i++) {
			switch (parser.getAttributeName(i)) {
				case ID_ATTR:
					person.setId(parser.getAttributeValue(i));
					break;
				case FIRSTNAME_ATTR:
					names[2] = parser.getAttributeValue(i);
					person.setFirstName(names[2]);
					break;
				case LASTNAME_ATTR:
					names[3] = parser.getAttributeValue(i);
					person.setLastName(names[3]);
					break;
				case SALUTATION_ATTR:
					names[0] = parser.getAttributeValue(i);
					person.setSalutation(names[0]);
					break;
				case TITLE_ATTR:
					names[1] = parser.getAttributeValue(i);
					person.setTitle(names[1]);
					break;
				case PHONE_ATTR:
					person.setPhone(parser.getAttributeValue(i));
					break;
				case FAX_ATTR:
					person.setFax(parser.getAttributeValue(i));
					break;
				case MAIL_ATTR:
					person.setMail(parser.getAttributeValue(i));
					break;
				case WEB_ATTR:
					person.setWeb(parser.getAttributeValue(i));
					break;
				case FUNCTION_ATTR:
					person.setFunction(parser.getAttributeValue(i));
					break;
				case COMPANY_ATTR:
					person.setCompany(parser.getAttributeValue(i));
					break;
			}
		}
		person.setDisplayName(buildDisplayName(names));
		return person;
	}

	/**
	 * Loops until the person end tag or end of document; each branch must advance the parser,
	 * readElementText past an infotext element and skipElement past any other, or the loop would
	 * not progress. Unknown child tags are logged and skipped rather than failing the load.
	 */
	private void parseSubtags(Person person) throws XmlPullParserException, IOException {
		while (!isAtEnd() && !isEndTagNamed(TAG_PERSON)) {

			if (isStartTagNamed(TAG_INFOTEXT)) {
				person.setInfoText(readElementText(TAG_INFOTEXT));
			} else {
				String name = parser.getName();
				Log.w(LOG_TAG, "parsePersonSubtags: unknown person-subtag: " + name);
				skipElement(name);
			}
		}
	}

	/**
	 * Joins the non-blank parts with single spaces and trims the trailing one: salutation Ms, no
	 * title, first name Jane, last name Doe gives "Ms Jane Doe"; if all four are blank the result
	 * is an empty string.
	 */
	private String buildDisplayName(String[] names) {
		StringBuilder str = new StringBuilder();
		for (String name : names) {
			if (!CoreUtils.isBlank(name)) {
				str.append(name).append(" ");
			}
		}
		return str.toString().trim();
	}

	private boolean isCancelRequested() {
		return cancelSignal != null ? cancelSignal.isCancelled() : false;
	}
}
