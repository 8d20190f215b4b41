/*
 * Enumerates the two link targets, PAGEITEM and EXTERN.
 */
package de.elmenex.messeapp.core;

public enum LinkTarget {PAGEITEM, EXTERN}
