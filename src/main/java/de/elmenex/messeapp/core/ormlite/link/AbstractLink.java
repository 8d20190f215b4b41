/*
 * Base class for link rows that tie a type, an optional parameter and a link text to one owner of
 * type T. Each setter stores its value and hands it to updateId under a fixed slot: link text 1,
 * type 2, param 3. Slot 0 is left to the subclass's setObject.
 */
package de.elmenex.messeapp.core.ormlite.link;

import com.j256.ormlite.field.DatabaseField;

import de.elmenex.module.android.database.TableEntity;

public abstract class AbstractLink<T extends TableEntity> extends TableEntity {
    private static final long serialVersionUID = -5741586584842086642L;

    public static final String TYPE_FIELD_NAME = "type";
    public static final String PARAM_FIELD_NAME = "param";
    public static final String LINK_TEXT_FIELD_NAME = "linkText";

    /**
     * Only type is declared NOT NULL. Param and link text may stay null in the table.
     */
    @DatabaseField(columnName = TYPE_FIELD_NAME, canBeNull = false)
    private String type;

    @DatabaseField(columnName = PARAM_FIELD_NAME)
    private String param;

    @DatabaseField(columnName = LINK_TEXT_FIELD_NAME)
    private String linkText;

    public abstract T getObject();

    public abstract void setObject(T object);

    /**
     * 3+1 is one above the highest slot index used here and by the subclasses' setObject, which
     * covers slots 0 to 3.
     */
    public AbstractLink() {
        super(3+1);
    }

    public String getLinkText() {
        return linkText;
    }

    public void setLinkText(String linkText) {
        this.linkText = linkText;
        updateId(1, linkText);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
        updateId(2, type);
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
        updateId(3, param);
    }
}
