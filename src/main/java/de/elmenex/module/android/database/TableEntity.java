/*
 * Base class for ORMLite entities with a composite String id prefixed by topic, a SHA-256 checksum
 * of the persisted content and a bitmask of data sources. Subclasses set id parts through
 * updateId, which joins them with slashes and adds the topic in front. DbHelper uses the checksum
 * to skip unchanged rows, and it uses the package-private source and topic setters to stamp each
 * saved row.
 */
package de.elmenex.module.android.database;

import android.util.Log;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import de.elmenex.module.android.database.config.AppConfig;
import de.elmenex.module.android.util.Sha256Util;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

public abstract class TableEntity implements Serializable {
    private static final long serialVersionUID = -5371403957257620419L;

    private static final String LOGTAG = "OrmLiteTable";
    public static final String CHECKSUM_FIELD_NAME = "checksum";
    public static final String ID_FIELD_NAME = "id";
    public static final String TOPIC_FIELD_NAME = "topic";
    public static final String DATA_SOURCE_BITMASK_FIELD_NAME = "dataSourceBitmask";

    /**
     * Stored as topic##part/part when a topic is set, otherwise as part/part.
     */
    @ChecksumExcluded
    @DatabaseField(id = true, canBeNull = false, columnName = ID_FIELD_NAME)
    private String id;

    /**
     * Not a database column; holds the parts the id is rebuilt from, with the array size fixed by
     * the constructor.
     */
    private String[] idParts;

    /**
     * Left out of its own hash, as are id, bitmask and topic, so only the content columns decide
     * whether a row changed.
     */
    @ChecksumExcluded
    @DatabaseField(canBeNull = false, columnName = CHECKSUM_FIELD_NAME, defaultValue = "")
    private String checksum;

    @ChecksumExcluded
    @DatabaseField(columnName = DATA_SOURCE_BITMASK_FIELD_NAME, defaultValue = "0")
    private int dataSourceBitmask;

    @ChecksumExcluded
    @DatabaseField(columnName = TOPIC_FIELD_NAME)
    private String topic;

    /**
     * The topic comes from AppConfig at construction, and updateId prefixes with whatever topic
     * the entity holds at that moment.
     */
    public TableEntity(int idPartCount) {
        idParts = new String[idPartCount];
        topic = AppConfig.topic;
    }

    public final String getId() {
        return id;
    }

    /**
     * Example: t##12/7 gives 12/7, and an id without ## is returned unchanged.
     */
    public final String getIdWithoutTopic() {
        if (id == null) {
            return null;
        }

        int idx = id.indexOf("##");
        if (idx < 0) {
            return id;
        }

        return id.substring(idx + 2);
    }

    public final EnumSet<DataSource> getDataSources() {
        return DataSource.fromBitmask(dataSourceBitmask);
    }

    public final String getTopic() {
        return topic;
    }

    /**
     * Computed lazily on first access; after fields change, only updateChecksum refreshes it.
     */
    public final String getChecksum() {
        if (checksum == null) {
            checksum = generateChecksum();
        }
        return checksum;
    }

    protected final void updateId(int idx, TableEntity obj) {
        updateId(idx, obj, true);
    }

    /**
     * A null entity leaves the part unchanged. The referenced entity's id without topic is used,
     * so the part carries no topic prefix.
     */
    protected final void updateId(int idx, TableEntity obj, boolean updateImmediately) {
        if (obj != null) {
            updateId(idx, obj.getIdWithoutTopic(), updateImmediately);
        }
    }

    protected final void updateId(int idx, int i) {
        updateId(idx, "" + i);
    }

    protected final void updateId(int idx, String s) {
        updateId(idx, s, true);
    }

    /**
     * Pass updateImmediately false to set several parts and rebuild the id once at the end. An
     * out-of-range index is only logged.
     */
    protected final void updateId(int idx, String s, boolean updateImmediately) {
        if (idx >= idParts.length) {
            Log.e(LOGTAG, "id part " + idx + " for table " + getTableName() + " not set, index out of range");
        } else {
            idParts[idx] = s;
            if (updateImmediately) {
                updateId();
            }
        }
    }

    protected final String getTableName() {
        DatabaseTable annotation = getClass().getAnnotation(DatabaseTable.class);
        if (annotation == null) {
            return null;
        }
        return annotation.tableName();
    }

    void setDataSources(EnumSet<DataSource> dataSources) {
        dataSourceBitmask = DataSource.toBitmask(dataSources);
    }

    /**
     * Decodes a fresh EnumSet from the bitmask and writes it back, so adding a present source or
     * removing an absent one leaves the bitmask unchanged.
     */
    void addDataSource(DataSource dataSource) {
        EnumSet<DataSource> dataSources = getDataSources();
        dataSources.add(dataSource);
        setDataSources(dataSources);
    }

    void removeDataSource(DataSource dataSource) {
        EnumSet<DataSource> dataSources = getDataSources();
        dataSources.remove(dataSource);
        setDataSources(dataSources);
    }

    void setTopic(String topic) {
        this.topic = topic;
    }

    void updateChecksum() {
        checksum = generateChecksum();
    }

    /**
     * Walks the class and every superclass below Object, so private fields declared in this class
     * are included. The result is a HashSet, so its order is not declaration order.
     */
    Set<Field> getAllFields() {
        Class<?> klass = this.getClass();
        Set<Field> set = new HashSet<Field>(Arrays.asList(klass.getDeclaredFields()));
        klass = klass.getSuperclass();
        while (klass != null && klass != Object.class) {
            set.addAll(Arrays.asList(klass.getDeclaredFields()));
            klass = klass.getSuperclass();
        }
        return set;
    }

    /**
     * Joins the string values of persisted, non-excluded fields, skipping nulls, and hashes the
     * result. A field that cannot be read is logged and yields an empty checksum.
     */
    private String generateChecksum() {
        try {
            Set<Field> allFields = getAllFields();
            StringBuilder builder = new StringBuilder();
            for (Field field : allFields) {
                if (field.isAnnotationPresent(DatabaseField.class)
                        && !field.isAnnotationPresent(ChecksumExcluded.class)) {
                    field.setAccessible(true);
                    Object value = field.get(this);
                    if (value != null) {
                        builder.append(value.toString());
                    }
                }
            }
            return Sha256Util.sha256Hex(builder.toString());
        } catch (IllegalAccessException e) {
            Log.e(LOGTAG, "failed to generate checksum!", e);
            return "";
        }
    }

    /**
     * Example: parts 12, null, 7 with topic t build 12/7/, then t##12/7/, and trimming the last
     * slash gives t##12/7. If every part is null, the id stays as it was.
     */
    private void updateId() {
        StringBuilder builder = new StringBuilder();
        for (String idPart: idParts) {
            if (idPart != null) {
                builder.append(idPart);
                builder.append("/");
            }
        }
        if (builder.length() == 0) {
            // no update possible
            return;
        }
        if (topic != null) {
            // prefix with topic id
            builder.insert(0, "##").insert(0, topic);
        }
        // delete last '/'
        id = builder.substring(0, builder.length() - 1);
    }

    /**
     * Equality and hashCode use only the id and the exact class, so two entities with equal ids
     * but different content are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TableEntity that = (TableEntity) o;

        if (id != null ? !id.equals(that.id) : that.id != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public String toString() {
        return getIdWithoutTopic();
    }
}
