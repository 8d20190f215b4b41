/*
 * Downloads the subevent categories XML from the date category webservice URL resource through
 * DownloadFileNode; filePath() rebuilds the target path, files path plus
 * "webservices/subevent_categorys.xml", for code that reads it.
 */
package de.elmenex.messeapp.core.update.download;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.tools.CoreUtils;

public class SubeventCategoriesUpdateTask extends DownloadFileNode {

    public static final String FOLDER = "webservices";
    public static final String FILE_NAME = "subevent_categorys.xml";

    public SubeventCategoriesUpdateTask() {
        super(CoreUtils.getResString(StringResourceIds.url_date_category_webservice), FOLDER, FILE_NAME,
                CoreUtils.getResString(StringResourceIds.progress_download_SubeventCategorys));
    }

    public static String filePath() {
        return CoreUtils.getFilesPath() + FOLDER + "/" + FILE_NAME;
    }
}
