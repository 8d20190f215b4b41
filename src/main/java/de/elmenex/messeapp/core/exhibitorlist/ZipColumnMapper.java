/*
 * Singleton stream mapper that turns a raw single-column result row, given as a String array, into
 * its first value, the zip area.
 */
package de.elmenex.messeapp.core.exhibitorlist;

import java8.util.function.Function;

final class ZipColumnMapper implements Function {

	private static final ZipColumnMapper INSTANCE = new ZipColumnMapper();

	private ZipColumnMapper() {
	}

	public static Function getInstance() {
		return INSTANCE;
	}

	@Override
	public Object apply(Object object) {
		return ((String[]) object)[0];
	}

}
