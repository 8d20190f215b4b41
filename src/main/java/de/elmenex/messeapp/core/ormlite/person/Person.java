/*
 * Maps a speaker, a contact or the user's own profile person onto ORMLite columns, one field per
 * column name constant. Every Person row must point to a PersonUserContent row, which ORMLite
 * loads along with the person, and setUserContent ties the two objects to each other. The link
 * rows to match categories are reached through a foreign collection, not through a column of this
 * table. Both constructors and setId write the id through updateId at index 0.
 */
package de.elmenex.messeapp.core.ormlite.person;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import de.elmenex.messeapp.core.ormlite.linktable.LinkPersonMatchCategory;
import de.elmenex.module.android.data.usercontent.UserContentHolder;
import de.elmenex.module.android.database.TableEntity;

/**
 * Row of the "Person" table: a speaker or contact from the persons feed, or the user's own match
 * profile person (user generated). Per-user state lives in a PersonUserContent row.
 */
@DatabaseTable(daoClass = PersonDao.class, tableName = "Person")
public class Person extends TableEntity implements UserContentHolder<PersonUserContent> {
	private static final long serialVersionUID = -2264785124017946473L;

	public static final String SALUTATION_FIELD_NAME = "salutation";
	public static final String TITLE_FIELD_NAME = "title";
	public static final String FIRST_NAME_FIELD_NAME = "firstName";
	public static final String LAST_NAME_FIELD_NAME = "lastName";
	public static final String DISPLAY_NAME_FIELD_NAME = "displayName";
	public static final String COMPANY_FIELD_NAME = "company";
	public static final String DEPARTMENT_FIELD_NAME = "department";
	public static final String FUNCTION_FIELD_NAME = "function";
	public static final String PHONE_FIELD_NAME = "phone";
	public static final String FAX_FIELD_NAME = "fax";
	public static final String MAIL_FIELD_NAME = "mail";
	public static final String WEB_FIELD_NAME = "web";
	public static final String INFO_TEXT_FIELD_NAME = "infoText";
	/**
	 * Each constant is the column name of the field it annotates below, so a query built from
	 * these names matches the columns ORMLite creates.
	 */
	public static final String IS_USER_GENERATED_FIELD_NAME = "isUserGenerated";

	@DatabaseField(columnName = SALUTATION_FIELD_NAME)
	private String salutation;

	@DatabaseField(columnName = TITLE_FIELD_NAME)
	private String title;

	@DatabaseField(columnName = FIRST_NAME_FIELD_NAME)
	private String firstName;

	@DatabaseField(columnName = LAST_NAME_FIELD_NAME)
	private String lastName;

	/**
	 * Salutation, title, first and last name joined by the parser; lists show and search this.
	 */
	@DatabaseField(columnName = DISPLAY_NAME_FIELD_NAME)
	private String displayName;

	@DatabaseField(columnName = COMPANY_FIELD_NAME)
	private String company;

	@DatabaseField(columnName = DEPARTMENT_FIELD_NAME)
	private String department;

	@DatabaseField(columnName = FUNCTION_FIELD_NAME)
	private String function;

	@DatabaseField(columnName = PHONE_FIELD_NAME)
	private String phone;

	@DatabaseField(columnName = FAX_FIELD_NAME)
	private String fax;

	@DatabaseField(columnName = MAIL_FIELD_NAME)
	private String mail;

	@DatabaseField(columnName = WEB_FIELD_NAME)
	private String web;

	@DatabaseField(columnName = INFO_TEXT_FIELD_NAME)
	private String infoText;

	/**
	 * True for the person behind the user's own match profile; lists of the feed's persons leave
	 * these rows out.
	 */
	@DatabaseField(canBeNull = false, defaultValue = "0", columnName = IS_USER_GENERATED_FIELD_NAME)
	private boolean isUserGenerated;

	/**
	 * NOT NULL column, so a Person needs its user content set before it is created in the
	 * database. With foreignAutoRefresh, reading a Person also reads the whole PersonUserContent,
	 * not just its id.
	 */
	@DatabaseField(columnName = USER_CONTENT_ID, canBeNull = false, foreign = true, foreignAutoRefresh = true)
	private PersonUserContent userContent;

	/**
	 * Links of this person to match categories; filled when the person is read or refreshed.
	 */
	@ForeignCollectionField
	private ForeignCollection<LinkPersonMatchCategory> matchCategories;

	/**
	 * ORMLite needs a no-argument constructor; the id starts as null.
	 */
	public Person() {
		// Goes through the id constructor, so both ways of building a Person share one setup, with
		// the id null here.
		this(null);
	}

	public Person(String id) {
		// The count 1 passed here matches the single index 0 that this constructor and setId write
		// the id to.
		super(1);

		updateId(0, id);
	}

	public void setId(String id) {
		updateId(0, id);
	}

	public String getSalutation() {
		return salutation;
	}

	public void setSalutation(String salutation) {
		this.salutation = salutation;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getFunction() {
		return function;
	}

	public void setFunction(String function) {
		this.function = function;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public String getMail() {
		return mail;
	}

	public void setMail(String mail) {
		this.mail = mail;
	}

	public String getWeb() {
		return web;
	}

	public void setWeb(String web) {
		this.web = web;
	}

	public String getInfoText() {
		return infoText;
	}

	public void setInfoText(String infoText) {
		this.infoText = infoText;
	}

	public boolean isUserGenerated() {
		// False for a row stored without this column set, since the column defaults to 0.
		return isUserGenerated;
	}

	public void setUserGenerated(boolean isUserGenerated) {
		this.isUserGenerated = isUserGenerated;
	}

	/**
	 * Null on a Person made with new and never read through its DAO, because the field has no
	 * initializer and no method here assigns it.
	 */
	public ForeignCollection<LinkPersonMatchCategory> getMatchCategories() {
		return matchCategories;
	}

	@Override
	public PersonUserContent getUserContent() {
		return userContent;
	}

	@Override
	public void setUserContent(PersonUserContent userContent) {
		this.userContent = userContent;
		// The argument must not be null: the field is assigned first, then setRelatedObject(this)
		// is called on the argument, so null throws a NullPointerException with the field already
		// cleared.
		userContent.setRelatedObject(this);
	}
}
