/*
 * Shared base for the exhibitor list pages that passes the caption and search flag to
 * SearchableListPage. On a tap it opens the detail page of the tapped exhibitor by its id, while
 * subclasses supply the data source and the tracking name.
 */
package de.elmenex.messeapp.core.exhibitorlist;

import android.view.View;

import de.elmenex.messeapp.core.pages.ExhibitorDetailPage;
import de.elmenex.messeapp.core.pages.SearchableListPage;
import de.elmenex.messeapp.core.ormlite.exhibitor.Exhibitor;

public abstract class ExhibitorItemBase extends SearchableListPage<Exhibitor>
{
	private static final long serialVersionUID10 = 6526865493051811838L;
	
	public ExhibitorItemBase(String caption, boolean searchable)
	{
		super(caption, searchable);
	}

	@Override
	public void onItemClick(View view, Exhibitor item)
	{
		new ExhibitorDetailPage(item.getId()).showInContentFrame();
	}
}
