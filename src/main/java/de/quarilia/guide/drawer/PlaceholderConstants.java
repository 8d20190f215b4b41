/*
 * A final class that declares no constants or other members.
 */
package de.quarilia.guide.drawer;

public final class PlaceholderConstants {

}
