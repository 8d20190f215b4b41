/*
 * Declares an empty final class with no declared members.
 */
package de.elmenex.module.android.database;

public final class EmptyHolder {
}
