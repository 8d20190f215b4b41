/*
 * Lists the two kinds of scheduled entry, EVENT and SUBEVENT.
 */
package de.elmenex.messeapp.core.update.dates;

public enum EventKind {
	EVENT, SUBEVENT;
}
