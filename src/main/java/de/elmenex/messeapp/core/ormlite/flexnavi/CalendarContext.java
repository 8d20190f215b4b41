/*
 * Maps a CalendarContext row holding a title, a location, start and end dates and an all-day flag,
 * all kept as text. No column is marked NOT NULL, so a row can be saved with any of them missing.
 * The id is supplied through the constructor or setId and is held by the inherited TableEntity.
 */
package de.elmenex.messeapp.core.ormlite.flexnavi;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import de.elmenex.module.android.database.TableEntity;

@DatabaseTable(tableName = "CalendarContext", daoClass = CalendarContextDao.class)
public class CalendarContext extends TableEntity {
    private static final long serialVersionUID = 3898184051425946501L;

    public static final String TITLE_FIELD_NAME = "title";

    public static final String LOCATION_FIELD_NAME = "location";

    public static final String START_DATE_FIELD_NAME = "startDate";

    public static final String END_DATE_FIELD_NAME = "endDate";

    public static final String ALL_DAY_FIELD_NAME = "allday";

    @DatabaseField(columnName = TITLE_FIELD_NAME)
    private String title;

    @DatabaseField(columnName = LOCATION_FIELD_NAME)
    private String location;

    /**
     * Dates are stored as raw strings; nothing here parses or checks their format, so comparing or
     * ordering them depends on the format callers write.
     */
    @DatabaseField(columnName = START_DATE_FIELD_NAME)
    private String startDate;

    @DatabaseField(columnName = END_DATE_FIELD_NAME)
    private String endDate;

    /**
     * The all-day flag is a String column too, so its meaning rests on the text callers put in.
     */
    @DatabaseField(columnName = ALL_DAY_FIELD_NAME)
    private String allday;

    public CalendarContext() {
        this(null);
    }

    public CalendarContext(final String id) {
        super(1);

        updateId(0, id);
    }

    public void setId(final String id) {
        updateId(0, id);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(final String location) {
        this.location = location;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(final String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(final String endDate) {
        this.endDate = endDate;
    }

    /**
     * Returns the stored string as it is, not a boolean; callers must interpret the text
     * themselves.
     */
    public String isAllday() {
        return allday;
    }

    public void setAllday(final String allday) {
        this.allday = allday;
    }
}
