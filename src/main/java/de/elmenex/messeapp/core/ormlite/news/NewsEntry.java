package de.elmenex.messeapp.core.ormlite.news;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import de.elmenex.module.android.database.TableEntity;

import java.util.Date;

/**
 * Model class for an exhibitor news entry, shown between displayStart and displayEnd. Exhibitors
 * and news categories are linked through LinkExhibitorNewsEntry and LinkNewsEntryNewsCategory.
 */
@DatabaseTable(daoClass = NewsEntryDao.class, tableName = "NewsEntry")
public class NewsEntry extends TableEntity {
	private static final long serialVersionUID = -6016226418310497652L;

	public static final String TITLE_FIELD_NAME = "title";
	public static final String DESCRIPTION_FIELD_NAME = "description";
	public static final String IMAGE_URL_FIELD_NAME = "imageUrl";
	public static final String IMAGE_TITLE_FIELD_NAME = "imageTitle";
	public static final String DISPLAY_START_FIELD_NAME = "displayStart";
	public static final String DISPLAY_END_FIELD_NAME = "displayEnd";

	@DatabaseField(columnName = TITLE_FIELD_NAME)
	private String title;

	@DatabaseField(columnName = DESCRIPTION_FIELD_NAME)
	private String description;

	@DatabaseField(columnName = IMAGE_URL_FIELD_NAME)
	private String imageUrl;

	@DatabaseField(columnName = IMAGE_TITLE_FIELD_NAME)
	private String imageTitle;

	/**
	 * The list queries compare both dates with datetime('now'), so they are stored as date
	 * strings.
	 */
	@DatabaseField(columnName = DISPLAY_START_FIELD_NAME)
	private Date displayStart;

	@DatabaseField(columnName = DISPLAY_END_FIELD_NAME)
	private Date displayEnd;

	/**
	 * ORMLite needs a no-argument constructor; the id is set through setId.
	 */
	public NewsEntry() {
		super(1);
	}

	public void setId(String id) {
		updateId(0, id);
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

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getImageTitle() {
		return imageTitle;
	}

	public void setImageTitle(String imageTitle) {
		this.imageTitle = imageTitle;
	}

	public Date getDisplayStart() {
		return displayStart;
	}

	public void setDisplayStart(Date displayStart) {
		this.displayStart = displayStart;
	}

	public Date getDisplayEnd() {
		return displayEnd;
	}

	public void setDisplayEnd(Date displayEnd) {
		this.displayEnd = displayEnd;
	}
}
