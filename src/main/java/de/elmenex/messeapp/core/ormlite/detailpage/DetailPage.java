package de.elmenex.messeapp.core.ormlite.detailpage;

import android.util.Log;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import de.elmenex.messeapp.core.ormlite.SqliteOpenHelper;
import de.elmenex.messeapp.core.ormlite.sfi.SpecialFairItem;
import de.elmenex.messeapp.core.tools.CoreUtils;
import de.elmenex.module.android.database.TableEntity;

/**
 * DetailPage entities are special entities with detail page like views.
 */
@DatabaseTable(daoClass = DetailPageDao.class, tableName = "DetailPage")
public class DetailPage extends TableEntity {

    private static final long serialVersionUID = -6541735653982539989L;

    public static final String TITLE_FIELD_NAME = "title";
    public static final String LOGO_URL_FIELD_NAME = "logoUrl";
    public static final String ENTITY_ID_FIELD_NAME = "entityId";
    public static final String ENTITY_TYPE_FIELD_NAME = "entityType";

    /**
     * getEntity resolves CUSTOM_ENTITY against the SpecialFairItem table. A new value also needs
     * its own case there, or getEntity returns null for it.
     */
    public enum EntityType {
        CUSTOM_ENTITY
    }

    /**
     * Title of the DetailPage entity.
     */
    @DatabaseField(columnName = TITLE_FIELD_NAME, canBeNull = false)
    private String title;

    /**
     * URL to logo picture.
     */
    @DatabaseField(columnName = LOGO_URL_FIELD_NAME)
    private String logoUrl;

    /**
     * Sections come back ordered by their position column, so this name must match the column
     * Section declares.
     */
    @ForeignCollectionField(orderColumnName = Section.POSITION_FIELD_NAME)
    private ForeignCollection<Section> sections;

    /**
     * This column is a plain id rather than a foreign key, so entityType decides which table it is
     * looked up in.
     */
    @DatabaseField(columnName = ENTITY_ID_FIELD_NAME, canBeNull = false)
    private String entityId;

    @DatabaseField(columnName = ENTITY_TYPE_FIELD_NAME, canBeNull = false)
    private EntityType entityType;

    /**
     * Used by ORMLite when it builds rows; entityId stays null until setEntity is called.
     */
    public DetailPage() {
        this(null);
    }

    /**
     * With a null entity, entityId stays null, and it must be set before saving because the column
     * is not nullable.
     */
    public DetailPage(final TableEntity entity) {
        super(1);

        if (entity != null) {
            entityId = entity.getId();
        }

        updateId(0, entity);
    }

    /**
     * Getter of the property <tt>title</tt>.
     * @return Returns the title.
     */
    public String getTitle() {
        return title;
    }

    /**
     * Setter of the property <tt>title</tt>.
     * @param title The title to set.
     */
    public void setTitle(final String title) {
        this.title = title;
    }

    /**
     * Getter of the property <tt>logoUrl</tt>.
     * @return Returns the logoUrl.
     */
    public String getLogoUrl() {
        return logoUrl;
    }

    /**
     * Setter of the property <tt>logoUrl</tt>.
     * @param logoUrl The logoUrl to set.
     */
    public void setLogoUrl(final String logoUrl) {
        this.logoUrl = logoUrl;
    }

    /**
     * Getter of reference to the entity which is represented by this DetailPage.
     * @return {@link TableEntity}
     */
    public TableEntity getEntity() {
        // The helper is reference counted and must be released. The finally block does this on
        // every path, including the early return.
        final SqliteOpenHelper helper = OpenHelperManager.getHelper(
            CoreUtils.getAppContext(), SqliteOpenHelper.class);

        try {
            TableEntity entity = null;

            // A null entityType throws here and ends in the catch block, so the method returns
            // null.
            switch (entityType) {
                case CUSTOM_ENTITY:
                    entity = helper.<Dao<SpecialFairItem, String>, SpecialFairItem>getDao(SpecialFairItem.class).queryForId(entityId);
                    break;
            }

            Log.d("DetailPage", "entity: " + entity);
            // Also null when no row has entityId.
            return entity;
        } catch (final Exception e) {
            Log.e("DetailPage", "failed to get entity for id " + entityId, e);
        } finally {
            OpenHelperManager.releaseHelper();
        }

        return null;
    }

    public void setEntity(final TableEntity entity) {
        // Only entityId changes. The entity type and the id slot filled by the constructor keep
        // their old values.
        this.entityId = entity.getId();
    }

    public EntityType getEntityType() {
        return this.entityType;
    }

    public void setEntityType(final EntityType entityType) {
        this.entityType = entityType;
    }

    public ForeignCollection<Section> getSections() {
        return sections;
    }

}
