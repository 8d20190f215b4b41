/*
 * Persists one element of a detail page section as a SectionPart row, tied to its owning Section
 * through a non-null foreign column. Its identity uses two TableEntity slots: slot 0 from the
 * parent section, slot 1 from the position. The parent and position setters therefore update both
 * the field and the id. Section reads its parts back through a foreign collection ordered by this
 * class's position column.
 */
package de.elmenex.messeapp.core.ormlite.detailpage;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import de.elmenex.module.android.database.TableEntity;

/**
 * SectionPart is the ORMLite class for a part of a detail page section.
 */
@DatabaseTable(daoClass = SectionPartDao.class, tableName = "SectionPart")
public class SectionPart extends TableEntity {

    private static final long serialVersionUID = -2191162322807507909L;

    /**
     * Column names used by the annotations below; Section also orders its parts by
     * POSITION_FIELD_NAME, so renaming it changes that ordering column too.
     */
    public static final String TYPE_FIELD_NAME = "type";
    public static final String LABEL_FIELD_NAME = "label";
    public static final String TEXT_FIELD_NAME = "text";
    public static final String ACTION_KIND_FIELD_NAME = "actionKind";
    public static final String ACTION_PARAM_FIELD_NAME = "actionParam";
    public static final String TARGET_TYPE_FIELD_NAME = "targetType";
    public static final String TARGET_ID_FIELD_NAME = "targetId";
    public static final String POSITION_FIELD_NAME = "position";
    public static final String PARENT_SECTION_ID_FIELD_NAME = "parentSectionId";

    /**
     * Stored in the non-null type column; ORMLite persists enums by constant name by default, so
     * renaming a constant stops existing rows from matching it.
     */
    public static enum SectionPartType {
        BUTTON,
        ENTITY,
        OPTION
    }

    public static enum OptionType {
        FAVORITE,
        SHARE,
        CALENDAR
    }

    @DatabaseField(columnName = TYPE_FIELD_NAME, canBeNull = false)
    private SectionPartType type;

    /**
     * Label of the section part.
     */
    @DatabaseField(columnName = LABEL_FIELD_NAME)
    private String label;

    @DatabaseField(columnName = TEXT_FIELD_NAME)
    private String text;

    @DatabaseField(columnName = ACTION_KIND_FIELD_NAME)
    private String actionKind;

    @DatabaseField(columnName = ACTION_PARAM_FIELD_NAME)
    private String actionParam;

    @DatabaseField(columnName = TARGET_TYPE_FIELD_NAME)
    private String targetType;

    @DatabaseField(columnName = TARGET_ID_FIELD_NAME)
    private String targetId;

    @DatabaseField(columnName = POSITION_FIELD_NAME, canBeNull = false)
    private int position;

    /**
     * Only the parent's id is stored in parentSectionId; canBeNull=false means a part needs a
     * Section before it is saved.
     */
    @DatabaseField(columnName = PARENT_SECTION_ID_FIELD_NAME, foreign = true,
        canBeNull = false)
    private Section parentSection;

    /**
     * No-argument constructor ORMLite uses when reading rows; type and parent stay null until the
     * stored fields are filled in.
     */
    public SectionPart() {
        this(null, null);
    }

    /**
     * Slot 0 of the id comes from the parent here, while slot 1 is filled only by setPosition, so
     * callers set the position before relying on the id.
     */
    public SectionPart(final Section parentSection, final SectionPartType type) {
        super(2);

        this.parentSection = parentSection;
        this.type = type;
        updateId(0, parentSection);
    }

    public SectionPartType getType() {
        return type;
    }

    public void setType(SectionPartType type) {
        this.type = type;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getActionKind() {
        return actionKind;
    }

    public void setActionKind(String actionKind) {
        this.actionKind = actionKind;
    }

    public String getActionParam() {
        return actionParam;
    }

    public void setActionParam(String actionParam) {
        this.actionParam = actionParam;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    /**
     * Getter of the position of the section part within a section.
     * @return integer
     */
    public int getPosition() {
        return this.position;
    }

    /**
     * Setter of the position of the section part within a section.
     * @param position integer
     */
    public void setPosition(final int position) {
        this.position = position;
        // Keeps id slot 1 equal to the position; moving a part from 2 to 3 through the field alone
        // would leave the id saying 2.
        updateId(1, position);
    }

    public Section getParentSection() {
        return this.parentSection;
    }

    public void setParentSection(final Section parentSection) {
        this.parentSection = parentSection;
        updateId(0, parentSection);
    }

}
