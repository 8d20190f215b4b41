/*
 * Maps one image of an exhibitor: its name, URL, owning exhibitor through the exhibitorId foreign
 * column, a user-photo flag and an optional param string. The id has three parts, each filled as a
 * side effect of a setter: the exhibitor at index 0, imageName at 1 and imageUrl at 2. All three
 * setters must therefore be called to build the full key, and calling a setter again replaces its
 * part.
 */
package de.elmenex.messeapp.core.ormlite.exhibitor;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import de.elmenex.module.android.database.TableEntity;

@DatabaseTable(tableName="ExhibitorImage",daoClass=ExhibitorImageDao.class)
public class ExhibitorImage extends TableEntity {

	/*
	 * attributes
	 */

	public static final String EXHIBITOR_ID_FIELD_NAME = "exhibitorId";

	public static final String IMAGE_NAME_FIELD_NAME = "imageName";
	
	public static final String IMAGE_URL_FIELD_NAME = "imageUrl";
	
	public static final String IS_USER_PHOTO_FIELD_NAME = "isUserPhoto";

	public static final String PARAM_FIELD_NAME = "param";
	
	private static final long serialVersionUID = -9118338093467425167L;


	@DatabaseField(columnName = IMAGE_NAME_FIELD_NAME, canBeNull = false)
	private String imageName;

	@DatabaseField(columnName = IMAGE_URL_FIELD_NAME, canBeNull = false)
	private String imageUrl;
	
	/**
	 * Without foreignAutoRefresh, a loaded image's exhibitor carries only its id until it is
	 * refreshed through a DAO.
	 */
	@DatabaseField(columnName = EXHIBITOR_ID_FIELD_NAME, canBeNull = false, foreign=true)
	private Exhibitor exhibitor;
	
	/**
	 * Non-null, with a column default of 0.
	 */
	@DatabaseField(columnName = IS_USER_PHOTO_FIELD_NAME, canBeNull = false, defaultValue = "0")
	private boolean isUserPhoto;
	
	@DatabaseField(columnName = PARAM_FIELD_NAME)
	private String param;
	
	/*
	 * real constructor
	 */

	public ExhibitorImage() {
		// Registers three id parts, which stay unset until the setters fill them.
		super(3);
	}
	
	/*
	 * getters & setters
	 */

	/**
	 * 
	 * @return the image's name
	 */
	public String getImageName() {
		return imageName;
	}

	public void setImageName(String imageName) {
		this.imageName = imageName;
		updateId(1, imageName);
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
		updateId(2, imageUrl);
	}

	public Exhibitor getExhibitor() {
		return exhibitor;
	}
	
	public void setExhibitor(Exhibitor exhibitor) {
		this.exhibitor = exhibitor;
		// Passes the Exhibitor object itself, not a string, as id part 0.
		updateId(0,exhibitor);
	}

	public boolean isUserPhoto() {
		return this.isUserPhoto;
	}

	public void setIsUserPhoto(boolean isUserPhoto) {
		this.isUserPhoto = isUserPhoto;
	}

	public String getParam() {
		return this.param;
	}
	
	public void setParam(String param) {
		this.param = param;
	}
}
