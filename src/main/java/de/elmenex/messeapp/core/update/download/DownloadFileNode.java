/*
 * Downloads one configured web resource over HTTP into a folder under the app's files path, as one
 * node of the update task graph. The constructor resolves the topic and environment placeholders
 * once, so the request target is fixed when the node is built. runUpdate then creates the folder,
 * streams the response to disk in buffer-sized chunks and checks for cancellation between chunks.
 * Subclasses supply the url, folder, file name and progress label.
 */
package de.elmenex.messeapp.core.update.download;

import android.util.Log;

import okhttp3.Request;

import de.elmenex.messeapp.core.AppSettings;
import de.elmenex.messeapp.core.tools.CoreUtils;
import de.elmenex.messeapp.core.tools.FileDownloader;
import de.elmenex.messeapp.core.update.taskgraph.TaskGraphNode;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public abstract class DownloadFileNode extends TaskGraphNode {

    private static final String TAG = "DownloadFileNode";

    /**
     * Fields are package-private; url already holds the placeholder-resolved value set by the
     * constructor.
     */
    String  url;
    String  folder;
    String  title;
    String  fileName;

    public DownloadFileNode( String url, String folder, String fileName, String title) {
        super();
        this.url = resolveUrl(url);
        this.folder = folder;
        this.title = title;
        this.fileName = fileName;
        Log.d(TAG, fileName + " - url: " + this.url);
    }

    // fills in the topic and environment placeholders of the configured url
    private String resolveUrl(String url) {
        // String.replace swaps every occurrence, so "{$topic}/events.xml" with selectedTopic
        // "fair" becomes "fair/events.xml"; both settings are read at construction, not at
        // download time.
        return url.replace("{$topic}", AppSettings.getInstance().selectedTopic).replace("{$environmentKind}", AppSettings.getInstance().environmentName);
    }

    @Override
    public String getLabel() {
        return title;
    }

    @Override
    protected Boolean runUpdate(Void... overwriteFiles) {
        boolean success = false;

        // A null, empty or whitespace-only url skips the download entirely and the node reports
        // false.
        if (url != null && !url.trim().equals("")) {
            createDirectory();

            BufferedInputStream bis = null;
            BufferedOutputStream bos = null;

            // folder and fileName are relative; the full target is files path + folder + "/" +
            // fileName, the same form the subclasses' filePath methods build.
            String filePath = folder + "/" + fileName;

            try {
                bis = new BufferedInputStream(FileDownloader.openStream(new Request.Builder().get().url(url).build()));
                // Opening the FileOutputStream truncates any existing file, and nothing here
                // removes it on failure, so after an error or cancel the file may hold only part
                // of the data.
                OutputStream fos = new FileOutputStream(CoreUtils.getFilesPath() + filePath);
                bos = new BufferedOutputStream(fos);

                byte[] data = new byte[CoreUtils.BUFFER_SIZE];
                int x;
                while ((x = bis.read(data)) != -1) {
                    // Cancellation is checked once per chunk; throwing leaves the loop with
                    // success still false and lands in the cancel handler below.
                    if (this.isCancelled()) throw new UpdateCancelledException();
                    fos.write(data, 0, x);
                }
                // Only reached after read returns -1, so true means the whole response body was
                // written.
                success = true;
            } catch (IOException e) {
                Log.w(TAG, "failed to download " + url + ": " + e.getLocalizedMessage());
            } catch (UpdateCancelledException e) {
                Log.d(TAG, "File download canceled: " + url + ": " + e.getLocalizedMessage());
            } finally {
                // Runs on every path, including IOException and cancellation, so both streams get
                // a close attempt.
                try {
                    if (bis != null) {
                        bis.close();
                    }
                    if (bos != null) {
                        bos.close();
                    }
                } catch (IOException ioe) {
                    Log.w(TAG, "failed close Streams: " + ioe.getLocalizedMessage());
                }
            }
        } else {
            Log.w(TAG, "url not set!");
        }

        return success;
    }

    /**
     * mkdir creates one directory level only, so folder must sit directly under the files path or
     * its parents must already exist.
     */
    private void createDirectory() {
        File folderPath = new File(CoreUtils.getFilesPath() + folder);

        if (!folderPath.exists()) {
            folderPath.mkdir();
        }

    }

}
