/*
 * Downloads the navigation XML through DownloadFileNode from a URL filled with device and app
 * details, and filePath() rebuilds its target path under "webservices" for code that reads it.
 */
package de.elmenex.messeapp.core.update.download;

import android.os.Build;
import android.util.Log;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.tools.CoreUtils;

public class NavigationUpdateTask extends DownloadFileNode {

    public static final String FOLDER = "webservices";
    public static final String FILE_NAME = "navigation.xml";

    public NavigationUpdateTask() {
        super(buildUrl(), FOLDER, FILE_NAME, CoreUtils.getResString(StringResourceIds.progress_download_flexible_navigation));
    }

    /**
     * Substitutes the placeholders with regex replaceAll; on SDK 30, "#androidversion" becomes
     * "30". The value substituted for "#appversion" is the version name.
     */
    private static String buildUrl() {
        String screenSize = CoreUtils.getScreenSizeName();
        String density = CoreUtils.getDensityQualifier();
        String androidVersion = "" + Build.VERSION.SDK_INT;
        String appVersionCode = CoreUtils.getVersionName();

        String url = CoreUtils.getResString(StringResourceIds.url_flexible_navigation_webservice);
        url = url.replaceAll("#androidversion", androidVersion);
        url = url.replaceAll("#screensize", screenSize);
        url = url.replaceAll("#screendensity", density);
        url = url.replaceAll("#appversion", appVersionCode);

        Log.d("flexible navigation", url);
        return url;
    }

    public static String filePath() {
        return CoreUtils.getFilesPath() + FOLDER + "/" + FILE_NAME;
    }

}
