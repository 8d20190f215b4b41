/*
 * Maps the integer codes used in list settings to binder kinds. fromCode scans all constants and
 * returns UNKNOWN, never null, when no code matches, for example for 9.
 */
package de.elmenex.messeapp.core.tools.lists.binders;

public enum ViewBinderType {
    UNKNOWN(-1),
    HIDE_EMPTY_FIELDS(0),
    MINIICON(1),
    DATE(2),
    CATEGORY_COUNTER(3),
    SPECIAL_FAIR(4),
    LINEBREAK(5),
    DUMMY(6),
    RSS_NEWS(7),
    CUSTOM(8);

    private int code;

    ViewBinderType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static ViewBinderType fromCode(int code) {
        for (ViewBinderType type : values() ) {
            if (type.code == code) {
                return type;
            }
        }

        return UNKNOWN;
    }
}
