/*
 * Lists the exhibitors at one stand, optionally limited to a set of categories. getJoins always
 * joins the exhibitor–stand link table on the stand id. When the category set has entries, it also
 * joins the exhibitor–category link table with an IN condition on those ids. Search is always off
 * for this list.
 */
package de.elmenex.messeapp.core.exhibitorlist;

import de.elmenex.messeapp.core.CoreApplication;
import de.elmenex.messeapp.core.ormlite.SqliteOpenHelper;
import de.elmenex.messeapp.core.ormlite.exhibitor.Stand;
import de.elmenex.messeapp.core.ormlite.linktable.LinkExhibitorCategory;
import de.elmenex.messeapp.core.ormlite.linktable.LinkExhibitorStand;
import de.elmenex.module.android.database.DbHelperBuilder;
import de.elmenex.module.android.database.query.WhereQueryBuilder;

import java.sql.SQLException;
import java.util.List;
import java.util.Set;

public class StandExhibitorList extends ExhibitorListBase
{
	private static final long serialVersionUID19 = 2347307576700426257L;
	
	private Stand stand;
	private Set<String> categoryIds;
	/**
	 * Both builders are taken once in the constructor, and each getJoins call sets a new where on
	 * them.
	 */
	private WhereQueryBuilder<LinkExhibitorStand> standLinkQuery;
	private WhereQueryBuilder<LinkExhibitorCategory> categoryLinkQuery;
	
	public StandExhibitorList(Stand stand, Set<String> categoryIds)
	{
		super(false);
		
		this.stand = stand;
		this.categoryIds = categoryIds;
		
		SqliteOpenHelper c = CoreApplication.getAppComponent().activity().getDatabaseHelper();
		
		standLinkQuery = DbHelperBuilder.of(LinkExhibitorStand.class).withOpenHelper(c).build().getRegistration();
		categoryLinkQuery = DbHelperBuilder.of(LinkExhibitorCategory.class).withOpenHelper(c).build().getRegistration();
	}

	@Override
	protected List<WhereQueryBuilder<?>> getJoins() throws SQLException
	{
		List<WhereQueryBuilder<?>> queries = super.getJoins();
		
		standLinkQuery.newWhere().eq("standId", stand.getId());
		queries.add(standLinkQuery);
		
		
		// A null or empty set adds no category restriction; with {"a", "b"} only exhibitors linked
		// to category a or b remain.
		if (categoryIds != null && categoryIds.size() > 0)
		{
			categoryLinkQuery.newWhere().in("categoryId", categoryIds);
			queries.add(categoryLinkQuery);
		}
		
		return queries;
	} 
	
	@Override
	public String getEmptyText()
	{
		return "";
	}
}
