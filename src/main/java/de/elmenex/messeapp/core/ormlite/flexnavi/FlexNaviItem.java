/*
 * Maps a FlexNaviItem row: an entry with a type, a title, an optional URL and background colour,
 * and optional links to a FlexNaviFile and a FlexNaviShareContext. Neither link uses auto-refresh,
 * so after a load each linked object carries only its id until it is refreshed through its own
 * DAO. The id comes from the constructor or setId and is held by the inherited TableEntity.
 */
package de.elmenex.messeapp.core.ormlite.flexnavi;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import de.elmenex.module.android.database.TableEntity;

@DatabaseTable(tableName = "FlexNaviItem", daoClass = FlexNaviItemDao.class)
public class FlexNaviItem extends TableEntity {
    private static final long serialVersionUID = 49807027754123706L;

    public static final String TYPE_FIELD_NAME = "type";

    public static final String FILE_ID_FIELD_NAME = "fileId";
    
    public static final String SHARE_CONTEXT_ID_FIELD_NAME = "shareContextId";

    public static final String TITLE_FIELD_NAME = "title";

    public static final String URL_FIELD_NAME = "url";

    public static final String BG_COLOR_HEX_FIELD_NAME = "bgColorHex";

    /**
     * ORMLite stores an enum by its constant name by default, so renaming a FlexNaviItemType
     * constant leaves existing rows holding a name that no longer matches.
     */
    @DatabaseField(canBeNull = false, columnName = TYPE_FIELD_NAME)
    private FlexNaviItemType type;

    /**
     * Only the file's id is written to fileId; a null file stores a null column, which is allowed
     * because canBeNull is not set to false here.
     */
    @DatabaseField(columnName = FILE_ID_FIELD_NAME, foreign = true)
    private FlexNaviFile file;
    
    @DatabaseField(columnName = SHARE_CONTEXT_ID_FIELD_NAME, foreign = true)
    private FlexNaviShareContext shareContext;

    @DatabaseField(canBeNull = false, columnName = TITLE_FIELD_NAME)
    private String title;

    @DatabaseField(columnName = URL_FIELD_NAME)
    private String url;

    /**
     * The colour is kept as raw hex text; nothing here checks its format.
     */
    @DatabaseField(columnName = BG_COLOR_HEX_FIELD_NAME)
    private String bgColorHex;

    public FlexNaviItem() {
        this(null);
    }

    public FlexNaviItem(final String id) {
        super(1);

        updateId(0, id);
    }

    public void setId(final String id) {
        updateId(0, id);
    }

    public FlexNaviItemType getType() {
        return type;
    }

    public void setType(final FlexNaviItemType type) {
        this.type = type;
    }

    public FlexNaviFile getFile() {
        return file;
    }

    public void setFile(final FlexNaviFile file) {
        this.file = file;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(final String url) {
        this.url = url;
    }

    public String getBgColorHex() {
        return bgColorHex;
    }

    public void setBgColorHex(final String bgColorHex) {
        this.bgColorHex = bgColorHex;
    }

    public FlexNaviShareContext getShareContext() {
		return shareContext;
	}

	public void setShareContext(FlexNaviShareContext shareContext) {
		this.shareContext = shareContext;
	}

    /**
     * Reordering these constants does not change stored rows, since names rather than ordinals are
     * saved.
     */
    public enum FlexNaviItemType {
        MENUITEM, INFOITEM, IMAGEITEM, PDFITEM, WEBITEM, PAGEITEM
    }
}
