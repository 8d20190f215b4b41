/*
 * Holds one named int constant, search, for other code to reference by name.
 */
package de.elmenex.module.android.listengine;

public final class SearchIdResources {
    public static final int search = 0x7f0e000b;
}
