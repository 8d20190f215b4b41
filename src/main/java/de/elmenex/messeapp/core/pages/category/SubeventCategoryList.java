/*
 * Subevent category list using the shared parent/child filter and optional leading parent row,
 * returning null as empty text.
 */
package de.elmenex.messeapp.core.pages.category;

import de.elmenex.messeapp.core.ormlite.category.SubeventCategory;

public class SubeventCategoryList extends AbstractCategoryList<SubeventCategory> {
	
	private static final long serialVersionUID = 5473449521774614808L;
	
	public SubeventCategoryList(SubeventCategory parentCategory, boolean includeParent) {
        super(SubeventCategory.class, parentCategory, includeParent);
    }

	@Override
	public String getEmptyText() {
		return null;
	}
}
