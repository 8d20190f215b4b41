/*
 * Holds one feed item while it is parsed, and turns the raw date texts into Date values with the
 * shared formats of RssNewsParser.
 */
package de.elmenex.messeapp.core.update.rss;

import android.util.Log;

import java.text.ParseException;
import java.util.Date;

class RssNewsItem {
    String title;
    String link;
    String description;
    Date publicationDate;
    String thumbnailUrl;
	final RssNewsParser owner;
	
	private Date updatedDate;
	
	

    RssNewsItem(RssNewsParser owner) {
		this.owner=owner;
		this.updatedDate=null;
	}

	public String formatPublicationDate() {
    	
    	// Null when the item had no pubDate.
    	return publicationDate == null ? null : RssNewsParser.dateTimeFormat.format(publicationDate);
	}

	/**
	 * Example: "Tue, 10 Jun 2003 04:00:00 +01" becomes "...+0100" and parses. If both the RFC 822
	 * and the short format fail, the date falls back to the current time, so an item never keeps
	 * an unparsable date.
	 */
	public void setPublicationDate(final String date){
		String fileDate=date;
		// pad with zeros until the text ends with "00" (completes short zone offsets)
		while(!fileDate.endsWith("00")) fileDate+="0";
		try  {
			publicationDate = RssNewsParser.rfc822Format.parse(fileDate.trim());
		} catch (final ParseException e) {
			Log.i(RssNewsParser.TAG,"Parse RSS publication date failed: "+ fileDate + " try alternative...");

			
			try {
				publicationDate = RssNewsParser.shortDateFormat.parse(fileDate.trim());
			} catch (ParseException ex) {
				Log.w(RssNewsParser.TAG,"Alternative parse RSS publication date failed: "+ fileDate );
				publicationDate = new Date();
			}
			
		} 
	}
	
	public void setUpdatedDate(final String date){
		// Null and empty input leave updatedDate unchanged; a failed parse resets it to null.
		if(!"".equals(date) && date!=null){
			String fileDate=date;
			// pad with zeros until the text ends with "00" (completes short zone offsets)
			while(!fileDate.endsWith("00")) fileDate+="0";
			try  {
				updatedDate = RssNewsParser.isoDateFormat.parse(fileDate.trim());
			} catch (final ParseException e) {
				Log.w(RssNewsParser.TAG,"Parse RSS update date failed: "+ fileDate);
				updatedDate=null;
			}
		}
		
	}

	@Override
	public String toString() {
		return title + "\n" + formatPublicationDate()+"\n"+link+"\n"+
		description;
	}
}
