/*
 * Maps a LinkFlexNaviItems row, which links a child navigation item to a parent item within a
 * numbered menu group. The superclass is told of three IDs. The setters pass the child, the parent
 * and the menu group to updateId as slots 0, 1 and 2, so all three values take part in the IDs,
 * not only the two items.
 */
package de.elmenex.messeapp.core.ormlite.linktable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import de.elmenex.messeapp.core.ormlite.flexnavi.FlexNaviItem;
import de.elmenex.module.android.database.TableEntity;

@DatabaseTable(daoClass = LinkFlexNaviItemsDao.class, tableName = "LinkFlexNaviItems")
public class LinkFlexNaviItems extends TableEntity {

	private static final long serialVersionUID = -3257291696010726798L;

	public static final String CHILD_ID_FIELD_NAME = "childId";
	public static final String PARENT_ID_FIELD_NAME = "parentId";
	public static final String MENU_GROUP_FIELD_NAME = "menuGroup";

	public LinkFlexNaviItems() {
		// There are three ID slots, one for each setter below. No constructor takes values, so
		// every slot stays unfilled until its setter is called.
		super(3);
	}

	/**
	 * The child and parent are both FlexNaviItem references in separate columns, and both are
	 * auto-refreshed when a row is read.
	 */
	@DatabaseField(
			canBeNull = false,
			columnName = LinkFlexNaviItems.CHILD_ID_FIELD_NAME,
			foreign = true, foreignAutoRefresh = true)
	private FlexNaviItem child;

	public FlexNaviItem getChild() {
		return this.child;
	}

	public void setChild(final FlexNaviItem child) {
		this.child = child;
		this.updateId(0, this.child);
	}

	@DatabaseField(
			canBeNull = false,
			columnName = LinkFlexNaviItems.PARENT_ID_FIELD_NAME,
			foreign = true, foreignAutoRefresh = true)
	private FlexNaviItem parent;

	public FlexNaviItem getParent() {
		return this.parent;
	}

	public void setParent(final FlexNaviItem parent) {
		this.parent = parent;
		this.updateId(1, this.parent);
	}

	@DatabaseField(
			canBeNull = false,
			columnName = LinkFlexNaviItems.MENU_GROUP_FIELD_NAME)
	private int menuGroup;

	public int getMenuGroup() {
		return this.menuGroup;
	}

	public void setMenuGroup(final int menuGroup) {
		this.menuGroup = menuGroup;
		// The int menu group fills slot 2, so it is one of the IDs and not only a data column.
		this.updateId(2, this.menuGroup);
	}
}
