/*
 * Category list built on the shared parent/child logic, with empty text that depends on whether it
 * lists the top level.
 */
package de.elmenex.messeapp.core.pages.category;

import de.elmenex.messeapp.core.ormlite.category.Category;

public class CategoryList extends AbstractCategoryList<Category> {

	private static final long serialVersionUID = -1354420016680966138L;

	public CategoryList(Category parentCategory, boolean includeParent) {
		super(Category.class, parentCategory, includeParent);
	}

	@Override
	public String getEmptyText() {
		// The top-level list (null parent) returns a fixed key string, while lists under a parent
		// return an empty string.
		return parentCategory == null ? "category_kind_exhibitor_all_SponsorTabBar" : "";
	}
}
