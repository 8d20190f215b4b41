/*
 * Maps a FlexNaviFile row describing a file by name, URL and size, with two version numbers kept
 * side by side in version and localVersion. FlexNaviItem rows can point to a file through their
 * fileId foreign column. The id comes from the constructor or setId and is held by the inherited
 * TableEntity.
 */
package de.elmenex.messeapp.core.ormlite.flexnavi;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import de.elmenex.module.android.database.TableEntity;

@DatabaseTable(tableName = "FlexNaviFile", daoClass = FlexNaviFileDao.class)
public class FlexNaviFile extends TableEntity {
    private static final long serialVersionUID = 621917852008902042L;

    public static final String NAME_FIELD_NAME = "name";

    public static final String URL_FIELD_NAME = "url";

    public static final String VERSION_FIELD_NAME = "version";

    public static final String LOCAL_VERSION_FIELD_NAME = "localVersion";

    public static final String SIZE_FIELD_NAME = "sizeInBytes";

    /**
     * name and url are NOT NULL and have no default, so both must be set before the row is
     * created.
     */
    @DatabaseField(canBeNull = false, columnName = NAME_FIELD_NAME)
    private String name;

    @DatabaseField(canBeNull = false, columnName = URL_FIELD_NAME)
    private String url;

    /**
     * The three long columns are NOT NULL with a schema default of "0"; as Java primitives they
     * also start at 0 in a new object, so an unset version, localVersion or size is saved as 0.
     */
    @DatabaseField(canBeNull = false, columnName = VERSION_FIELD_NAME, defaultValue = "0")
    private long version;

    /**
     * localVersion is its own column, set independently of version; nothing in this class compares
     * or syncs the two.
     */
    @DatabaseField(canBeNull = false, columnName = LOCAL_VERSION_FIELD_NAME, defaultValue = "0")
    private long localVersion;

    @DatabaseField(canBeNull = false, columnName = SIZE_FIELD_NAME, defaultValue = "0")
    private long sizeInBytes;

    public FlexNaviFile() {
        this(null);
    }

    public FlexNaviFile(final String id) {
        super(1);

        updateId(0, id);
    }

    public void setId(final String id) {
        updateId(0, id);
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(final String url) {
        this.url = url;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(final long version) {
        this.version = version;
    }

    public long getLocalVersion() {
        return localVersion;
    }

    public void setLocalVersion(final long localVersion) {
        this.localVersion = localVersion;
    }

    public long getSizeInBytes() {
        return sizeInBytes;
    }

    /**
     * Size is a long, so files larger than 2 GiB fit without overflow.
     */
    public void setSizeInBytes(final long sizeInBytes) {
        this.sizeInBytes = sizeInBytes;
    }
}
