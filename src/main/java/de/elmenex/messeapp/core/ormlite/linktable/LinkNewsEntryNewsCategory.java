/*
 * Maps a LinkNewsEntryNewsCategory row, which ties one news entry to one news category, for
 * ORMLite and LinkNewsEntryNewsCategoryDao. Both columns are NOT NULL foreign references that
 * store the target's id, and foreignAutoRefresh loads the full object when a row is queried. The
 * two setters also pass their object to updateId under slots 0 and 1, the two IDs declared in the
 * constructor.
 */
package de.elmenex.messeapp.core.ormlite.linktable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import de.elmenex.messeapp.core.ormlite.category.NewsCategory;
import de.elmenex.messeapp.core.ormlite.news.NewsEntry;
import de.elmenex.module.android.database.TableEntity;

@DatabaseTable(daoClass = LinkNewsEntryNewsCategoryDao.class, tableName = "LinkNewsEntryNewsCategory")
public class LinkNewsEntryNewsCategory extends TableEntity {

    private static final long serialVersionUID = 7560252038739476295L;

    public static final String NEWS_ENTRY_ID_FIELD_NAME = "newsEntryId";
    public static final String NEWS_CATEGORY_ID_FIELD_NAME = "newsCategoryId";

    public LinkNewsEntryNewsCategory() {
        super(2); // Number of IDs (composite key)
    }

    @DatabaseField(
            canBeNull = false,
            columnName = LinkNewsEntryNewsCategory.NEWS_ENTRY_ID_FIELD_NAME,
            foreign = true,
            foreignAutoRefresh = true)
    private NewsEntry newsEntry;

    public NewsEntry getNewsEntry() {
        return this.newsEntry;
    }

    public void setNewsEntry(final NewsEntry newsEntry) {
        this.newsEntry = newsEntry;
        // Slot 0 belongs to the news entry. Swapping indices with setNewsCategory would mix up the
        // two ID positions.
        this.updateId(0, this.newsEntry);
    }

    @DatabaseField(
            canBeNull = false,
            columnName = LinkNewsEntryNewsCategory.NEWS_CATEGORY_ID_FIELD_NAME,
            foreign = true,
            foreignAutoRefresh = true)
    private NewsCategory newsCategory;

    public NewsCategory getNewsCategory() {
        return this.newsCategory;
    }

    public void setNewsCategory(final NewsCategory newsCategory) {
        this.newsCategory = newsCategory;
        // Slot 1 is the news category, the second of the two IDs.
        this.updateId(1, this.newsCategory);
    }
}
