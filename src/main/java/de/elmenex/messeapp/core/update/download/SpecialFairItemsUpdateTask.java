/*
 * Downloads the special fair items XML from its URL resource through DownloadFileNode; filePath()
 * rebuilds the target path, files path plus "webservices/special_fair_items.xml", for code that
 * reads it.
 */
package de.elmenex.messeapp.core.update.download;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.tools.CoreUtils;

public class SpecialFairItemsUpdateTask extends DownloadFileNode {

    public static final String FOLDER = "webservices";
    public static final String FILE_NAME = "special_fair_items.xml";

    public SpecialFairItemsUpdateTask() {
        super(CoreUtils.getResString(StringResourceIds.url_special_fair_items), FOLDER, FILE_NAME,
                CoreUtils.getResString(StringResourceIds.progress_download_specialFairItems));
    }

    public static String filePath() {
        return CoreUtils.getFilesPath() + FOLDER + "/" + FILE_NAME;
    }
}
