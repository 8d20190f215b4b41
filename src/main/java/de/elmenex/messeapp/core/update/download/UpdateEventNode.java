/*
 * Downloads the events and subevents webservice into webservices/events_and_subevents.xml with its
 * own progress label.
 */
package de.elmenex.messeapp.core.update.download;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.tools.CoreUtils;

public class UpdateEventNode extends DownloadFileNode {

	public static final String	FOLDER		= "webservices";
	public static final String	FILE_NAME	= "events_and_subevents.xml";

	public UpdateEventNode() {
		super( CoreUtils.getResString(StringResourceIds.url_events_webservice), FOLDER, FILE_NAME,
				CoreUtils.getResString(StringResourceIds.progress_download_events));
	}
	
	// full path of the downloaded file
	public static String filePath() {
		// Matches the path DownloadFileNode writes to, so readers can find the file after this
		// node succeeds.
		return CoreUtils.getFilesPath() + FOLDER + "/" + FILE_NAME;
	}
}
