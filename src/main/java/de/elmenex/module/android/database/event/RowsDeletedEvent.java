/*
 * Carries the ids of deleted rows together with the entity class they belonged to; both are stored
 * and returned as given.
 */
package de.elmenex.module.android.database.event;

import de.elmenex.module.android.database.TableEntity;

import java.util.Set;

public class RowsDeletedEvent {
	private Set<String> ids;
	private Class<? extends TableEntity> type;
	
	public RowsDeletedEvent(Set<String> ids, Class<? extends TableEntity> type) {
		this.ids = ids;
		this.type = type;
	}
	
	public Set<String> getIds() {
		return ids;
	}
	
	public Class<? extends TableEntity> getType() {
		return type;
	}
}
