/*
 * Lets code create, read and test the EnhancedWhere of a statement builder.
 */
package de.elmenex.module.android.database.query;

import com.j256.ormlite.stmt.EnhancedWhere;

public interface WhereSource<T> {
	public EnhancedWhere<T> newWhere();
	public EnhancedWhere<T> getWhere();	
	public boolean hasWhere();
}
