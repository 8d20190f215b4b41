/*
 * Maps a LinkPersonMatchCategory row, which links a person to a match category, for ORMLite and
 * LinkPersonMatchCategoryDao. Both references are NOT NULL foreign columns that are auto-refreshed
 * on read. Each setter also gives its object to updateId, with the person in slot 0 and the
 * category in slot 1.
 */
package de.elmenex.messeapp.core.ormlite.linktable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import de.elmenex.messeapp.core.ormlite.category.MatchCategory;
import de.elmenex.messeapp.core.ormlite.person.Person;
import de.elmenex.module.android.database.TableEntity;

@DatabaseTable(daoClass = LinkPersonMatchCategoryDao.class, tableName = "LinkPersonMatchCategory")
public class LinkPersonMatchCategory extends TableEntity {

	private static final long serialVersionUID = -5079416471345105474L;

	public static final String PERSON_ID_FIELD_NAME = "personId";
	public static final String MATCH_CATEGORY_ID_FIELD_NAME = "matchCategoryId";

	public LinkPersonMatchCategory() {
		// Two ID slots are declared, one for each foreign reference.
		super(2);
	}

    @DatabaseField(
			canBeNull = false,
			columnName = LinkPersonMatchCategory.MATCH_CATEGORY_ID_FIELD_NAME,
			foreign = true,
			foreignAutoRefresh = true)
    private MatchCategory matchCategory;

    public MatchCategory getMatchCategory() {
    	return this.matchCategory;
    }

    /**
     * The match category is declared before the person, yet it takes slot 1. Slot numbers follow
     * the setters, not the field order.
     */
    public void setMatchCategory(final MatchCategory matchCategory) {
    	this.matchCategory = matchCategory;
		this.updateId(1, this.matchCategory);
    }

    @DatabaseField(
			canBeNull = false,
			columnName = LinkPersonMatchCategory.PERSON_ID_FIELD_NAME,
			foreign = true,
			foreignAutoRefresh = true)
	private Person person;

    public Person getPerson() {
    	return this.person;
    }

    public void setPerson(final Person person) {
    	this.person = person;
		// The person takes slot 0, even though its field comes second in the class.
		this.updateId(0, this.person);
    }
}
