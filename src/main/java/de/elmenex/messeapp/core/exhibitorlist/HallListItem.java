/*
 * Page entry for one hall, captioned with its display name and always searchable. The hall's name
 * is the filter of the HallExhibitorList it creates and the tail of the tracking name after the
 * hall list path.
 */
package de.elmenex.messeapp.core.exhibitorlist;

import android.support.annotation.NonNull;

import de.elmenex.messeapp.core.ApiPath;
import de.elmenex.messeapp.core.ormlite.exhibitor.Exhibitor;
import de.elmenex.messeapp.core.ormlite.exhibitor.Hall;
import de.elmenex.module.android.listengine.datasource.ListDataSource;

public class HallListItem extends ExhibitorItemBase
{
	private Hall hall;
	
	public HallListItem(Hall hall)
	{
		super(hall.getDisplayName(), true);
		
		this.hall = hall;
	}

	@Override
	@NonNull
	public ListDataSource<Exhibitor> createDataSource()
	{
		return new HallExhibitorList(hall.getName(), searchable);
	}

	@Override
	protected String getTrackingName()
	{
		return ApiPath.EXHIBITOR_LIST_HALL.toString() + hall.getName();
	}
}
