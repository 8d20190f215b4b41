package de.quarilia.guide.drawer;

public final class PermissionConstants {

    /**
     * Derived from the application id, e.g. "de.quarilia.guide.ila.permission.C2D_MESSAGE".
     */
    public static final String C2D_MESSAGE_PERMISSION = BuildConfig.APPLICATION_ID + ".permission.C2D_MESSAGE";
}
