/*
 * Downloads the halls and stands XML from the halls webservice URL resource through
 * DownloadFileNode; filePath() rebuilds the target path, files path plus
 * "webservices/hallsAndStands.xml", for code that reads it.
 */
package de.elmenex.messeapp.core.update.download;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.tools.CoreUtils;

public class HallsUpdateTask extends DownloadFileNode {

    public static final String FOLDER = "webservices";
    public static final String FILE_NAME = "hallsAndStands.xml";

    public HallsUpdateTask() {
        super(CoreUtils.getResString(StringResourceIds.url_halls_webservice), FOLDER, FILE_NAME,
                CoreUtils.getResString(StringResourceIds.progress_download_hallsAndStands));
    }

    public static String filePath() {
        return CoreUtils.getFilesPath() + FOLDER + "/" + FILE_NAME;
    }
}
