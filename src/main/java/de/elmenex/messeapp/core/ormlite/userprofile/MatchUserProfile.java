/*
 * Holds a user's match profile: an optional foreign link to a Person, a match id, a person secret
 * and an activation flag that defaults to false. The match id doubles as the row id. setMatchId
 * writes both the field and slot 0 of the id reserved by super(1), so the two stay equal only
 * while the id is changed through that setter.
 */
package de.elmenex.messeapp.core.ormlite.userprofile;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import de.elmenex.messeapp.core.ormlite.person.Person;
import de.elmenex.module.android.database.TableEntity;

@DatabaseTable(daoClass = MatchUserProfileDao.class, tableName = "MatchUserProfile")
public class MatchUserProfile extends TableEntity {

	public static final String PERSON_ID_FIELD_NAME = "personId";
	public static final String MATCH_ID_FIELD_NAME = "matchId";
	public static final String PERSON_SECRET_FIELD_NAME = "personSecret";
	public static final String MATCH_ACTIVATED_FIELD_NAME = "matchActivated";

	private static final long serialVersionUID = 6507314162285319815L;

	@DatabaseField(columnName = PERSON_ID_FIELD_NAME, foreign = true)
	private Person person;
	@DatabaseField(columnName = MATCH_ID_FIELD_NAME)
	private String matchId;
	@DatabaseField(columnName = PERSON_SECRET_FIELD_NAME)
	private String personSecret;
	@DatabaseField(canBeNull = false, columnName = MATCH_ACTIVATED_FIELD_NAME, defaultValue = "0")
	private boolean matchActivated;

	public MatchUserProfile() {
		super(1);
	}

	public String getMatchId() {
		return matchId;
	}

	/**
	 * Keeps the id slot in step with matchId; for example, setMatchId("m1") makes both the matchId
	 * column and the row id equal to m1.
	 */
	public void setMatchId(String matchId) {
		this.matchId = matchId;
		updateId(0, matchId);
	}

	public String getPersonSecret() {
		return personSecret;
	}

	public void setPersonSecret(String personSecret) {
		this.personSecret = personSecret;
	}

	public boolean isMatchActivated() {
		return matchActivated;
	}

	public void setMatchActivated(boolean matchActivated) {
		this.matchActivated = matchActivated;
	}

	public Person getPerson() {
		return person;
	}

	public void setPerson(Person person) {
		this.person = person;
	}

}
