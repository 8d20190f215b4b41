package de.elmenex.module.android.database.key;

import de.elmenex.module.android.database.TableEntity;

/**
 * Pairs a name with an entity class. Without equals or hashCode, two keys with equal values stay
 * distinct.
 */
public class ClassKey {
	private String name;
	private Class<? extends TableEntity> type;
	
	public ClassKey(String name, Class<? extends TableEntity> type) {
		this.name = name;
		this.type = type;
	}
	
	public String getName() {
		return name;
	}
	
	public Class<? extends TableEntity> getType() {
		return type;
	}
}
