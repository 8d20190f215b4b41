/*
 * Maps one event to the Event table through ORMLite, with EventDao named as the DAO to build for
 * it. Plain fields hold the texts, dates, flags and URLs. The location field is a foreign key to a
 * Location row, and userContent is a required foreign key to the EventUserContent row that keeps
 * per-user state. The id has a single part, set from the constructor or from setId. setUserContent
 * links both sides, so the holder and its content point at each other before either is saved.
 */
package de.elmenex.messeapp.core.ormlite.event;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import de.elmenex.module.android.data.usercontent.UserContentHolder;
import de.elmenex.module.android.database.TableEntity;

import java.util.Date;

@DatabaseTable(
        daoClass = EventDao.class,
        tableName = "Event"
)
public class Event extends TableEntity implements UserContentHolder<EventUserContent> {

    /**
     * The column-name constants are the same strings the annotations below use, so queries built
     * from them match the schema.
     */
    public static final String ALIAS_FIELD_NAME = "alias";
    public static final String NAME_FIELD_NAME = "name";
    public static final String ORDER_KEY_FIELD_NAME = "orderKey";
    public static final String START_DATE_FIELD_NAME = "startDate";
    public static final String END_DATE_FIELD_NAME = "endDate";
    public static final String LOCATION_FIELD_NAME = "locationId";
    public static final String INFO_TEXT_FIELD_NAME = "infoText";
    public static final String TEASER_TEXT_FIELD_NAME = "teaserText";
    public static final String IS_DATES_LIST_ACTIVE_FIELD_NAME = "isDatesListActive";
    public static final String IS_MERGE_DATES_FIELD_NAME = "isMergeDates";
    public static final String LOGO_URL_FIELD_NAME = "logoUrl";
    public static final String WEB_REPRESENTATION_URL_FIELD_NAME = "webRepresentationUrl";

    private static final long serialVersionUID = 5001648759433075341L;

    @DatabaseField(columnName = ALIAS_FIELD_NAME)
    private String alias;

    @DatabaseField(columnName = NAME_FIELD_NAME)
    private String name;

    @DatabaseField(columnName = ORDER_KEY_FIELD_NAME)
    private String orderKey;

    @DatabaseField(columnName = START_DATE_FIELD_NAME)
    private Date startDate;

    @DatabaseField(columnName = END_DATE_FIELD_NAME)
    private Date endDate;

    @DatabaseField(columnName = INFO_TEXT_FIELD_NAME)
    private String infoText;

    @DatabaseField(columnName = TEASER_TEXT_FIELD_NAME)
    private String teaserText;

    /**
     * This is a plain foreign field without auto refresh, so a queried Event gets a Location with
     * only its id filled until that Location is refreshed.
     */
    @DatabaseField(columnName = LOCATION_FIELD_NAME, foreign = true)
    private Location location;

    @DatabaseField(columnName = LOGO_URL_FIELD_NAME)
    private String logoUrl;

    /**
     * The column is NOT NULL and defaults to 1 (true) in the table, while a new Java object still
     * starts with false until the setter is called.
     */
    @DatabaseField(canBeNull = false, defaultValue = "1", columnName = IS_DATES_LIST_ACTIVE_FIELD_NAME)
    private boolean isDatesListActive;

    @DatabaseField(canBeNull = false, defaultValue = "0", columnName = IS_MERGE_DATES_FIELD_NAME)
    private boolean isMergeDates;

    @DatabaseField(columnName = WEB_REPRESENTATION_URL_FIELD_NAME)
    private String webRepresentationUrl;

    /**
     * This link to the per-user content is required; with foreignAutoRefresh the content row is
     * loaded along with each queried Event, so getUserContent returns a filled object.
     */
    @DatabaseField(columnName = "userContentId", canBeNull = false, foreign = true, foreignAutoRefresh = true)
    private EventUserContent userContent;

    // Field setters / getters

    public Event() {
        // ORMLite needs a no-argument constructor to create rows by reflection; this one delegates
        // with a null id.
        this(null);
    }

    public Event(String id) {
        // The 1 passed to TableEntity matches the single id part this class uses, since every
        // updateId call here writes index 0.
        super(1);
        updateId(0, id);
    }

    public void setId(String id) {
        updateId(0, id);
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrderKey() {
        return orderKey;
    }

    public void setOrderKey(String orderKey) {
        this.orderKey = orderKey;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public String getInfoText() {
        return infoText;
    }

    public void setInfoText(String infoText) {
        this.infoText = infoText;
    }

    public String getTeaserText() {
        return teaserText;
    }

    public void setTeaserText(String teaserText) {
        this.teaserText = teaserText;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public boolean isDatesListActive() {
        return isDatesListActive;
    }

    public void setDatesListActive(boolean isDatesListActive) {
        this.isDatesListActive = isDatesListActive;
    }

    public boolean isMergeDates() {
        return isMergeDates;
    }

    public void setMergeDates(boolean isMergeDates) {
        this.isMergeDates = isMergeDates;
    }
    public String getWebRepresentationUrl() { return webRepresentationUrl; }
    public void setWebRepresentationUrl(String url) { webRepresentationUrl = url; }

    @Override
    public EventUserContent getUserContent() {
        return userContent;
    }

    @Override
    public void setUserContent(EventUserContent userContent) {
        // A null argument is stored and then throws NullPointerException on the next line, so
        // callers must pass a content object.
        this.userContent = userContent;
        // This keeps both sides in step: the content's event field, stored in its NOT NULL eventId
        // column, now points back to this event.
        userContent.setRelatedObject(this);
    }
}
