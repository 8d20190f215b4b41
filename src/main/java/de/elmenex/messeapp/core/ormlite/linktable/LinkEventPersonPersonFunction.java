/*
 * Three-way join row linking one Event and one Person to the PersonFunction that person holds for
 * the event. Each setter stores its reference and passes it to updateId under its own slot: event
 * 0, person 1, function 2. All three columns are NOT NULL foreign keys with foreignAutoRefresh. A
 * row read from the table therefore carries fully loaded Event, Person and PersonFunction objects
 * rather than id-only shells.
 */
package de.elmenex.messeapp.core.ormlite.linktable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import de.elmenex.messeapp.core.ormlite.event.Event;
import de.elmenex.messeapp.core.ormlite.person.Person;
import de.elmenex.messeapp.core.ormlite.person.PersonFunction;
import de.elmenex.module.android.database.TableEntity;

/**
 * Table for storing the link between event, person and person function.
 *
 */
@DatabaseTable(daoClass = LinkEventPersonPersonFunctionDao.class, tableName = "LinkEventPersonPersonFunction")
public class LinkEventPersonPersonFunction extends TableEntity {
    private static final long serialVersionUID = -3644609947840236493L;

    public static final String EVENT_ID_FIELD_NAME = "eventId";
    public static final String PERSON_ID_FIELD_NAME = "personId";
    public static final String PERSON_FUNCTION_ID_FIELD_NAME = "personFunctionId";

    /**
     * Stored as the event's id. A row cannot be saved with this, or either of the two references
     * below, left null.
     */
    @DatabaseField(
            canBeNull = false,
            columnName = EVENT_ID_FIELD_NAME,
            foreign = true,
            foreignAutoRefresh = true
    )
    private Event event;

    @DatabaseField(
            canBeNull = false,
            columnName = PERSON_ID_FIELD_NAME,
            foreign = true,
            foreignAutoRefresh = true
    )
    private Person person;

    @DatabaseField(
            canBeNull = false,
            columnName = PERSON_FUNCTION_ID_FIELD_NAME,
            foreign = true,
            foreignAutoRefresh = true
    )
    private PersonFunction personFunction;

    /**
     * Default constructor for ormlite
     */
    @SuppressWarnings("UnusedDeclaration")
    public LinkEventPersonPersonFunction() {
        // 2+1 is one above the highest slot index, 2, that setPersonFunction uses, so it covers
        // all three references.
        super(2+1);
    }

    public Event getEvent() {
        return event;
    }

    public void setEvent(Event event) {
        this.event = event;
        updateId(0, event);
    }

    public Person getPerson() {
        return person;
    }

    public void setPerson(Person person) {
        this.person = person;
        updateId(1, person);

    }

    public PersonFunction getPersonFunction() {
        return personFunction;
    }

    public void setPersonFunction(PersonFunction personFunction) {
        this.personFunction = personFunction;
        updateId(2, personFunction);
    }

}
