/*
 * Maps one subevent to the Subevent table through ORMLite, with SubeventDao as its DAO. It has the
 * same shape as Event and adds a start time, end time, full-time flag, speaker, company and type.
 * It links to a shared Location row and to a required SubeventUserContent row that holds per-user
 * state. Unlike Event, the no-argument constructor sets no id, so setId must be called to give the
 * row one. setUserContent links holder and content in both directions.
 */
package de.elmenex.messeapp.core.ormlite.event;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import de.elmenex.module.android.data.usercontent.UserContentHolder;
import de.elmenex.module.android.database.TableEntity;

import java.util.Date;

@DatabaseTable(
		daoClass = SubeventDao.class,
		tableName = "Subevent"
)
public class Subevent extends TableEntity implements UserContentHolder<SubeventUserContent> {

	private static final long serialVersionUID = 4175668263479611226L;

	public static final String ALIAS_FIELD_NAME = "alias";
	public static final String NAME_FIELD_NAME = "name";
	public static final String START_DATE_FIELD_NAME = "startDate";
	public static final String START_TIME_FIELD_NAME = "startTime";
	public static final String END_TIME_FIELD_NAME = "endTime";
	public static final String IS_FULLTIME_FIELD_NAME = "isFulltime";
	public static final String LOCATION_FIELD_NAME = "locationId";
	public static final String SPEAKER_FIELD_NAME = "speaker";
	public static final String COMPANY_FIELD_NAME = "company";
	public static final String INFO_TEXT_FIELD_NAME = "infoText";
	public static final String TEASER_TEXT_FIELD_NAME = "teaserText";
	public static final String LOGO_URL_FIELD_NAME = "logoUrl";
	public static final String WEB_REPRESENTATION_URL_FIELD_NAME = "webRepresentationUrl";
	public static final String TYPE_FIELD_NAME = "type";

	@DatabaseField(columnName = ALIAS_FIELD_NAME)
	private String alias;

	@DatabaseField(columnName = NAME_FIELD_NAME)
	private String name;

	@DatabaseField(columnName = START_DATE_FIELD_NAME)
	private Date startDate;

	@DatabaseField(columnName = START_TIME_FIELD_NAME)
	private Date startTime;

	@DatabaseField(columnName = END_TIME_FIELD_NAME)
	private Date endTime;

	/**
	 * The column is NOT NULL with a table default of 0 (false), which matches the Java default for
	 * a new object.
	 */
	@DatabaseField(canBeNull = false, defaultValue = "0", columnName = IS_FULLTIME_FIELD_NAME)
	private boolean isFulltime;
	
	/**
	 * This uses the same locationId column name and Location table as Event, so events and
	 * subevents can point at one location row. A queried Subevent gets a Location with only its id
	 * filled, because there is no auto refresh.
	 */
	@DatabaseField(columnName = LOCATION_FIELD_NAME, foreign = true)
	private Location location;

	@DatabaseField(columnName = SPEAKER_FIELD_NAME)
	private String speaker;

	@DatabaseField(columnName = COMPANY_FIELD_NAME)
	private String company;

	@DatabaseField(columnName = INFO_TEXT_FIELD_NAME)
	private String infoText;

    @DatabaseField(columnName = TEASER_TEXT_FIELD_NAME)
    private String teaserText;

	@DatabaseField(columnName = LOGO_URL_FIELD_NAME)
	private String logoUrl;

	@DatabaseField(columnName = WEB_REPRESENTATION_URL_FIELD_NAME)
	private String webRepresentationUrl;

	@DatabaseField(columnName = TYPE_FIELD_NAME)
	private String type;

	/**
	 * foreignAutoRefresh loads the linked SubeventUserContent whenever a Subevent is queried; the
	 * column is NOT NULL, so a content object must be set before saving.
	 */
	@DatabaseField(columnName = "userContentId", canBeNull = false, foreign = true, foreignAutoRefresh = true)
	private SubeventUserContent userContent;

	// Field setters / getters

    public Subevent() {
        // Passes 1 to TableEntity for the one id part that setId writes at index 0; no id is set
        // here.
        super(1);
    }

	public void setId(String id) {
		updateId(0,id);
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

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public boolean isFulltime() {
		return isFulltime;
	}

	public void setFulltime(boolean isFulltime) {
		this.isFulltime = isFulltime;
	}
	
	public Location getLocation() {
		return location;
	}

	public void setLocation(Location location) {
		this.location = location;
	}

	public String getSpeaker() {
		return speaker;
	}

	public void setSpeaker(String speaker) {
		this.speaker = speaker;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getWebRepresentationUrl() { return webRepresentationUrl; }
	public void setWebRepresentationUrl(String url) {
		this.webRepresentationUrl = url;
	}

	@Override
	public SubeventUserContent getUserContent() {
		return userContent;
	}

	@Override
	public void setUserContent(SubeventUserContent userContent) {
		this.userContent = userContent;
		// A null argument is stored and then throws NullPointerException here. Otherwise the
		// content's subevent field, stored in its NOT NULL subeventId column, now points back to
		// this subevent.
		userContent.setRelatedObject(this);
	}

}
