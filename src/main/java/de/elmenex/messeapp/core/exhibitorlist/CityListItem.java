/*
 * Page entry for the exhibitors of one city. The city string serves as the caption, as the filter
 * value of the CityExhibitorList it creates, and as the tail of the tracking name after the city
 * list path.
 */
package de.elmenex.messeapp.core.exhibitorlist;

import android.support.annotation.NonNull;

import de.elmenex.messeapp.core.ApiPath;
import de.elmenex.messeapp.core.ormlite.exhibitor.Exhibitor;
import de.elmenex.module.android.listengine.datasource.ListDataSource;

public class CityListItem extends ExhibitorItemBase
{
	private static final long serialVersionUID14 = 7886394323493796895L;
	private String city;
	
	/**
	 * The one-argument form builds the page with search turned off.
	 */
	public CityListItem(String city)
	{
		this(city, false);
	}

	public CityListItem(String city, boolean searchable)
	{
		super(city, searchable);
		
		this.city = city;
	}

	@Override
	@NonNull
	public ListDataSource<Exhibitor> createDataSource()
	{
		return new CityExhibitorList(city, searchable);
	}

	@Override
	protected String getTrackingName()
	{
		return ApiPath.EXHIBITOR_LIST_CITY.toString() + city;
	}
}
