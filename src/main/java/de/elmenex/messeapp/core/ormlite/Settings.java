/*
 * Maps one application setting per row of the Settings table. The row is keyed by a SettingName,
 * whose enum name is written into id component 0 through TableEntity.updateId. The setting's
 * content is kept in a single string column. Boolean values are stored as text, so readers have to
 * parse them back.
 */
package de.elmenex.messeapp.core.ormlite;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import de.elmenex.module.android.database.TableEntity;

@DatabaseTable(tableName = "Settings", daoClass = SettingsDao.class)
public class Settings extends TableEntity {
  private static final long serialVersionUID = -2460874443675618091L;
  public static final String VALUE_FIELD_NAME = "value";

  /**
   * The enum constant's name() text becomes the stored id, so renaming a constant changes which
   * row it refers to.
   */
  public enum SettingName {
    LAST_UPDATE_DATETIME,
    LAST_LANGUAGE,
    LAST_APP_VERSION,
    IS_AFTER_DB_UPDATE,
    ICON_BITMASK,
    SHOW_PROFILE_PAGE_FIRST,
    LAST_ICON_BITMASK_UPDATE,
    LAST_SPONSOR_UPDATE_SUCCESS;
  }

  @DatabaseField(columnName = VALUE_FIELD_NAME)
  private String value;

  /**
   * ORMLite needs this no-argument constructor to create instances when it maps query results; the
   * id and value are filled in from the columns afterwards.
   */
  public Settings() {
    super(1);
  }
  
  public Settings(SettingName name, String value) {
    super(1);
    this.value = value;
    updateId(0, name.toString());
  }

  public Settings(SettingName name, boolean val) {
    super(1);
    // The concatenation yields "true" or "false".
    value = val + "";
    updateId(0, name.toString());
  }

  public void setId(SettingName name) {
    updateId(0, name.toString());
  }

  public String getValue() {
    return value;
  }
  
  public void setValue(String value) {
    this.value = value;
  }
}
