/*
 * Persists a person function through ORMLite with a one-part id, a required name and target name,
 * and an optional alias. The id is set at position 0 either by the constructor or later through
 * setId. The no-argument constructor leaves that id part null.
 */
package de.elmenex.messeapp.core.ormlite.person;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import de.elmenex.module.android.database.TableEntity;

/**
 * Model class for a person function.
 * 
 */
@DatabaseTable(daoClass = PersonFunctionDao.class, tableName = "PersonFunction")
public class PersonFunction extends TableEntity {
	private static final long serialVersionUID = 9198251059004761894L;
	
	public static final String NAME_FIELD_NAME = "name";
	public static final String ALIAS_FIELD_NAME = "alias";
	public static final String TARGET_NAME_FIELD_NAME = "targetName";
	
	/**
	 * canBeNull=false makes the database reject a row whose name or target name is null.
	 */
	@DatabaseField(canBeNull = false, columnName = NAME_FIELD_NAME)
	private String name;
	
	@DatabaseField(columnName = ALIAS_FIELD_NAME)
	private String alias;
	
	@DatabaseField(canBeNull = false, columnName = TARGET_NAME_FIELD_NAME)
	private String targetName;
	
	public PersonFunction() {
		this(null);
	}
	
	public PersonFunction(String id) {
		super(1);
		
		updateId(0, id);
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
	
	public String getAlias() {
		return alias;
	}
	
	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getTargetName() {
		return targetName;
	}

	public void setTargetName(String targetName) {
		this.targetName = targetName;
	}
}
