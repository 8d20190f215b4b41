/*
 * Lists the exhibitors whose stands lie in one hall. getJoins chains the exhibitor–stand link
 * table to the stand and then to the hall, with a condition on the hall name. An exhibitor
 * therefore appears when one of its stands is in that hall. The three read-only helpers are opened
 * in the constructor, kept for the object's lifetime to hand out fresh query builders, and closed
 * together in close().
 */
package de.elmenex.messeapp.core.exhibitorlist;

import de.elmenex.messeapp.core.CoreApplication;
import de.elmenex.messeapp.core.ormlite.SqliteOpenHelper;
import de.elmenex.messeapp.core.ormlite.exhibitor.Hall;
import de.elmenex.messeapp.core.ormlite.exhibitor.Stand;
import de.elmenex.messeapp.core.ormlite.linktable.LinkExhibitorStand;
import de.elmenex.module.android.database.ReadOnlyDbHelper;
import de.elmenex.module.android.database.DbHelperBuilder;
import de.elmenex.module.android.database.query.WhereQueryBuilder;

import java.sql.SQLException;
import java.util.List;

public class HallExhibitorList extends ExhibitorListBase
{
	private static final long serialVersionUID17 = -4886783094469396113L;
	
	private String hallName;
	private ReadOnlyDbHelper<Stand> standQuery;
	private ReadOnlyDbHelper<Hall> hallQuery;
	private ReadOnlyDbHelper<LinkExhibitorStand> linkQuery;
	
	public HallExhibitorList(String hallName, boolean searchable)
	{
		super(searchable);
		
		this.hallName = hallName;
		
		SqliteOpenHelper c = CoreApplication.getAppComponent().activity().getDatabaseHelper();
		
		standQuery = DbHelperBuilder.of(Stand.class).withOpenHelper(c).build();
		hallQuery = DbHelperBuilder.of(Hall.class).withOpenHelper(c).build();
		linkQuery = DbHelperBuilder.of(LinkExhibitorStand.class).withOpenHelper(c).build();
	}
	
	@Override
	protected List<WhereQueryBuilder<?>> getJoins() throws SQLException 
	{
		List<WhereQueryBuilder<?>> joins = super.getJoins();
		
		WhereQueryBuilder<Stand> joinedStand = standQuery.getRegistration();
		WhereQueryBuilder<Hall> joinedHall = hallQuery.getRegistration();
		WhereQueryBuilder<LinkExhibitorStand> joinedLink = linkQuery.getRegistration();
		
		// Only the hall level carries a condition; the stand and link joins just connect
		// exhibitors to that hall.
		joinedHall.newWhere().eq("name", hallName);
		
		joinedLink.join(joinedStand.join(joinedHall));
		
		joins.add(joinedLink);
		
		return joins;
	}	
	
	@Override
	public String getEmptyText()
	{
		return "";
	}

	/**
	 * Releases the base resources first, then the three helpers opened in the constructor.
	 */
	@Override
	public void close()
	{
		super.close();
		
		standQuery.close();
		hallQuery.close();
		linkQuery.close();
	}
	
	
}
