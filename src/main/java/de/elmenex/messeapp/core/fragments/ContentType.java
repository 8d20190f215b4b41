package de.elmenex.messeapp.core.fragments;

/**
 * Kinds of list content, each with the type name used in list settings.
 */
public enum ContentType {

    EXHIBITOR("exhibitor"),
    EVENT("event"),
    SUBEVENT("subevent");

    String typeName;

    ContentType(final String typeName) {
        this.typeName = typeName;
    }

    @Override
    public String toString() {
        return typeName;
    }

    /**
     * Exact, case-sensitive match against typeName. name must not be null.
     */
    public boolean matchesName(final String name) {
        return name.equals(typeName);
    }
}
