/*
 * Declares a final class with no fields, methods or constructors.
 */
package de.elmenex.module.android.bannerengine;

public final class EmptyHolder {
}
