/*
 * Downloads the exhibitor webservice into webservices/exhibitors.xml, labelled with its own
 * progress string.
 */
package de.elmenex.messeapp.core.update.download;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.tools.CoreUtils;

public class UpdateExhibitorNode extends DownloadFileNode {

    public static final String  FOLDER      = "webservices";
    public static final String  FILE_NAME   = "exhibitors.xml";

    public UpdateExhibitorNode() {
        super(CoreUtils.getResString(StringResourceIds.url_exhibitor_webservice), FOLDER, FILE_NAME, CoreUtils.getResString(StringResourceIds.progress_download_exhibitors));
    }

    // full path of the downloaded file
    public static String filePath() {
        // Built the same way as DownloadFileNode's target, so it points at the file this node
        // writes once it succeeds.
        return CoreUtils.getFilesPath() + FOLDER + "/" + FILE_NAME;
    }

}
