/*
 * Holds per-user state for one Person: a favorite timestamp, a bitmask for mini icons, a contact
 * lookup key and whether a mail was sent. The id has one part, set at position 0 by the
 * constructor or setId. The person is reached through a required foreign key column. Favorite
 * status is derived from the timestamp, and setFavoriteTimestamp also keeps bit 0 of the bitmask
 * in step with it.
 */
package de.elmenex.messeapp.core.ormlite.person;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import de.elmenex.module.android.data.usercontent.AbstractUserContent;

/**
 * Model class for user-specific data of a person.
 * 
 */
@DatabaseTable(daoClass = PersonUserContentDao.class, tableName = "PersonUserContent")
public class PersonUserContent extends AbstractUserContent<Person> {
	private static final long serialVersionUID = -7855435853509745261L;
	
	public static final String PERSON_ID_FIELD_NAME = "personId";
	public static final String FAVORITE_TIMESTAMP_FIELD_NAME = "favoriteTimestamp";
	public static final String MINI_ICON_BITMASK_FIELD_NAME = "miniIconBitmask";
	public static final String CONTACT_LOOKUP_KEY_FIELD_NAME = "contactLookupKey";
	public static final String IS_MAIL_SENT = "isMailSent";
	
	@DatabaseField(canBeNull = false,
			foreign = true, columnName = PERSON_ID_FIELD_NAME)
	private Person person;
	
	@DatabaseField(canBeNull = false, columnName = FAVORITE_TIMESTAMP_FIELD_NAME, defaultValue = "0")
	private long favoriteTimestamp;
	
	/**
	 * In this class only setFavoriteTimestamp changes this field. It touches bit 0 and leaves the
	 * other bits as they are.
	 */
	@DatabaseField(columnName = MINI_ICON_BITMASK_FIELD_NAME)
	private int miniIconBitmask;
	
	@DatabaseField(columnName = CONTACT_LOOKUP_KEY_FIELD_NAME)
	private String contactLookupKey;
	
	@DatabaseField(canBeNull = false, columnName = IS_MAIL_SENT, defaultValue = "0")
	private boolean isMailSent;
	
	public PersonUserContent() {
		this(null);
	}
	
	public PersonUserContent(String id) {
		super(1);
		updateId(0, id);
	}
	
	@Override
	public Person getRelatedObject() {
		return person;
	}
	
	@Override
	public void setRelatedObject(Person person) {
		this.person = person;
	}
	
	public void setId(String id) {
		updateId(0, id);
	}
	
	public boolean isFavorite() {
		return favoriteTimestamp > 0L;
	}
	
	public long getFavoriteTimestamp() {
		return favoriteTimestamp;
	}
	
	public void setFavoriteTimestamp(long favoriteTimestamp) {
		this.favoriteTimestamp = favoriteTimestamp;
		
		// For example, a bitmask of 6 with timestamp 5 becomes 7, and setting timestamp 0
		// afterwards clears bit 0, giving 6 again. A negative timestamp also clears the bit.
		if (favoriteTimestamp > 0L) {
			miniIconBitmask |= 1; //set favorite bit
		} else {
			miniIconBitmask &= ~1; //unset favorite bit
		}
	}
	
	public String getContactLookupKey() {
		return contactLookupKey;
	}
	
	public void setContactLookupKey(String contactLookupKey) {
		this.contactLookupKey = contactLookupKey;
	}

	public boolean isMailSent() {
		return isMailSent;
	}

	public void setMailSent(boolean isMailSent) {
		this.isMailSent = isMailSent;
	}
}
