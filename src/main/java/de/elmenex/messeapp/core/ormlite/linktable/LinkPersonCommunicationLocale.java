/*
 * Maps a LinkPersonCommunicationLocale row, which pairs a person with a communication locale, for
 * ORMLite via LinkPersonCommunicationLocaleDao. Each side is a NOT NULL foreign column holding the
 * target's id and is auto-refreshed on query. The setters mirror each object into the inherited ID
 * slots through updateId: 0 for the person and 1 for the locale.
 */
package de.elmenex.messeapp.core.ormlite.linktable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import de.elmenex.messeapp.core.ormlite.person.Person;
import de.elmenex.messeapp.core.ormlite.userprofile.CommunicationLocale;
import de.elmenex.module.android.database.TableEntity;

@DatabaseTable(daoClass = LinkPersonCommunicationLocaleDao.class, tableName = "LinkPersonCommunicationLocale")
public class LinkPersonCommunicationLocale extends TableEntity {

    private static final long serialVersionUID = -7412977472311776798L;

    public static final String PERSON_ID_FIELD_NAME = "personId";
    public static final String COMMUNICATION_LOCALE_ID_FIELD_NAME = "communicationLocaleId";

    public LinkPersonCommunicationLocale() {
        // Two ID slots are declared. Only the setters fill them, so a row built here has neither
        // slot set until both setters are called.
        super(2);
    }

    @DatabaseField(
            canBeNull = false,
            columnName = LinkPersonCommunicationLocale.PERSON_ID_FIELD_NAME,
            foreign = true,
            foreignAutoRefresh = true)
    private Person person;

    public Person getPerson() {
        return this.person;
    }

    public void setPerson(final Person person) {
        this.person = person;
        // The person always goes to slot 0.
        this.updateId(0, this.person);
    }

    @DatabaseField(
            canBeNull = false,
            columnName = LinkPersonCommunicationLocale.COMMUNICATION_LOCALE_ID_FIELD_NAME,
            foreign = true,
            foreignAutoRefresh = true)
    private CommunicationLocale communicationLocale;

    public CommunicationLocale getCommunicationLocale() {
        return this.communicationLocale;
    }

    public void setCommunicationLocale(final CommunicationLocale communicationLocale) {
        this.communicationLocale = communicationLocale;
        // The locale goes to slot 1, the last of the two declared slots.
        this.updateId(1, this.communicationLocale);
    }
}
