/*
 * Event category list using the shared parent/child filter and optional leading parent row, with
 * no empty text.
 */
package de.elmenex.messeapp.core.pages.category;

import de.elmenex.messeapp.core.ormlite.category.EventCategory;

public class EventCategoryList extends AbstractCategoryList<EventCategory> {
	
	private static final long serialVersionUID = 5473449521774614808L;

	public EventCategoryList(EventCategory parentCategory, boolean includeParent) {

        super(EventCategory.class, parentCategory, includeParent);
    }

    @Override
    public String getEmptyText() {
		return null;
	}
}
