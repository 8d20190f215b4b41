package de.elmenex.module.android.listengine;

/**
 * Same 0x7f07 prefix as the app's string resources; values are inlined into callers at compile time.
 */
public final class ListStringResources {
    public static final int action_search = 0x7f070013;
}
