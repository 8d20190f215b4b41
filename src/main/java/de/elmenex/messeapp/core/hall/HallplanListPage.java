package de.elmenex.messeapp.core.hall;

import android.support.annotation.NonNull;

import com.j256.ormlite.stmt.EnhancedWhere;

import de.elmenex.messeapp.core.ormlite.exhibitor.Hall;
import de.elmenex.module.android.listengine.datasource.ListDataSource;

import java.sql.SQLException;

/**
 * Seite, welche Hallenpläne für eine Liste von den übergebenen Halleninformationen anzeigt
 */
public class HallplanListPage extends HallListPage {
	/**
	 * Filled by splitting the argument on "," without trimming, so "A, B" gives "A" and " B". A
	 * null argument throws.
	 */
	final String[] hallNames;

	/**
	 * Zeigt eine Liste von Halleninformationen an
	 * @param hallNameList kommagetrennte Liste von Hallennamen
	 */
	public HallplanListPage(String hallNameList) {
		// Fixes clicks to open hall plans.
		super(HallListType.HALLPLAN);

		// hallen aufteilen nach komma
		hallNames = hallNameList.split(",");
	}

	@Override
	@NonNull
	public ListDataSource<Hall> createDataSource() {
		// Always non-searchable. The override limits the rows to halls whose name equals one of
		// hallNames exactly.
		return new HallListAdapter(false) {
			@Override
			protected void applyFilter(EnhancedWhere<Hall> where) throws SQLException {
				where.in("name", hallNames);
			}
		};
	}
}
