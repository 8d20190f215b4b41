/*
 * Totals entries as the number of names plus every value in extraCounts.
 */
package de.elmenex.module.android.listengine.datasource;

import java.util.List;

public class ListCounter {
	public List<String> names;
	public List<Integer> extraCounts;

	/**
	 * Both lists must be set; three names with extras [2, 5] give 10.
	 */
	public int count() {
		int count = names.size();
		for (int e : extraCounts)
			count = count + e;
		return count;
	}
}
