/*
 * Downloads the RSS feed of one fair, from the URL AppSettings holds for that id, into
 * "webservices" under a name built from the id, e.g. fair 7 gives "7_rss_feed.xml".
 */
package de.elmenex.messeapp.core.update.download;

import de.elmenex.messeapp.core.AppSettings;
import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.tools.CoreUtils;

public class RssNewsUpdateTask extends DownloadFileNode {

    public static final String FOLDER = "webservices";
    private static final String SUFFIX = "_rss_feed.xml";
    int fairId;

    public RssNewsUpdateTask(int fairId) {
        super(AppSettings.getInstance().getValueForId(fairId), FOLDER, fairId + SUFFIX,
                CoreUtils.getResString(StringResourceIds.progress_download_rssnews));
        this.fairId = fairId;
    }

    /**
     * An instance method, unlike the other tasks' static filePath, because the name depends on
     * fairId.
     */
    public String filePath() {
        return CoreUtils.getFilesPath() + FOLDER + "/" + fairId + SUFFIX;
    }

}
