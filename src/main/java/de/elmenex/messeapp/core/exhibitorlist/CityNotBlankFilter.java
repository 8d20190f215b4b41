/*
 * Singleton stream predicate that keeps a value only when, cast to String, it is not blank; it
 * drops empty city values after mapping.
 */
package de.elmenex.messeapp.core.exhibitorlist;

import java8.util.function.Predicate;

import de.elmenex.module.android.util.StringUtils;

final class CityNotBlankFilter implements Predicate {

	private static final CityNotBlankFilter INSTANCE = new CityNotBlankFilter();

	private CityNotBlankFilter() {
	}

	public static Predicate getInstance() {
		return INSTANCE;
	}

	@Override
	public boolean test(Object value) {
		return !StringUtils.isBlank((String) value);
	}

}
