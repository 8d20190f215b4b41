/*
 * Stores one portal login profile: a required portal name and auth key, plus an optional login
 * name and password. The login name serves as the row id, because setLoginName also writes it into
 * slot 0 of the id reserved by super(1). The class has no separate setId.
 */
package de.elmenex.messeapp.core.ormlite.userprofile;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import de.elmenex.module.android.database.TableEntity;

@DatabaseTable(daoClass = VmpUserProfileDao.class, tableName = "VmpUserProfile")
public class VmpUserProfile extends TableEntity {

	public static final String PORTAL_NAME_FIELD_NAME = "portalName";
	public static final String PORTAL_AUTH_KEY_FIELD_NAME = "portalAuthKey";
	public static final String LOGIN_NAME_FIELD_NAME = "loginName";
	public static final String PASSWORD_FIELD_NAME = "password";

	private static final long serialVersionUID = -7068018369757684888L;

	@DatabaseField(canBeNull = false, columnName = PORTAL_NAME_FIELD_NAME)
	private String portalName;
	@DatabaseField(canBeNull = false, columnName = PORTAL_AUTH_KEY_FIELD_NAME)
	private String portalAuthKey;
	@DatabaseField(columnName = LOGIN_NAME_FIELD_NAME)
	private String loginName;
	@DatabaseField(columnName = PASSWORD_FIELD_NAME)
	private String password;

	public VmpUserProfile() {
		super(1);
	}

	public String getPortalName() {
		return portalName;
	}

	public void setPortalName(String portalName) {
		this.portalName = portalName;
	}

	public String getPortalAuthKey() {
		return portalAuthKey;
	}

	public void setPortalAuthKey(String portalAuthKey) {
		this.portalAuthKey = portalAuthKey;
	}

	public String getLoginName() {
		return loginName;
	}

	/**
	 * In this class only this setter fills id slot 0, so a profile made with the no-arg
	 * constructor gets its id when the login name is set.
	 */
	public void setLoginName(String loginName) {
		this.loginName = loginName;
		updateId(0, loginName);
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

}
