/*
 * Page entry for one zip area. The area string is the caption, the filter of a non-searchable
 * ZipExhibitorList, and the tail of the tracking name after the EXHIBITOR_LIST_PLZ path.
 */
package de.elmenex.messeapp.core.exhibitorlist;

import android.support.annotation.NonNull;

import de.elmenex.messeapp.core.ApiPath;
import de.elmenex.messeapp.core.ormlite.exhibitor.Exhibitor;
import de.elmenex.module.android.listengine.datasource.ListDataSource;

public class ZipListItem extends ExhibitorItemBase
{
	private final String zipArea;
	
	public ZipListItem(String zipArea)
	{
		super(zipArea, false);
		
		this.zipArea = zipArea;
	}

	@Override
	@NonNull
	public ListDataSource<Exhibitor> createDataSource()
	{
		return new ZipExhibitorList(zipArea, false);
	}

	@Override
	protected String getTrackingName()
	{
		return ApiPath.EXHIBITOR_LIST_PLZ + zipArea;
	}
}
