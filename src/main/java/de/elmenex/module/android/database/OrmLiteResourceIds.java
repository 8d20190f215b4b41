/*
 * Holds one public integer constant, ormlite_config, for other code to refer to.
 */
package de.elmenex.module.android.database;

public final class OrmLiteResourceIds {
    public static final int ormlite_config = 0x7f050002;
}
