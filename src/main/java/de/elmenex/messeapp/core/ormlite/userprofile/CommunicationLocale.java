/*
 * Maps one CommunicationLocale row holding a required name; its id sits in the single slot
 * reserved by super(1) and is assigned through setId, because the no-arg constructor leaves it
 * unset.
 */
package de.elmenex.messeapp.core.ormlite.userprofile;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import de.elmenex.module.android.database.TableEntity;

@DatabaseTable(daoClass = CommunicationLocaleDao.class, tableName = "CommunicationLocale")
public class CommunicationLocale extends TableEntity {

	public static final String NAME_FIELD_NAME = "name";

	private static final long serialVersionUID = -2831118207113226452L;

	@DatabaseField(columnName = NAME_FIELD_NAME, canBeNull = false)
	private String name;

	public CommunicationLocale() {
		super(1);
	}

	public void setId(String id) {
		updateId(0, id);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
