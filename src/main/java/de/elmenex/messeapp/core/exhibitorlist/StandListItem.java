/*
 * Page entry for one stand, captioned with its display name and never searchable. It passes the
 * stand and the optional category set to a new StandExhibitorList and returns null as its tracking
 * name.
 */
package de.elmenex.messeapp.core.exhibitorlist;

import android.support.annotation.NonNull;

import de.elmenex.messeapp.core.ormlite.exhibitor.Exhibitor;
import de.elmenex.messeapp.core.ormlite.exhibitor.Stand;
import de.elmenex.module.android.listengine.datasource.ListDataSource;

import java.util.Set;

public class StandListItem extends ExhibitorItemBase
{
	private final Stand stand;
	private final Set<String> categoryIds;
	
	public StandListItem(@NonNull Stand stand, Set<String> categoryIds)
	{
		super(stand.getDisplayName(), false);
		
		this.stand = stand;
		this.categoryIds = categoryIds;
	}

	@Override
	@NonNull
	public ListDataSource<Exhibitor> createDataSource()
	{
		return new StandExhibitorList(stand, categoryIds);
	}

	@Override
	protected String getTrackingName()
	{
		return null;
	}
}
