/*
 * Lists the origins a stored row can come from, each mapped to one bit so that a set of them fits
 * in one int column.
 */
package de.elmenex.module.android.database;

import java.util.EnumSet;

public enum DataSource {
    WEBSERVICE,
    NEWS,
    MATCH;

    /**
     * Example: bitmask 5 (binary 101) yields WEBSERVICE and MATCH, and any bit above the third is
     * ignored.
     */
    public static EnumSet<DataSource> fromBitmask(int bitmask) {
        EnumSet<DataSource> result = EnumSet.noneOf(DataSource.class);

        for (DataSource source : values()) {
            if ((source.getBitmask() & bitmask) != 0) {
                result.add(source);
            }
        }

        return result;
    }

    public static int toBitmask(EnumSet<DataSource> enumSet) {
        int bitmask = 0;

        for (DataSource dataSource : enumSet) {
            bitmask |= dataSource.getBitmask();
        }

        return bitmask;
    }

    public int getBitmask() {
        // The bit follows declaration order, so reordering the constants changes what stored
        // bitmasks mean.
        return 1 << ordinal();
    }
}
