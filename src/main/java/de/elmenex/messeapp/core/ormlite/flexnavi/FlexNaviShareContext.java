/*
 * ORMLite entity for the FlexNaviShareContext table, holding a title, a full text and a short
 * text, each in the column named by its constant. The id is kept by TableEntity: the constructor
 * sizes it with 1 and writes it through updateId at slot 0. The other columns are plain fields
 * read and written through the getters and setters.
 */
package de.elmenex.messeapp.core.ormlite.flexnavi;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import de.elmenex.module.android.database.TableEntity;

/**
 * What a navigation item or special fair item shares: subject title, full text and a short text
 * for length-limited targets.
 */
@DatabaseTable(tableName = "FlexNaviShareContext", daoClass = FlexNaviShareContextDao.class)
public class FlexNaviShareContext extends TableEntity {
    /**
     * Fixed so that serialized instances stay readable after the class changes.
     */
    private static final long serialVersionUID = -3322297841620472583L;

    /**
     * The column names are public so that queries can name the columns without repeating the
     * strings.
     */
    public static final String TITLE_FIELD_NAME = "title";

    public static final String TEXT_FIELD_NAME = "text";

    public static final String SHORT_TEXT_FIELD_NAME = "shortText";

    @DatabaseField(columnName = TITLE_FIELD_NAME)
    private String title;

    @DatabaseField(columnName = TEXT_FIELD_NAME)
    private String text;

    @DatabaseField(columnName = SHORT_TEXT_FIELD_NAME)
    private String shortText;

    /**
     * ORMLite needs a no-argument constructor to create rows; this one delegates with a null id.
     */
    public FlexNaviShareContext() {
        this(null);
    }

    public FlexNaviShareContext(final String id) {
        super(1);

        updateId(0, id);
    }

    /**
     * Writes the same id slot as the constructor.
     */
    public void setId(final String id) {
        updateId(0, id);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(final String text) {
        this.text = text;
    }

    public String getShortText() {
        return shortText;
    }

    public void setShortText(final String shortText) {
        this.shortText = shortText;
    }
}
