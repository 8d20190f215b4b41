package de.elmenex.module.android.database.key;

import de.elmenex.module.android.database.TableEntity;

import java.util.Set;

/**
 * Keeps the given Set without copying it, so later changes to that set show through. Equality is
 * by identity.
 */
public class ColumnSetKey {
	private Set<String> columns;
	private Class<? extends TableEntity> type;
	
	public ColumnSetKey(Set<String> columns, Class<? extends TableEntity> type) {
		this.columns = columns;
		this.type = type;
	}
	
	public Set<String> getColumns() {
		return columns;
	}
	
	public Class<? extends TableEntity> getType() {
		return type;
	}
}
