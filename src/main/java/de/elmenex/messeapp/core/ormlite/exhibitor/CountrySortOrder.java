/*
 * Maps one row of the CountrySortOrder table, pairing a language id, stored as the entity's only
 * id part at index 0, with a non-null order key string. Reads and writes go through
 * CountrySortOrderDao, which the table annotation names.
 */
package de.elmenex.messeapp.core.ormlite.exhibitor;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import de.elmenex.module.android.database.TableEntity;

@DatabaseTable(tableName = "CountrySortOrder", daoClass = CountrySortOrderDao.class)
public class CountrySortOrder extends TableEntity {

	public static final String ORDER_KEY_FIELD_NAME = "orderKey";

	private static final long serialVersionUID = 26620111062688562L;

	@DatabaseField(columnName = ORDER_KEY_FIELD_NAME, canBeNull = false)
	private String orderKey;

	/**
	 * Passes null for both values, so the order key must be set before the row is stored, because
	 * its column cannot be null.
	 */
	public CountrySortOrder() {
		this(null, null);
	}

	public CountrySortOrder(String languageId, String orderKey) {
		super(1);
		this.orderKey = orderKey;
		// The 1 given to super matches the single id part, which is filled here at index 0 with
		// the language id.
		updateId(0, languageId);
	}

	public void setId(String id) {
		updateId(0, id);
	}

	/*
	 * getters & setters
	 */

	public String getOrderKey() {
		return orderKey;
	}

	public void setOrderKey(String orderKey) {
		this.orderKey = orderKey;
	}

}
