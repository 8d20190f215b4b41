/*
 * Downloads the sponsor images that the database marks as outdated for the selected topic. It
 * selects SponsorImage rows whose targetVersion is above currentVersion and fetches each into the
 * sponsor folder. After each fetch it copies targetVersion into currentVersion and saves the row,
 * so a later run skips that image. A failed image is only logged and keeps its old version, so it
 * is selected again next time. Only a database error makes the node return false.
 */
package de.elmenex.messeapp.core.update.download;

import android.util.Log;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.CloseableIterator;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.ColumnArg;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;

import de.elmenex.messeapp.core.AppSettings;
import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.ormlite.SqliteOpenHelper;
import de.elmenex.messeapp.core.ormlite.sponsor.SponsorImage;
import de.elmenex.messeapp.core.tools.CoreUtils;
import de.elmenex.messeapp.core.tools.FileDownloader;
import de.elmenex.messeapp.core.update.taskgraph.TaskGraphNode;

import java.sql.SQLException;

public class UpdateSponsorGraphicsNode extends TaskGraphNode {

    private static final String TAG = "UpdateSponsorGraphicsNode";

    @Override
    protected Boolean runUpdate(Void... params) {
        // Starts true and is cleared only by a database error, so failed single-image downloads
        // still report success.
        boolean success = true;

        SqliteOpenHelper dbHelper = OpenHelperManager.getHelper(CoreUtils.getAppContext(), SqliteOpenHelper.class);

        Dao<SponsorImage, String> sponsorImageDao;
        try {
            sponsorImageDao = dbHelper.getDao(SponsorImage.class);

            QueryBuilder<SponsorImage, String> pendingDownloadsQuery = sponsorImageDao.queryBuilder();

            // images of the selected topic whose target version is newer than the downloaded one
            PreparedQuery<SponsorImage> stmt = pendingDownloadsQuery.where().gt("targetVersion", new ColumnArg("currentVersion")).and().eq("topic", AppSettings.getInstance().selectedTopic).prepare();

            CloseableIterator<SponsorImage> pendingDownloads = sponsorImageDao.iterator(stmt);

            while (pendingDownloads.hasNext()) {
                SponsorImage currentImage = pendingDownloads.next();
                // Relative target: the sponsor folder name from resources, then "/" and the
                // image's file name, handed as-is to FileDownloader.
                String target = CoreUtils.getResString(StringResourceIds.sponsor_foldername) + "/" + currentImage.getFileName();

                try {
                    downloadImage(currentImage, target, sponsorImageDao);
                } catch (Exception e) {
                    Log.w(TAG, "failed to download " + currentImage.getUrl() + ':' + e.getLocalizedMessage());
                }
            }

            pendingDownloads.close();

        } catch (SQLException e) {
            Log.e(TAG, "Fehler beim Laden der Sponsor Images", e);
            success = false;
        }

        OpenHelperManager.releaseHelper();

        return success;
    }

    /**
     * Downloads first and updates the version afterwards, so if the download throws, the row keeps
     * its old currentVersion and stays pending.
     */
    private void downloadImage(SponsorImage currentImage, String target, Dao<SponsorImage, String> sponsorImageDao) throws Exception {
        Log.d(TAG, "loading image : " + currentImage.getUrl());
        FileDownloader.download(currentImage.getUrl(), target);
        currentImage.setCurrentVersion(currentImage.getTargetVersion());
        sponsorImageDao.update(currentImage);
    }

    @Override
    public String getLabel() {
        return CoreUtils.getResString(StringResourceIds.progress_update_graphics);
    }
}
