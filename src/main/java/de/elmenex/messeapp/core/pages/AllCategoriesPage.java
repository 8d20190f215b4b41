/*
 * Opens an ExhibitorCategoryPage with null, the all-categories title and true; that title is
 * resolved once, when the class loads.
 */
package de.elmenex.messeapp.core.pages;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.tools.CoreUtils;

@Deprecated
public class AllCategoriesPage extends ExhibitorCategoryPage {
	private static final String allCategoriesTitle = CoreUtils.getResString(StringResourceIds.btn_categories_all);

	public AllCategoriesPage() {
		super(null, allCategoriesTitle, true);
	}
}
