/*
 * Maps a LinkSubeventPersonPersonFunction row, which records that a person holds a person function
 * in a subevent. All three references are NOT NULL foreign columns that store ids and are
 * auto-refreshed when a row is queried. Each setter passes its object to updateId under its own
 * slot: 0 for the subevent, 1 for the person and 2 for the function. This matches the three IDs
 * declared in the constructor, so only setting all three fills every slot.
 */
package de.elmenex.messeapp.core.ormlite.linktable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import de.elmenex.messeapp.core.ormlite.event.Subevent;
import de.elmenex.messeapp.core.ormlite.person.Person;
import de.elmenex.messeapp.core.ormlite.person.PersonFunction;
import de.elmenex.module.android.database.TableEntity;

@DatabaseTable(daoClass = LinkSubeventPersonPersonFunctionDao.class, tableName = "LinkSubeventPersonPersonFunction")
public class LinkSubeventPersonPersonFunction extends TableEntity {

    private static final long serialVersionUID = 3209727259439742507L;

    public static final String SUBEVENT_ID_FIELD_NAME = "subeventId";
    public static final String PERSON_ID_FIELD_NAME = "personId";
    public static final String PERSON_FUNCTION_ID_FIELD_NAME = "personFunctionId";

    public LinkSubeventPersonPersonFunction() {
        // No constructor takes values, so the three slots stay unfilled until each setter runs.
        super(3); // Number of IDs (composite key)
    }

    @DatabaseField(
            canBeNull = false,
            columnName = LinkSubeventPersonPersonFunction.SUBEVENT_ID_FIELD_NAME,
            foreign = true,
            foreignAutoRefresh = true)
    private Subevent subevent;

    public Subevent getSubevent() {
        return this.subevent;
    }

    public void setSubevent(final Subevent subevent) {
        this.subevent = subevent;
        // The subevent takes slot 0.
        this.updateId(0, this.subevent);
    }

    @DatabaseField(
            canBeNull = false,
            columnName = LinkSubeventPersonPersonFunction.PERSON_ID_FIELD_NAME,
            foreign = true,
            foreignAutoRefresh = true)
    private Person person;

    public Person getPerson() {
        return this.person;
    }

    public void setPerson(final Person person) {
        this.person = person;
        // The person takes slot 1, the middle of the three slots.
        this.updateId(1, this.person);
    }

    @DatabaseField(
            canBeNull = false,
            columnName = LinkSubeventPersonPersonFunction.PERSON_FUNCTION_ID_FIELD_NAME,
            foreign = true,
            foreignAutoRefresh = true)
    private PersonFunction personFunction;

    public PersonFunction getPersonFunction() {
        return this.personFunction;
    }

    public void setPersonFunction(final PersonFunction personFunction) {
        this.personFunction = personFunction;
        // The function takes slot 2, which is the last index allowed by the count of 3 given to
        // the superclass.
        this.updateId(2, this.personFunction);
    }
}
