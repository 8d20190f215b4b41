/*
 * Fetches the exhibitor news category data into webservices/exhibitor_news_categorys.xml through
 * the download and streaming logic it inherits from DownloadFileNode.
 */
package de.elmenex.messeapp.core.update.download;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.tools.CoreUtils;

/**
 * Implements downloading and saving the exhibitor news category Webservice.
 */
public class UpdateExhibitorNewsCategoryNode extends DownloadFileNode {

    public static final String  FOLDER      = "webservices";
    public static final String  FILE_NAME   = "exhibitor_news_categorys.xml";

    public UpdateExhibitorNewsCategoryNode() {
        super(CoreUtils.getResString(StringResourceIds.url_exhibitor_news_category), FOLDER, FILE_NAME, CoreUtils.getResString(StringResourceIds.progress_download_exhibitor_news_categories));
    }

    // full path of the downloaded file
    public static String filePath() {
        // Uses the same files path, FOLDER and FILE_NAME as the download, so it names the exact
        // file this node writes and later steps can read.
        return CoreUtils.getFilesPath() + FOLDER + "/" + FILE_NAME;
    }

}
