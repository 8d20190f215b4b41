/*
 * Three-way join row linking one Exhibitor and one Person to the PersonFunction that person holds
 * at the exhibitor. Each setter stores its reference and passes it to updateId under a fixed slot:
 * exhibitor 0, person 1, function 2. All three columns are NOT NULL foreign keys with
 * foreignAutoRefresh. When ORMLite reads a row it therefore also reads the referenced Exhibitor,
 * Person and PersonFunction in full.
 */
package de.elmenex.messeapp.core.ormlite.linktable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import de.elmenex.messeapp.core.ormlite.exhibitor.Exhibitor;
import de.elmenex.messeapp.core.ormlite.person.Person;
import de.elmenex.messeapp.core.ormlite.person.PersonFunction;
import de.elmenex.module.android.database.TableEntity;

/**
 * Table for storing the link between exhibitor, person and person function.
 *
 */
@DatabaseTable(daoClass = LinkExhibitorPersonPersonFunctionDao.class, tableName = "LinkExhibitorPersonPersonFunction")
public class LinkExhibitorPersonPersonFunction extends TableEntity {
    private static final long serialVersionUID = 962007377326503750L;

    public static final String EXHIBITOR_ID_FIELD_NAME = "exhibitorId";
    public static final String PERSON_ID_FIELD_NAME = "personId";
    public static final String PERSON_FUNCTION_ID_FIELD_NAME = "personFunctionId";

    /**
     * The exhibitor's id, required on every row. The person and function columns below are set up
     * the same way.
     */
    @DatabaseField(
            canBeNull = false,
            columnName = EXHIBITOR_ID_FIELD_NAME,
            foreign = true,
            foreignAutoRefresh = true
    )
    private Exhibitor exhibitor;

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
    public LinkExhibitorPersonPersonFunction() {
        // 2+1 is one above slot 2, the highest index any setter passes to updateId, so all three
        // references fit.
        super(2+1);
    }

    public Exhibitor getExhibitor() {
        return exhibitor;
    }

    public void setExhibitor(Exhibitor exhibitor) {
        this.exhibitor = exhibitor;
        updateId(0, exhibitor);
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
