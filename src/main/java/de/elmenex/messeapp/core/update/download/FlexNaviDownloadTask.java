/*
 * Downloads the FlexNavi files of the selected topic whose local version is behind the server
 * version, with at most five files reserved or downloading at once. downloadFiles collects the
 * outdated rows, reserves a slot in runningDownloads for each and starts an AsyncTask on a private
 * pool that launches an Ion download into the files directory. Completion callbacks, posted to the
 * UI thread, count the file, free its slot and store the new local version, while downloadFiles
 * polls until every file is counted or a timeout cancels the rest. finish clears the map and shuts
 * the pool down.
 */
package de.elmenex.messeapp.core.update.download;

import android.os.AsyncTask;
import android.util.Log;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.CloseableIterator;
import com.j256.ormlite.dao.Dao;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.future.ResponseFuture;

import de.elmenex.messeapp.core.AppSettings;
import de.elmenex.messeapp.core.CoreApplication;
import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.activities.DashboardActivity;
import de.elmenex.messeapp.core.ormlite.SqliteOpenHelper;
import de.elmenex.messeapp.core.ormlite.flexnavi.FlexNaviFile;
import de.elmenex.messeapp.core.tools.CoreUtils;
import de.elmenex.messeapp.core.update.taskgraph.TaskGraphNode;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * download flex navi files
 */
public class FlexNaviDownloadTask extends TaskGraphNode {
    private static final String TAG = "DownloadFlexFiles";

    /**
     * Caps how many files may be reserved or downloading at once, and sizes the pool in
     * createExecutor: 5 × 12 = 60 core threads, 5 × 16 = 80 maximum threads and 80 queue slots.
     */
    private static final int MAX_CONCURRENT_DOWNLOADS = 5;
    /**
     * Limits both waits in downloadFiles: the wait for a free slot and the wait for all downloads
     * to finish.
     */
    private static final int TIMEOUT_MS = 60000;

    private Executor executor;
    Dao<FlexNaviFile, String> fileDao;
    /**
     * Raised by callbacks on the UI thread and read by the polling loop and getLabel; volatile
     * makes new counts visible to the polling thread, and incrementCompleted synchronizes the
     * increment itself.
     */
    volatile int completedCount;
    private int totalCount;
    private boolean timeoutShown;
    /**
     * Maps each file to its Ion future; a null value marks a slot reserved before the download has
     * started. The map's size is what limits concurrency.
     */
    Map<FlexNaviFile, ResponseFuture<File>> runningDownloads = Collections
        .synchronizedMap(new HashMap<FlexNaviFile, ResponseFuture<File>>());

    @Override
    protected Boolean runUpdate(Void... params) {
        return downloadFiles(params);
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        finish(aBoolean);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        onProgress(values);
    }

    /**
     * Shows progress such as "label 3/12" once three of twelve files have finished, failed or been
     * rejected.
     */
    @Override
    public String getLabel() {
        return String.format(
                "%s %d/%d",
                CoreUtils.getResString(StringResourceIds.progress_update_load_flex_navi_files),
                completedCount, totalCount);
    }

    /**
     * shutdown lets tasks already queued run but accepts no new ones; downloadFiles builds a fresh
     * pool on each run.
     */
    @Override
    protected void finish(Boolean aBoolean) {
        super.finish(aBoolean);
        runningDownloads.clear();
        if (executor instanceof ThreadPoolExecutor) {
            ((ThreadPoolExecutor) executor).shutdown();
        }
        executor = null;
    }

    protected void onProgress(Integer... progress) {
        super.onProgressUpdate(progress);
    }

    private synchronized void incrementCompleted() {
        completedCount++;
    }

    /**
     * Returns true on every path that reaches the end, including SQL errors, cancellation and
     * interruption; those outcomes show only in the log, the alert and unchanged local versions.
     */
    protected Boolean downloadFiles(Void... params) {
        SqliteOpenHelper helper = OpenHelperManager.getHelper(CoreUtils.getAppContext(),
                SqliteOpenHelper.class);
        createExecutor();

        // copy nativeMethods.js file
        try {
            // The asset copy is best effort: an IOException is swallowed so it does not stop the
            // file downloads.
            CoreUtils.copyAssetFile("nativeMethods.js", CoreUtils.getFilesPath()
                    + "/nativeMethods.js", CoreUtils.getAppContext().getAssets(),
                    new byte[1024]);
        } catch (IOException ignored) {
        }

        try {
            fileDao = helper.getDao(FlexNaviFile.class);
            CloseableIterator<FlexNaviFile> iterator = fileDao
                    .iterator(fileDao.queryBuilder().where()
                            .eq("topic", AppSettings.getInstance().selectedTopic)
                            .prepare());

            // try to download files and stop after MAX_CONCURRENT_DOWNLOADS files downloading
            // collect outdated files
            List<FlexNaviFile> filesToLoad = new ArrayList<FlexNaviFile>();
            while (iterator.hasNext()) {
                FlexNaviFile file = iterator.next();
                // A file is fetched only when its local version is below the server version, e.g.
                // local 2 and version 3; equal or higher values are logged and skipped.
                if (file.getLocalVersion() < file.getVersion()) {
                    filesToLoad.add(file);
                } else {
                    Log.i(TAG, "skip file: " + file.getName() + " localVersion: "
                            + file.getLocalVersion() + " version: " + file.getVersion());
                }
            }
            iterator.close();

            // With no outdated files this is 0, both wait loops are skipped and the run ends at
            // once.
            totalCount = filesToLoad.size();
            for (FlexNaviFile file : filesToLoad) {
                // wait for next file download
                long waitStart = System.currentTimeMillis();
                // Polls every 200 ms for a free slot; if none opens within TIMEOUT_MS, the whole
                // run is cancelled.
                while (runningDownloads.size() >= MAX_CONCURRENT_DOWNLOADS) {
                    if (System.currentTimeMillis() - waitStart > TIMEOUT_MS) {
                        throw new UpdateCancelledException();
                    }

                    Log.d(TAG,
                            String.format("waiting for next downloads to start. %d running",
                                    runningDownloads.size()));
                    Thread.sleep(200);
                }

                // The null entry counts toward the cap at once, before the AsyncTask stores the
                // real future, so the next iteration cannot start a sixth download in the
                // meantime.
                runningDownloads.put(file, null); // reserve place
                startDownload(file);
            }

            // wait for completion
            long waitStart = System.currentTimeMillis();
            // Ends when every file is counted or TIMEOUT_MS has passed, e.g. 12 files with 10
            // counted after 60 s leaves 2 outstanding.
            while (totalCount - completedCount > 0
                    && System.currentTimeMillis() - waitStart < TIMEOUT_MS) {
                Log.d(TAG, String.format("waiting for %d downloads. %d running",
                        totalCount - completedCount, runningDownloads.size()));
                Thread.sleep(200);
            }

            // Any entry left, reserved or running, means the wait timed out, so the remaining
            // downloads are cancelled.
            if (!runningDownloads.isEmpty()) {
                throw new UpdateCancelledException();
            }
        } catch (SQLException e) {
            Log.e(TAG, "cannot download flex navi files", e);
        } catch (UpdateCancelledException e) {
            cancelAll();
        } catch (InterruptedException ignored) {
        }

        // Reached after SQL errors, cancellation and interruption as well, so the helper is
        // released on those paths.
        OpenHelperManager.releaseHelper();
        return true;
    }

    private void createExecutor() {
        // bounded queue
        LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<Runnable>(
                MAX_CONCURRENT_DOWNLOADS * 16);
        executor = new ThreadPoolExecutor(MAX_CONCURRENT_DOWNLOADS * 12,
                MAX_CONCURRENT_DOWNLOADS * 16, 10, TimeUnit.SECONDS, queue);
    }

    private void startDownload(final FlexNaviFile file) {
        // A literal '#' is percent-encoded as %23 so it is sent as part of the path instead of
        // being read as a URL fragment.
        final String url = file.getUrl().replaceAll("#", "%23");
        final String name = file.getName();
        final File destination = new File(CoreUtils.getFilesPath() + name);

        // A rejected file still counts as completed and frees its reserved slot; otherwise the
        // completion wait would run until the timeout.
        if (!isInsideFilesPath(destination)) {
            Log.e(TAG, "Cannot download file " + name + " from " + url
                    + ": destination outside of files directory");
            runningDownloads.remove(file);
            incrementCompleted();
            return;
        }

        Log.i(TAG, "download file " + name + " from " + url);

        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                ResponseFuture<File> download = Ion
                        .with(CoreUtils.getAppContext())
                        .load(url)
                        .setTimeout(60000)
                        .write(destination);
                // Replaces the null reservation with the live future so cancelAll can cancel it.
                runningDownloads.put(file, download);

                download.setCallback(new FutureCallback<File>() {

                    @Override
                    public void onCompleted(final Exception ex, File result) {
                        // Each callback's bookkeeping is posted to the UI thread through the
                        // current activity.
                        CoreApplication.getAppComponent().activity().runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                incrementCompleted();
                                runningDownloads.remove(file);

                                // On failure or cancellation the local version stays unchanged, so
                                // the next run picks the file up again.
                                if (ex != null) {
                                    if (ex instanceof CancellationException) {
                                        Log.i(TAG, "Download of file " + name + " from " + url
                                                + " cancelled.");
                                    } else {
                                        Log.e(TAG, "Cannot download file " + name + " from " + url,
                                                ex);
                                    }

                                    showTimeoutDialog();

                                } else {
                                    // update the flex navi file db entry
                                    file.setLocalVersion(file.getVersion());
                                    try {
                                        fileDao.update(file);
                                    } catch (SQLException e) {
                                        Log.e(TAG, "failed to update flex navi file version", e);
                                    }
                                }
                            }

                        });

                    }

                });

                return null;
            }
        }.executeOnExecutor(executor, new Void[0]);

    }

    /**
     * Compares canonical paths, which resolve ".." and symbolic links; the base gets a trailing
     * separator so a sibling such as "files2" does not match a base "files". A name like "../x"
     * therefore counts as outside, as does any path that fails to resolve.
     */
    private static boolean isInsideFilesPath(File target) {
        try {
            String base = new File(CoreUtils.getFilesPath()).getCanonicalPath();
            String path = target.getCanonicalPath();
            return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Shows at most one alert per task instance, on DashboardActivity's instance, however many
     * downloads fail.
     */
    final void showTimeoutDialog() {
        if (!timeoutShown) {
            String title = CoreUtils.getResString(StringResourceIds.file_load_timeout_title);
            String message = CoreUtils.getResString(StringResourceIds.file_load_timeout_message);
            CoreUtils.showAlert(DashboardActivity.getInstance(), title, message,
                    android.R.attr.alertDialogIcon);
            timeoutShown = true;
        }
    }

    private void cancelAll() {
        // Iterates over a copy because callbacks remove entries at the same time; null
        // reservations have no future yet and are skipped.
        for (ResponseFuture<File> download : new HashSet<ResponseFuture<File>>(runningDownloads.values())) {
            if (download != null) {
                download.cancel();
            }
        }

        showTimeoutDialog();
    }
}
