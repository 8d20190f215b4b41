/*
 * Downloads the sponsors XML through DownloadFileNode from a URL filled with screen size, density,
 * Android and app version. runUpdate first makes sure the sponsor folder exists, and filePath()
 * rebuilds the XML's path under "webservices" for code that reads it.
 */
package de.elmenex.messeapp.core.update.download;

import android.os.Build;
import android.util.Log;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.tools.CoreUtils;

import java.io.File;

public class SponsorsUpdateTask extends DownloadFileNode {

    public static final String FOLDER = "webservices";
    public static final String FILE_NAME = "sponsors.xml";
    private static final String SIZE_PLACEHOLDER = "#screensize";
    private static final String DENSITY_PLACEHOLDER = "#screendensity";

    public SponsorsUpdateTask() {
        super(buildUrl(), FOLDER, FILE_NAME, CoreUtils
                .getResString(StringResourceIds.progress_download_sponsors));
    }

    public static String filePath() {
        return CoreUtils.getFilesPath() + FOLDER + "/" + FILE_NAME;
    }

    /**
     * Creates the sponsor folder under the files path before the download runs; mkdir makes only
     * that last level and its result is ignored.
     */
    @Override
    protected Boolean runUpdate(Void... params) {
        File images = new File(CoreUtils.getFilesPath()
                + CoreUtils.getResString(StringResourceIds.sponsor_foldername));
        if (!images.exists()) {
            images.mkdir();
        }
        return super.runUpdate(params);
    }

    /**
     * Uses literal replace, so placeholders and values are taken as plain text, and each
     * placeholder is replaced wherever it occurs.
     */
    private static String buildUrl() {
        String url = CoreUtils.getResString(StringResourceIds.url_sponsor_webservice);
        String size = CoreUtils.getScreenSizeName();
        String density = CoreUtils.getDensityQualifier();

        url = url.replace(SIZE_PLACEHOLDER, size);
        url = url.replace(DENSITY_PLACEHOLDER, density);
        url = url.replace("#androidversion", "" + Build.VERSION.SDK_INT);
        url = url.replace("#appversion", CoreUtils.getVersionName());
        Log.i("SponsorWebservice", url);
        return url;
    }
}
