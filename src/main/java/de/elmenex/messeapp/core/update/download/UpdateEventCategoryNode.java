/*
 * Downloads the event category webservice into webservices/event_categorys.xml and shows its own
 * progress label while doing so.
 */
package de.elmenex.messeapp.core.update.download;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.tools.CoreUtils;

public class UpdateEventCategoryNode extends DownloadFileNode {

	public static final String	FOLDER		= "webservices";
	public static final String	FILE_NAME	= "event_categorys.xml";

	public UpdateEventCategoryNode() {
		super( CoreUtils.getResString(StringResourceIds.url_event_category_webservice), FOLDER, FILE_NAME,
				CoreUtils.getResString(StringResourceIds.progress_download_EventCategorys));
	}
	
	// full path of the downloaded file
	public static String filePath() {
		// Matches the path DownloadFileNode writes to, so readers can find the file after this
		// node succeeds.
		return CoreUtils.getFilesPath() + FOLDER + "/" + FILE_NAME;
	}

}
