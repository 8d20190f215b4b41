/*
 * Records one sponsor image: its file name, its URL and two version numbers stored as doubles. The
 * id uses the single slot reserved by super(1). The one-argument constructor sets the id directly,
 * and the no-arg constructor passes null so that ORMLite can create an instance and fill its
 * fields afterwards. Sponsor rows point to this table through a foreign key.
 */
package de.elmenex.messeapp.core.ormlite.sponsor;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import de.elmenex.module.android.database.TableEntity;

@DatabaseTable(daoClass = SponsorImageDao.class, tableName = "SponsorImage")
public class SponsorImage extends TableEntity {

	public static final String FILE_NAME_FIELD_NAME = "fileName";
	public static final String URL_FIELD_NAME = "url";
	public static final String CURRENT_VERSION_FIELD_NAME = "currentVersion";
	public static final String TARGET_VERSION_FIELD_NAME = "targetVersion";

	private static final long serialVersionUID = -7245069944930304215L;

	@DatabaseField(columnName = FILE_NAME_FIELD_NAME)
	private String fileName;
	@DatabaseField(columnName = URL_FIELD_NAME)
	private String url;
	/**
	 * The column defaults to 0, so a row inserted without a value reads back as version 0;
	 * targetVersion below has no default and cannot be null.
	 */
	@DatabaseField(columnName = CURRENT_VERSION_FIELD_NAME, defaultValue = "0")
	private double currentVersion;
	@DatabaseField(columnName = TARGET_VERSION_FIELD_NAME, canBeNull = false)
	private double targetVersion;

	public SponsorImage() {
		this(null);
	}

	public SponsorImage(String name) {
		super(1);
		updateId(0, name);
	}

	public void setId(String id) {
		updateId(0, id);
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public double getCurrentVersion() {
		return currentVersion;
	}

	public void setCurrentVersion(double currentVersion) {
		this.currentVersion = currentVersion;
	}

	public double getTargetVersion() {
		return targetVersion;
	}

	public void setTargetVersion(double targetVersion) {
		this.targetVersion = targetVersion;
	}

}
