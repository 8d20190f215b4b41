/*
 * Maps a LinkSpecialFairItemSpecialFairItemCategory row, which links a special fair item to a
 * category, for ORMLite via the matching DAO. The item and the category are NOT NULL foreign
 * columns, auto-refreshed on query, and their setters put them into ID slots 0 and 1 through
 * updateId. The extra isExplicitLink flag is an ordinary column: its setter never calls updateId,
 * so it is not part of the two IDs. There is no value constructor, so each setter has to be called
 * to fill its slot.
 */
package de.elmenex.messeapp.core.ormlite.linktable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import de.elmenex.messeapp.core.ormlite.category.SpecialFairItemCategory;
import de.elmenex.messeapp.core.ormlite.sfi.SpecialFairItem;
import de.elmenex.module.android.database.TableEntity;

@DatabaseTable(daoClass = LinkSpecialFairItemSpecialFairItemCategoryDao.class, tableName = "LinkSpecialFairItemSpecialFairItemCategory")
public class LinkSpecialFairItemSpecialFairItemCategory extends TableEntity {

	private static final long serialVersionUID = 1853435472620242451L;

	public static final String SPECIAL_FAIR_ITEM_ID_FIELD_NAME = "specialFairItemId";
	public static final String SPECIAL_FAIR_ITEM_CATEGORY_ID_FIELD_NAME = "specialFairItemCategoryId";
	public static final String IS_EXPLICIT_LINK_FIELD_NAME = "isExplicitLink";

	public LinkSpecialFairItemSpecialFairItemCategory() {
		// Two slots only, so the explicit-link flag below is left out of the IDs.
		super(2);
	}

    @DatabaseField(
			canBeNull = false,
			columnName = LinkSpecialFairItemSpecialFairItemCategory.SPECIAL_FAIR_ITEM_ID_FIELD_NAME,
			foreign = true,
			foreignAutoRefresh = true)
	private SpecialFairItem specialFairItem;

    public SpecialFairItem getSpecialFairItem() {
    	return this.specialFairItem;
    }

    public void setSpecialFairItem(final SpecialFairItem specialFairItem) {
    	this.specialFairItem = specialFairItem;
		// The item takes slot 0.
		this.updateId(0, this.specialFairItem);
    }
	
    @DatabaseField(
			canBeNull = false,
			columnName = LinkSpecialFairItemSpecialFairItemCategory.SPECIAL_FAIR_ITEM_CATEGORY_ID_FIELD_NAME,
			foreign = true,
			foreignAutoRefresh = true)
    private SpecialFairItemCategory specialFairItemCategory;

    public SpecialFairItemCategory getSpecialFairItemCategory() {
    	return this.specialFairItemCategory;
    }

    public void setSpecialFairItemCategory(final SpecialFairItemCategory specialFairItemCategory) {
    	this.specialFairItemCategory = specialFairItemCategory;
		// The category takes slot 1, the last of the two slots.
		this.updateId(1, this.specialFairItemCategory);
    }

	/**
	 * The column default of 0 means a row inserted without this flag reads back as false.
	 * canBeNull = false rules out NULL in the column.
	 */
	@DatabaseField(
		canBeNull = false,
		defaultValue = "0",
		columnName = LinkSpecialFairItemSpecialFairItemCategory.IS_EXPLICIT_LINK_FIELD_NAME)
	private boolean isExplicitLink;

	public boolean isExplicitLink() {
		return this.isExplicitLink;
	}

	/**
	 * This only changes the stored flag and leaves the ID slots as they are.
	 */
	public void setExplicitLink(final boolean isExplicitLink) {
		this.isExplicitLink = isExplicitLink;
	}
}
