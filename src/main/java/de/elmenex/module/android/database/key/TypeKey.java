package de.elmenex.module.android.database.key;

import de.elmenex.module.android.database.TableEntity;

/**
 * Wraps an entity class. With no equals or hashCode, equality is by instance.
 */
public class TypeKey {
	private Class<? extends TableEntity> type;
	
	public TypeKey(Class<? extends TableEntity> type) {
		this.type = type;
	}
	
	public Class<? extends TableEntity> getType() {
		return type;
	}
}
