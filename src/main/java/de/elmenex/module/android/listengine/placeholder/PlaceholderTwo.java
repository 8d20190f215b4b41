/*
 * Declares an empty class; it holds no state and defines no behaviour.
 */
package de.elmenex.module.android.listengine.placeholder;

public class PlaceholderTwo {
}
