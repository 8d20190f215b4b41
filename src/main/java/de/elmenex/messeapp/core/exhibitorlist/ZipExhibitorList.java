/*
 * Restricts the exhibitor list to one zip area with an equality filter on zipArea. Its empty text
 * joins the EXHIBITOR_LIST_PLZ path, the area and "_SponsorTabBar", so area "8" gives that path
 * followed by "8_SponsorTabBar".
 */
package de.elmenex.messeapp.core.exhibitorlist;

import com.j256.ormlite.stmt.EnhancedWhere;

import de.elmenex.messeapp.core.ApiPath;
import de.elmenex.messeapp.core.ormlite.exhibitor.Exhibitor;

import java.sql.SQLException;

public class ZipExhibitorList extends ExhibitorListBase
{
	private static final long serialVersionUID18 = -4886783094469396113L;
	
	private String zipArea;
	
	public ZipExhibitorList(String zipArea, boolean searchable)
	{
		super(searchable);
		
		this.zipArea = zipArea;
	}

	@Override
	public void applyFilter(EnhancedWhere<Exhibitor> where) throws SQLException 
	{
		where.eq("zipArea", zipArea);
	}

	@Override
	public String getEmptyText()
	{
		return ApiPath.EXHIBITOR_LIST_PLZ + zipArea + "_SponsorTabBar";
	}
}
