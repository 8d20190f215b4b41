/*
 * Persists one RSS feed item through ORMLite, mapping each annotated field to the column named by
 * its constant. The feed id, link and publication date setters each also pass their value to
 * updateId, at positions 0, 1 and 2, and the constructor passes 3 to the superclass. Each entry
 * needs a linked RssNewsEntryUserContent, and setUserContent writes the back-reference so both
 * objects point at each other. Equality and hash code rest on getId() alone.
 */
package de.elmenex.messeapp.core.ormlite.news;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import de.elmenex.module.android.database.TableEntity;
import de.elmenex.module.android.data.usercontent.UserContentHolder;

import java.util.Date;

/**
 * Model class for a rss news entry.
 * 
 */
@DatabaseTable(daoClass = RssNewsEntryDao.class, tableName = "RssNewsEntry")
public class RssNewsEntry extends TableEntity implements UserContentHolder<RssNewsEntryUserContent> {
	private static final long serialVersionUID = 2385512747180278013L;
	
	public static final String FEED_ID_FIELD_NAME = "feedId";
	public static final String LINK_FIELD_NAME = "link";
	public static final String PUBLICATION_DATE_FIELD_NAME = "publicationDate";
	public static final String TITLE_FIELD_NAME = "title";
	public static final String DESCRIPTION_FIELD_NAME = "description";
	public static final String THUMBNAIL_PICTURE_URL_FIELD_NAME = "thumbnailUrl";
	
	@DatabaseField(columnName = FEED_ID_FIELD_NAME)
	private int feedId;
	
	@DatabaseField(columnName = LINK_FIELD_NAME)
	private String link;
	
	@DatabaseField(canBeNull = false, columnName = TITLE_FIELD_NAME)
	private String title;
	
	@DatabaseField(columnName = DESCRIPTION_FIELD_NAME)
	private String description;
	
	@DatabaseField(columnName = PUBLICATION_DATE_FIELD_NAME)
	private Date publicationDate;
	
	@DatabaseField(columnName = THUMBNAIL_PICTURE_URL_FIELD_NAME)
	private String thumbnailUrl;
		
	/**
	 * foreignAutoRefresh makes ORMLite load the whole user-content row whenever an entry is read.
	 * canBeNull=false means an entry can't be stored without one.
	 */
	@DatabaseField(foreign = true, foreignAutoRefresh = true,
			canBeNull = false, columnName = "userContentId")
	private RssNewsEntryUserContent userContent;
	
	public RssNewsEntry() {
		super(3);
	}
	
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
		updateId(1, link);
	}
	
	public String getThumbnailUrl() {
		return thumbnailUrl;
	}
	
	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}
	
	public Date getPublicationDate() {
		return publicationDate;
	}

	public void setPublicationDate(Date publicationDate) {
		this.publicationDate = publicationDate;
		// publicationDate must not be null, because its toString() result goes to updateId. A null
		// date throws NullPointerException after the field is already assigned.
		updateId(2, publicationDate.toString());
	}

	public int getFeedId() {
		return feedId;
	}
	
	public void setFeedId(int feedId) {
		this.feedId = feedId;
		updateId(0, feedId);
	}
	
	@Override
	public RssNewsEntryUserContent getUserContent() {
		return userContent;
	}

	@Override
	public void setUserContent(RssNewsEntryUserContent userContent) {
		this.userContent = userContent;
		// Passing null throws NullPointerException after the field is already assigned.
		userContent.setRelatedObject(this);
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Only the id feeds the hash, which keeps it consistent with equals. A null id hashes as
		// 31*1+0 = 31.
		result = prime * result + ((getId() == null) ? 0 : getId().hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		RssNewsEntry other = (RssNewsEntry) obj;
		// Two entries with equal ids are equal even if their title, link or other fields differ,
		// and so are two entries that both have null ids.
		if (getId() == null) {
			if (other.getId() != null)
				return false;
		} else if (!getId().equals(other.getId()))
			return false;
		return true;
	}
}
