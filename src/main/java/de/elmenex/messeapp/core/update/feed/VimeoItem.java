/*
 * Holds the fields of one Vimeo feed item while VimeoPlaylistParser reads it, and turns the feed's
 * date text into Date values with the parser's shared static formats. The parser creates one per
 * item element, fills it from text events, then reads the fields back when storing the entry.
 */
package de.elmenex.messeapp.core.update.feed;

import android.util.Log;

import java.text.ParseException;
import java.util.Date;

class VimeoItem {
    final VimeoPlaylistParser owner;
    Date publicationDate;
	private Date updateDate;
	String title;
	String thumbnailUrl;
	String link;

	VimeoItem(VimeoPlaylistParser owner) {
		this.owner = owner;
		this.updateDate = null;
	}

	public String formatPublicationDate() {
		return this.publicationDate == null ? null : VimeoPlaylistParser.plainDateFormat.format(this.publicationDate);
	}

	/**
	 * Pads the zone with zeros, then tries the full RSS pattern and then the shorter one. If both
	 * fail, the date becomes the current time, so unreadable text still yields a value.
	 */
	public void setPublicationDate(String dateString) {
		// full RSS date format first, shortened format as fallback

		// append [0] until our String ends with 00
		while (!dateString.endsWith("00")) {
			dateString += "0";
		}

		// Example: a zone written '+01' becomes '+010' and then '+0100', which the Z pattern
		// accepts.
		try {
			publicationDate = VimeoPlaylistParser.rssDateFormat.parse(dateString.trim());
		} catch (ParseException e) {
			Log.i(VimeoPlaylistParser.TAG, "Parse RSS publication date failed: " + dateString + " try alternative...");
			try {
				publicationDate = VimeoPlaylistParser.shortDateFormat.parse(dateString.trim());
			} catch (ParseException ex) {
				Log.w(VimeoPlaylistParser.TAG, "Alternative parse RSS publication date failed: " + dateString);
                publicationDate = new Date();
            }
        }
    }

	public void setUpdateDate(String dateString) {
		// Empty or null input leaves updateDate unchanged, while unparsable input resets it to
		// null.
		if (!("".equals(dateString) || dateString == null)) {
			while (!dateString.endsWith("00")) {
				dateString += "0";
			}

			try {
				updateDate = VimeoPlaylistParser.isoDateFormat.parse(dateString.trim());
			} catch (ParseException e) {
				Log.w(VimeoPlaylistParser.TAG, "Parse RSS update date failed: " + dateString);
				updateDate = null;
            }
        }
    }

	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder
			.append(title)
			.append("\n")
			.append(formatPublicationDate())
			.append("\n")
			.append(link);

		return builder.toString();
	}
}
