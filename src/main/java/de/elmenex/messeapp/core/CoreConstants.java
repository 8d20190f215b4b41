/*
 * Declares a final class with no members, so it cannot be extended.
 */
package de.elmenex.messeapp.core;

public final class CoreConstants {
}
