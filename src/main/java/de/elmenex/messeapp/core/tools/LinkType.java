package de.elmenex.messeapp.core.tools;

/**
 * Target kind of a link or action, as ActionHandler.parseActionType reads it from its name.
 * NONE stands for an unknown or missing name and does nothing.
 */
public enum LinkType {
	NONE,
	EVENT_LINK,
	EVENTDATE_LINK,
	ORGANIZATION_LINK,
	ORGANIZATION_NEWS_LINK,
	ORGANIZATION_NEWS_CATEGORY_LINK,
	PERSON_LINK,
	EVENT_CATEGORY_LINK,
	EVENTDATE_CATEGORY_LINK,
	ORGANIZATION_CATEGROY_LINK,
	PERSONFUNCTION_LINK,
	PAGE_LINK,
	HALL_LINK,
	STAND_LINK,
	CUSTOMENTITY_LINK,
	CUSTOMENTITY_CATEGORY_LINK,
	URL,
	SEND_MAIL,
	SPECIFIC_HALL_LIST
}
