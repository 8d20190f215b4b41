/*
 * Holds per-user state for one RssNewsEntry: whether it was read and when it was made a favorite.
 * The id has a single part, set at position 0 through the constructor or setId. The entry is
 * reached through a required foreign key column. Favorite status is not stored separately but
 * derived from the timestamp.
 */
package de.elmenex.messeapp.core.ormlite.news;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import de.elmenex.module.android.data.usercontent.AbstractUserContent;

/**
 * Model class for user-specific data of a news entry.
 * 
 */
@DatabaseTable(daoClass = RssNewsEntryUserContentDao.class, tableName = "RssNewsEntryUserContent")
public class RssNewsEntryUserContent extends AbstractUserContent<RssNewsEntry> {
	private static final long serialVersionUID = -7855435853509745261L;
	
	public static final String RSS_NEWS_ENTRY_ID_FIELD_NAME = "rssNewsEntryId";
	public static final String IS_READ_FIELD_NAME = "isRead";
	public static final String FAVORITE_TIMESTAMP_FIELD_NAME = "favoriteTimestamp";
	
	@DatabaseField(canBeNull = false,
			foreign = true, columnName = RSS_NEWS_ENTRY_ID_FIELD_NAME)
	private RssNewsEntry rssNewsEntry;
	
	@DatabaseField(columnName = IS_READ_FIELD_NAME, defaultValue = "0")
	private boolean isRead;
	
	@DatabaseField(canBeNull = false, columnName = FAVORITE_TIMESTAMP_FIELD_NAME, defaultValue = "0")
	private long favoriteTimestamp;
	
	public RssNewsEntryUserContent() {
		// ORMLite needs this no-argument constructor to build the objects it reads. It leaves id
		// part 0 as null.
		this(null);
	}
	
	public RssNewsEntryUserContent(String id) {
		super(1);
		updateId(0, id);
	}
		
	@Override
	public RssNewsEntry getRelatedObject() {
		return rssNewsEntry;
	}
	
	@Override
	public void setRelatedObject(RssNewsEntry rssNewsEntry) {
		this.rssNewsEntry = rssNewsEntry;
	}
	
	public void setId(String id) {
		updateId(0, id);
	}
	
	public boolean isRead() {
		return isRead;
	}
	
	public void setIsRead(boolean isRead) {
		this.isRead = isRead;
	}
	
	public boolean isFavorite() {
		// A timestamp of 0, the column default, means not a favorite. Any positive value, such as
		// 1, means favorite.
		return favoriteTimestamp > 0L;
	}
	
	public long getFavoriteTimestamp() {
		return favoriteTimestamp;
	}
	
	public void setFavoriteTimestamp(long favoriteTimestamp) {
		this.favoriteTimestamp = favoriteTimestamp;
	}
}
