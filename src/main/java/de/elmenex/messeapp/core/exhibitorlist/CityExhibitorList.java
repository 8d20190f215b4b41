/*
 * Restricts the exhibitor list to one city with an equality filter on the city column. Loading,
 * ordering and search are inherited from ExhibitorListBase, and getEmptyText returns null.
 */
package de.elmenex.messeapp.core.exhibitorlist;

import com.j256.ormlite.stmt.EnhancedWhere;

import de.elmenex.messeapp.core.ormlite.exhibitor.Exhibitor;

import java.sql.SQLException;

public class CityExhibitorList extends ExhibitorListBase
{
	private static final long serialVersionUID13 = -2281594409711657218L;
	private String city;
	
	protected CityExhibitorList(String city, boolean searchable) 
	{
		super(searchable);
		
		this.city = city;
	}

	@Override
	public void applyFilter(EnhancedWhere<Exhibitor> where) throws SQLException 
	{
		where.eq("city", city);
	}	

	@Override
	public String getEmptyText()
	{
		return null;
	}
}
