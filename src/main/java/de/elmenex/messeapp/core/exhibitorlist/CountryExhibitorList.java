/*
 * Restricts the exhibitor list to one country with an equality filter on the country column.
 * Loading, ordering and search are inherited from ExhibitorListBase, and getEmptyText returns
 * null.
 */
package de.elmenex.messeapp.core.exhibitorlist;

import com.j256.ormlite.stmt.EnhancedWhere;

import de.elmenex.messeapp.core.ormlite.exhibitor.Exhibitor;

import java.sql.SQLException;

public class CountryExhibitorList extends ExhibitorListBase
{
	private static final long serialVersionUID15 = -2281594409711657218L;
	private String country;

	protected CountryExhibitorList(String country, boolean searchable) 
	{
		super(searchable);
		
		this.country = country;
	}

	@Override
	public void applyFilter(EnhancedWhere<Exhibitor> where) throws SQLException 
	{
		where.eq("country", country);
	}	

	@Override
	public String getEmptyText()
	{
		return null;
	}
}
