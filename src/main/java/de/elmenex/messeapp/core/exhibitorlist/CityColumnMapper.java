/*
 * Singleton stream mapper that turns a raw single-column result row, given as a String array, into
 * its first value, the city.
 */
package de.elmenex.messeapp.core.exhibitorlist;

import java8.util.function.Function;

final class CityColumnMapper implements Function {

	private static final CityColumnMapper INSTANCE = new CityColumnMapper();

	private CityColumnMapper() {
	}

	public static Function getInstance() {
		return INSTANCE;
	}

	@Override
	public Object apply(Object object) {
		return ((String[]) object)[0];
	}

}
