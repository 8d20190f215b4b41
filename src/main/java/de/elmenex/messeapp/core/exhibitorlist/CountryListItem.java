/*
 * Page entry for the exhibitors of one country. The country string serves as the caption, as the
 * filter value of the CountryExhibitorList it creates, and as the tail of the tracking name after
 * the country list path.
 */
package de.elmenex.messeapp.core.exhibitorlist;

import android.support.annotation.NonNull;

import de.elmenex.messeapp.core.ApiPath;
import de.elmenex.messeapp.core.ormlite.exhibitor.Exhibitor;
import de.elmenex.module.android.listengine.datasource.ListDataSource;

public class CountryListItem extends ExhibitorItemBase
{
	private static final long serialVersionUID16 = 7886394323493796895L;
	private String country;
	
	/**
	 * The one-argument form builds the page with search turned off.
	 */
	public CountryListItem(String country)
	{
		this(country, false);
	}

	public CountryListItem(String country, boolean searchable)
	{
		super(country, searchable);
		
		this.country = country;
	}

	@Override
	@NonNull
	public ListDataSource<Exhibitor> createDataSource()
	{
		return new CountryExhibitorList(country, searchable);
	}

	@Override
	protected String getTrackingName()
	{
		return ApiPath.EXHIBITOR_LIST_COUNTRY.toString() + country;
	}
}
