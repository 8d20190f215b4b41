/*
 * Exhibitor list source that keeps the base behaviour, forwards the searchable flag, and only
 * supplies its own fixed empty text.
 */
package de.elmenex.messeapp.core.exhibitorlist;

public class SponsorExhibitorList extends ExhibitorListBase {

	private static final long serialVersionUID9 = -5349181314936069428L;

	protected SponsorExhibitorList(boolean searchable) {
		super(searchable);
	}

	@Override
	public String getEmptyText() {
		return "exhibitor_list_SponsorTabBar"; //$NON-NLS-1$
	}

}
