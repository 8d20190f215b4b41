/*
 * Stores per-user state for one SpecialFairItem in its own table: a favorite timestamp and a
 * calendar flag, tied to the item by a required foreign key. The single id slot reserved by
 * super(1) holds the item's id, which is set through the constructor or setId. getRelatedObject
 * and setRelatedObject expose the linked item to the AbstractUserContent base.
 */
package de.elmenex.messeapp.core.ormlite.sfi;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import de.elmenex.module.android.data.usercontent.AbstractUserContent;

@DatabaseTable(daoClass = SpecialFairItemUserContentDao.class, tableName = "SpecialFairItemUserContent")
public class SpecialFairItemUserContent extends AbstractUserContent<SpecialFairItem> {

	public static final String SPECIAL_FAIR_ITEM_ID_FIELD_NAME = "specialFairItemId";
	public static final String FAVORITE_TIMESTAMP_FIELD_NAME = "favoriteTimestamp";
	public static final String IS_IN_CALENDAR_FIELD_NAME = "isInCalendar";

	private static final long serialVersionUID = -7855435853509745261L;

	@DatabaseField(columnName = SPECIAL_FAIR_ITEM_ID_FIELD_NAME, foreign = true, canBeNull = false)
	private SpecialFairItem specialFairItem;
	/**
	 * A timestamp of 0, the column default, means not a favorite; isFavorite counts any positive
	 * value as favorited, so storing 0 clears it.
	 */
	@DatabaseField(columnName = FAVORITE_TIMESTAMP_FIELD_NAME, defaultValue = "0", canBeNull = false)
	private long favoriteTimestamp;
	@DatabaseField(columnName = IS_IN_CALENDAR_FIELD_NAME, defaultValue = "0", canBeNull = false)
	private boolean isInCalendar;

	/**
	 * The no-arg constructor passes a null id, so slot 0 stays empty until setId is called;
	 * ORMLite uses this constructor when it builds rows it reads.
	 */
	public SpecialFairItemUserContent() {
		this(null);
	}

	public SpecialFairItemUserContent(String specialFairItemId) {
		super(1);
		updateId(0, specialFairItemId);
	}

	@Override
	public SpecialFairItem getRelatedObject() {
		return specialFairItem;
	}

	@Override
	public void setRelatedObject(SpecialFairItem relatedObject) {
		this.specialFairItem = relatedObject;
	}

	public void setId(String id) {
		updateId(0, id);
	}

	public boolean isFavorite() {
		return favoriteTimestamp > 0L;
	}

	public long getFavoriteTimestamp() {
		return favoriteTimestamp;
	}

	public void setFavoriteTimestamp(long favoriteTimestamp) {
		this.favoriteTimestamp = favoriteTimestamp;
	}

	public boolean isInCalendar() {
		return isInCalendar;
	}

	public void setInCalendar(boolean isInCanlendar) {
		this.isInCalendar = isInCanlendar;
	}

}
