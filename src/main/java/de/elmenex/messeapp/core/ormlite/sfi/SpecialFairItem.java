/*
 * Holds one special-show item: nine free-text property columns, the kind and id of what it opens,
 * optional calendar and share contexts, and a required SpecialFairItemUserContent row.
 * setReplacements runs over the already filled properties and, through the resolve helper, swaps
 * each property that names a key of the given map for that key's value. The user content is loaded
 * with every read and linked back through setUserContent, while the two contexts are not.
 */
package de.elmenex.messeapp.core.ormlite.sfi;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import de.elmenex.messeapp.core.ormlite.flexnavi.CalendarContext;
import de.elmenex.messeapp.core.ormlite.flexnavi.FlexNaviShareContext;
import de.elmenex.module.android.data.usercontent.UserContentHolder;
import de.elmenex.module.android.database.TableEntity;

import java.util.Map;

/**
 * Row of the "SpecialFairItem" table: an item of a special show with up to nine configurable
 * properties. The app's property map says which feed element goes into which property column.
 * domainObjectKind and domainObjectId name what a click on the item opens.
 */
@DatabaseTable(daoClass = SpecialFairItemDao.class, tableName = "SpecialFairItem")
public class SpecialFairItem extends TableEntity implements UserContentHolder<SpecialFairItemUserContent> {
	private static final long serialVersionUID = 6306207416371883012L;

	public static final String DOMAIN_OBJECT_KIND_FIELD_NAME = "domainObjectKind";
	public static final String DOMAIN_OBJECT_ID_FIELD_NAME = "domainObjectId";
	public static final String CALENDAR_CONTEXT_ID_FIELD_NAME = "calendarContextId";
	public static final String SHARE_CONTEXT_ID_FIELD_NAME = "shareContextId";

	@DatabaseField(columnName = DOMAIN_OBJECT_KIND_FIELD_NAME)
	private String domainObjectKind;

	@DatabaseField(columnName = DOMAIN_OBJECT_ID_FIELD_NAME)
	private String domainObjectId;

	/**
	 * Unlike the other columns, the nine property column names are written as literals and have no
	 * public constant.
	 */
	@DatabaseField(columnName = "property1")
	private String property1;

	@DatabaseField(columnName = "property2")
	private String property2;

	@DatabaseField(columnName = "property3")
	private String property3;

	@DatabaseField(columnName = "property4")
	private String property4;

	@DatabaseField(columnName = "property5")
	private String property5;

	@DatabaseField(columnName = "property6")
	private String property6;

	@DatabaseField(columnName = "property7")
	private String property7;

	@DatabaseField(columnName = "property8")
	private String property8;

	@DatabaseField(columnName = "property9")
	private String property9;

	/**
	 * Like FlexNaviItem's share context, both references load id-only and may be null.
	 */
	@DatabaseField(columnName = CALENDAR_CONTEXT_ID_FIELD_NAME, foreign = true)
	private CalendarContext calendarContext;

	@DatabaseField(columnName = SHARE_CONTEXT_ID_FIELD_NAME, foreign = true)
	private FlexNaviShareContext shareContext;

	/**
	 * NOT NULL, so user content must be set before the item is created; foreignAutoRefresh reads
	 * the whole SpecialFairItemUserContent along with the item.
	 */
	@DatabaseField(columnName = USER_CONTENT_ID, canBeNull = false, foreign = true, foreignAutoRefresh = true)
	private SpecialFairItemUserContent userContent;

	/**
	 * ORMLite needs a no-argument constructor; the id is set through setId.
	 */
	public SpecialFairItem() {
		// Unlike Person, no constructor here takes an id, so setId is the only way this class sets
		// it.
		super(1);
	}

	public void setId(String id) {
		updateId(0, id);
	}

	public String getDomainObjectKind() {
		return domainObjectKind;
	}

	public void setDomainObjectKind(String domainObjectKind) {
		this.domainObjectKind = domainObjectKind;
	}

	public String getDomainObjectId() {
		return domainObjectId;
	}

	public void setDomainObjectId(String domainObjectId) {
		this.domainObjectId = domainObjectId;
	}

	public String getProperty1() {
		return property1;
	}

	public void setProperty1(String property1) {
		this.property1 = property1;
	}

	public String getProperty2() {
		return property2;
	}

	public void setProperty2(String property2) {
		this.property2 = property2;
	}

	public String getProperty3() {
		return property3;
	}

	public void setProperty3(String property3) {
		this.property3 = property3;
	}

	public String getProperty4() {
		return property4;
	}

	public void setProperty4(String property4) {
		this.property4 = property4;
	}

	public String getProperty5() {
		return property5;
	}

	public void setProperty5(String property5) {
		this.property5 = property5;
	}

	public String getProperty6() {
		return property6;
	}

	public void setProperty6(String property6) {
		this.property6 = property6;
	}

	public String getProperty7() {
		return property7;
	}

	public void setProperty7(String property7) {
		this.property7 = property7;
	}

	public String getProperty8() {
		return property8;
	}

	public void setProperty8(String property8) {
		this.property8 = property8;
	}

	public String getProperty9() {
		return property9;
	}

	public void setProperty9(String property9) {
		this.property9 = property9;
	}

	/**
	 * A property whose value is the name of another property (a map key) refers to it and gets
	 * that property's value, e.g. property3 "aussteller" becomes the exhibitor read from the feed.
	 */
	public void setReplacements(Map<String, String> replacements) {
		// Each property is resolved once and on its own, so a value taken from the map is not
		// looked up again. With the map {"location" -> "Hall 5"}, property1 "location" becomes
		// "Hall 5", property2 "name" stays "name", and a null property9 stays null. If all nine
		// properties are null the map is never touched; otherwise a null map throws a
		// NullPointerException.
		property1 = resolve(property1, replacements);
		property2 = resolve(property2, replacements);
		property3 = resolve(property3, replacements);
		property4 = resolve(property4, replacements);
		property5 = resolve(property5, replacements);
		property6 = resolve(property6, replacements);
		property7 = resolve(property7, replacements);
		property8 = resolve(property8, replacements);
		property9 = resolve(property9, replacements);
	}

	public CalendarContext getCalendarContext() {
		return calendarContext;
	}

	public void setCalendarContext(CalendarContext calendarContext) {
		this.calendarContext = calendarContext;
	}

	/**
	 * The returned context carries only its id; its title, text and short text stay null until it
	 * is refreshed through its DAO.
	 */
	public FlexNaviShareContext getShareContext() {
		return shareContext;
	}

	public void setShareContext(FlexNaviShareContext shareContext) {
		this.shareContext = shareContext;
	}

	@Override
	public SpecialFairItemUserContent getUserContent() {
		return userContent;
	}

	@Override
	public void setUserContent(SpecialFairItemUserContent userContent) {
		this.userContent = userContent;
		// Same pairing as Person.setUserContent: the field is set, then setRelatedObject(this) is
		// called on the argument, so null throws a NullPointerException after the field has been
		// cleared.
		userContent.setRelatedObject(this);
	}

	private static String resolve(String property, Map<String, String> replacements) {
		// Uses containsKey rather than a null check on get, so a key mapped to null turns the
		// property into null (with {"x" -> null}, "x" becomes null), while a value that is not a
		// key stays unchanged. A null property skips the lookup.
		return property != null && replacements.containsKey(property) ? replacements.get(property) : property;
	}
}
