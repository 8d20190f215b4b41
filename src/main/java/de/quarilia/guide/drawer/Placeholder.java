/*
 * Declares an empty final class with no fields or methods.
 */
package de.quarilia.guide.drawer;

public final class Placeholder {
}
