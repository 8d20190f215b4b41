/*
 * Maps one tag of an exhibitor, made of a non-null tag name and the owning exhibitor held in the
 * exhibitorId foreign column. The id has two parts, filled by setExhibitor at index 0 and by
 * setTagName at index 1, so both setters are needed to build the full key.
 */
package de.elmenex.messeapp.core.ormlite.exhibitor;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import de.elmenex.module.android.database.TableEntity;

@DatabaseTable(tableName="ExhibitorTag",daoClass=ExhibitorTagDao.class)
public class ExhibitorTag extends TableEntity {

	/*
	 * attributes
	 */

	public static final String EXHIBITOR_ID_FIELD_NAME = "exhibitorId";

	public static final String TAG_NAME_FIELD_NAME = "tagName";
	
	private static final long serialVersionUID = 333941785342289992L;


	@DatabaseField(columnName = TAG_NAME_FIELD_NAME, canBeNull = false)
	private String tagName;

	@DatabaseField(columnName = EXHIBITOR_ID_FIELD_NAME, canBeNull = false, foreign=true)
	private Exhibitor exhibitor;
	
	/*
	 * real constructor
	 */

	public ExhibitorTag() {
		// Registers two id parts, which stay unset until setExhibitor and setTagName fill them.
		super(2);
	}
	
	/*
	 * getters & setters
	 */

	/**
	 * 
	 * @return the tag's name
	 */
	public String getTagName() {
		return tagName;
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
		updateId(1, tagName);
	}


	public Exhibitor getExhibitor() {
		return exhibitor;
	}
	

	public void setExhibitor(Exhibitor exhibitor) {
		this.exhibitor = exhibitor;
		// Passes the Exhibitor object itself as id part 0, just as ExhibitorImage does.
		updateId(0,exhibitor);
	}
}
