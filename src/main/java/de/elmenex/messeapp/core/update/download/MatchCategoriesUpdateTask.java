/*
 * Downloads the match categories XML from the match category webservice URL resource through
 * DownloadFileNode; filePath() rebuilds the target path, files path plus
 * "webservices/match_categories.xml", for code that reads it.
 */
package de.elmenex.messeapp.core.update.download;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.tools.CoreUtils;

public class MatchCategoriesUpdateTask extends DownloadFileNode {

    public static final String FOLDER = "webservices";
    public static final String FILE_NAME = "match_categories.xml";

    public MatchCategoriesUpdateTask() {
        super(CoreUtils.getResString(StringResourceIds.url_match_category_webservice), FOLDER, FILE_NAME,
                CoreUtils.getResString(StringResourceIds.progress_download_MatchCategories));
    }

    public static String filePath() {
        return CoreUtils.getFilesPath() + FOLDER + "/" + FILE_NAME;
    }
}
