/*
 * Join row placing one NewsEntry under one Exhibitor at a given position. All three setters pass
 * their value to updateId: exhibitor as slot 0, news entry as slot 1 and position as slot 2. The
 * position is therefore part of the slots, unlike the extra flag and rank columns in
 * LinkEventEventCategory and LinkExhibitorCategory. Both references are NOT NULL foreign keys that
 * ORMLite loads in full when the row is read.
 */
package de.elmenex.messeapp.core.ormlite.linktable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import de.elmenex.messeapp.core.ormlite.exhibitor.Exhibitor;
import de.elmenex.messeapp.core.ormlite.news.NewsEntry;
import de.elmenex.module.android.database.TableEntity;

/**
 * Table for storing the link between exhibitor and news entry.
 *
 */
@DatabaseTable(daoClass = LinkExhibitorNewsEntryDao.class, tableName = "LinkExhibitorNewsEntry")
public class LinkExhibitorNewsEntry extends TableEntity {
    private static final long serialVersionUID = 193001390752172804L;

    public static final String EXHIBITOR_ID_FIELD_NAME = "exhibitorId";
    public static final String NEWS_ENTRY_ID_FIELD_NAME = "newsEntryId";
    public static final String POSITION_FIELD_NAME = "position";

    @DatabaseField(
            canBeNull = false,
            columnName = EXHIBITOR_ID_FIELD_NAME,
            foreign = true,
            foreignAutoRefresh = true
    )
    private Exhibitor exhibitor;

    @DatabaseField(
            canBeNull = false,
            columnName = NEWS_ENTRY_ID_FIELD_NAME,
            foreign = true,
            foreignAutoRefresh = true
    )
    private NewsEntry newsEntry;

    /**
     * NOT NULL int. If setPosition is never called, the field keeps Java's default of 0 and that
     * value is written.
     */
    @DatabaseField(
            canBeNull = false,
            columnName = LinkExhibitorNewsEntry.POSITION_FIELD_NAME)
    private int position;

    /**
     * Default constructor for ormlite
     */
    @SuppressWarnings("UnusedDeclaration")
    public LinkExhibitorNewsEntry() {
        // 2+1 covers slots 0 to 2, with position in the last one.
        super(2+1);
    }

    public Exhibitor getExhibitor() {
        return exhibitor;
    }

    public void setExhibitor(Exhibitor exhibitor) {
        this.exhibitor = exhibitor;
        updateId(0, exhibitor);
    }

    public NewsEntry getNewsEntry() {
        return newsEntry;
    }

    public void setNewsEntry(NewsEntry newsEntry) {
        this.newsEntry = newsEntry;
        updateId(1, newsEntry);
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
        // The int is boxed when passed as an object, so slot 2 holds an Integer such as 3 for
        // position 3.
        updateId(2, position);
    }
}
