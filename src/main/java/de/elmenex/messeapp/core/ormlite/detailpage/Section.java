package de.elmenex.messeapp.core.ormlite.detailpage;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import de.elmenex.module.android.database.TableEntity;

/**
 * Section is the ORMLite class for a section of a detail page.
 */
@DatabaseTable(daoClass = SectionDao.class, tableName = "Section")
public class Section extends TableEntity {

    private static final long serialVersionUID = -2191162322807507909L;

    public static final String TITLE_FIELD_NAME = "title";
    public static final String POSITION_FIELD_NAME = "position";
    public static final String PARENT_DETAIL_PAGE_ID_FIELD_NAME = "parentDetailPageId";

    /**
     * Title of the section.
     */
    @DatabaseField(columnName = TITLE_FIELD_NAME)
    private String title;

    /**
     * Parts come back ordered by their position column, so this name must match the column
     * SectionPart declares.
     */
    @ForeignCollectionField(orderColumnName = SectionPart.POSITION_FIELD_NAME)
    private ForeignCollection<SectionPart> sectionParts;

    @DatabaseField(columnName = POSITION_FIELD_NAME, canBeNull = false)
    private int position;

    /**
     * DetailPage.sections finds its sections through this foreign column. A section cannot be
     * saved without a parent page.
     */
    @DatabaseField(columnName = PARENT_DETAIL_PAGE_ID_FIELD_NAME, foreign = true,
             canBeNull = false)
    private DetailPage parentDetailPage;

    /**
     * Used by ORMLite when it builds rows; the parent stays null until set.
     */
    public Section() {
        this(null);
    }

    public Section(final DetailPage parentDetailPage) {
        // The id has two parts: slot 0 comes from the parent page and slot 1 from the position.
        super(2);

        this.parentDetailPage = parentDetailPage;
        updateId(0, parentDetailPage);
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
     * Getter of the position of the section within a detail page.
     * @return integer
     */
    public int getPosition() {
        return this.position;
    }

    /**
     * Setter of the position of the section within a detail page.
     * @param position integer
     */
    public void setPosition(final int position) {
        this.position = position;
        // The position is part of the id, so moving a section also changes its identity.
        updateId(1, position);
    }

    public DetailPage getParentDetailPage() {
        return this.parentDetailPage;
    }

    public void setParentDetailPage(final DetailPage parentDetailPage) {
        this.parentDetailPage = parentDetailPage;
        // The parent page is id slot 0, so the field and the id change together.
        updateId(0, parentDetailPage);
    }

    public ForeignCollection<SectionPart> getSectionParts() {
        return this.sectionParts;
    }


}
