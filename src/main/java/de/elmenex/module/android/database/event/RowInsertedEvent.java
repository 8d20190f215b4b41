package de.elmenex.module.android.database.event;

import de.elmenex.module.android.database.TableEntity;

/**
 * Pairs an id with an entity class. Without equals or hashCode, two keys with equal values stay
 * distinct.
 */
public class RowInsertedEvent {
	private String id;
	private Class<? extends TableEntity> type;
	
	public RowInsertedEvent(String id, Class<? extends TableEntity> type) {
		this.id = id;
		this.type = type;
	}
	
	public String getId() {
		return id;
	}
	
	public Class<? extends TableEntity> getType() {
		return type;
	}
}
