package de.elmenex.messeapp.core;

/**
 * Start menu variant chosen by AppSettings.defaultMenuType; AppSettings defaults to EVENT_MENUE.
 */
public enum MenuType {
	MAINPAGE_WITH_EVENTLIST, EVENT_BY_DATE_LIST, EVENTLIST, EVENT_MENUE, MAINPAGE_WITH_EVENT_CATEGORY_LIST
}
