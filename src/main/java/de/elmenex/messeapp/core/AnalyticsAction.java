/*
 * Fixed set of analytics event actions, each carrying the camel-case string that toString returns
 * and AnalyticsTracker sends with an event.
 */
package de.elmenex.messeapp.core;

public enum AnalyticsAction {

	FAVORITE_ADD("favoriteAdd"),
	FAVORITE_REMOVE("favoriteRemove"),
	DATA_UPDATE_FULL("dataUpdateFull"),
	MARK_STAND("markStand"),
	CALL("call"),
	MAIL("mail"),
	WEB("web"),
	NOTE("note"),
	MEETING_REQUEST_FORM("meetingRequestForm"),
	MEETING_REQUEST_SEND("meetingRequestSend"),
	RECOMENDATION_MAIL_SEND("recommendationMailSend"),
	CONTACT_MAIL_SEND("contactMailSend"),
	CONTACT_ADD("contactAdd"),
	CONTACT_REMOVE("contactRemove"),
	SOCIALMEDIA_CHANNEL_LIST("socialMediaChannelList"),
	SOCIAL_MEDIA_POST("socialMediaPost"),
	CATEGORY("category"),
	CALENDAR_DATE_ADD("calendarDateAdd"),
	LINK("link"),
	NAVIGATE("navigate"),
	OPEN_URL("openURL"),
	LOGIN("login"),
	LOGOUT("logout"),
	SPONSOR_SHOWED("sponsorShowed"),
	SPONSOR_CLICKED("sponsorClicked"),
	SEARCH("search"),
	;

	/**
	 * Every label consists of letters only, so AnalyticsTracker's sanitizing, which turns any
	 * other character into an underscore, leaves each label unchanged; for example "openURL" is
	 * sent as "openURL".
	 */
	String label;

	AnalyticsAction(String label) {
		this.label = label;
	}

	@Override
	public String toString() {
		return label;
	}
	
	

}
