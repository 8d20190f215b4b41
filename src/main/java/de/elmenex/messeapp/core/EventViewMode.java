/*
 * Chooses whether days list events or subevents; AppSettings defaults to EVENTS_BY_DAY.
 */
package de.elmenex.messeapp.core;

public enum EventViewMode {
	EVENTS_BY_DAY, SUBEVENTS_BY_DAY
}
