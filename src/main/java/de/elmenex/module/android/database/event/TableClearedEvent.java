/*
 * Carries the entity class whose table was cleared; the class is stored and returned unchanged.
 */
package de.elmenex.module.android.database.event;

import de.elmenex.module.android.database.TableEntity;

public class TableClearedEvent {
	private Class<? extends TableEntity> type;
	
	public TableClearedEvent(Class<? extends TableEntity> type) {
		this.type = type;
	}
	
	public Class<? extends TableEntity> getType() {
		return type;
	}
}
