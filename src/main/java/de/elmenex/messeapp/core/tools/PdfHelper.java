package de.elmenex.messeapp.core.tools;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import de.elmenex.messeapp.core.StringResourceIds;

import java.io.File;
import java.io.IOException;

/**
 * Helper-Klasse für das Anzeigen von PDFs. Lädt zuerste eine PDF in den Cache,
 * bevor sie mit dem hoffentlich installierten PDF-Viewer geöffnet wird. Das
 * Muster des Singletons wird hierbei verwendet.
 * 
 */
public class PdfHelper {

	/** Tag für logcat */
	private static final String TAG = "PdfHelper";

	/**
	 * Statische Instanz des Singletons. Nur für Singleton-Implementierung
	 * notwendig
	 */
	private static PdfHelper instance = null;

	/** {@link ProgressDialog} für den Downloadfortschritt */
	ProgressDialog progressDialog;

	/** {@link PdfDownloadTask} */
	PdfDownloadTask downloadTask;

	/** {@link Activity} */
	Activity activity;
	
	/**
	 * Privater Konstruktor für den Singleton.
	 */
	private PdfHelper() {
	}

	/**
	 * Gib die Instanz des Singleton zurück. <br>
	 * Diese Funktion ist synchronisiert, um Nebenläufigkeitsprobleme zu
	 * verhindern wenn aus mehren Threads dieser Singleton verwendent wird.
	 * 
	 * @return die Instanz des Singletons sobald diese existiert
	 */
	public synchronized static PdfHelper getInstance() {
		// Created on first use. synchronized stops two threads from creating two instances.
		if (instance == null) {
			instance = new PdfHelper();
		}
		return instance;
	}

	/**
	 * Zeigt den ProgressDialog zum PDF-Download an.
	 * @param activity zu dieser {@link Activity} soll der Dialog gehören
	 */
	private void showDownloadDialog(Activity activity) {
		// Any older dialog is closed first, so only one download dialog exists at a time.
		dismissDownloadDialog();

		this.activity = activity;

		// show progress dialog
		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage(CoreUtils.getResString(StringResourceIds.downloading_pdf));
		progressDialog.setIndeterminate(false);
		// Download progress is reported on a 0–100 scale.
		progressDialog.setMax(100);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setCancelable(true);
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				// Cancelling the dialog also cancels the running task, with interruption allowed.
				if (downloadTask != null) {
					downloadTask.cancel(true);
				}
			}
		});
	}

	/**
	 * Breite den ProgressDialog ab, der gerade angezeigt wird.
	 */
	final void dismissDownloadDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * Öffne eine PDF in einem ensprechende Anwendung (PDF-Viewer).
	 * @param activity zu dieser {@link Activity} gehört die Anfrage
	 * @param path Pfad zur PDF-Datei
	 */
	public void openPdf(Activity activity, String path) {
		File pdfFile = new File(path);
		if (!pdfFile.exists()) {
			CoreUtils.showShortToast(CoreUtils.getResString(StringResourceIds.pdf_file_not_found) + path);
			return;
		}
		Uri uri = Uri.fromFile(pdfFile);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(uri, "application/pdf");
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

		try {
			CoreUtils.startIntentOnUiThread(intent);
		} catch (ActivityNotFoundException e) {
			CoreUtils.showShortToast(CoreUtils.getResString(StringResourceIds.no_pdf_viewer_installed));
		}
	}

	public void clearCache(Activity activity) {
		File cacheDir = activity.getExternalCacheDir();
		if (cacheDir != null) {
			// Deletes every file directly inside the external cache, not only PDFs. Subfolders
			// that are not empty remain.
			for (File f : cacheDir.listFiles()) {
				f.delete();
			}
		}
	}

	/**
	 * Lade die PDF-Datei mit der gegebenen URL herunter und zeige an.
	 * @param activity diese {@link Activity} soll Eigentümer des Downloads sein
	 * @param url URL, von welcher die PDF-Datei geladen wird
	 */
	public void downloadOrOpenPdf(Activity activity, String url) throws IOException  {

		// Trimmed first so the cache name and the download URL agree.
		url = url.trim();
		
		// Replace all unwanted characters from Filename in Cache
		String filename_raw = url;
		// The whole URL becomes the cache file name, so each URL maps to one cached file and a
		// repeat request opens that file.
		String filename = CoreUtils.sanitizeFileName(filename_raw);

		File cacheDir = activity.getExternalCacheDir();
		if (cacheDir == null) {
			// e.g. no sd card
            throw new IOException(CoreUtils.getResString(StringResourceIds.no_external_storage));
		}

		String cachePath = cacheDir.getAbsolutePath();
		if (!cachePath.endsWith("/"))
			cachePath += "/";
		cachePath += filename;
		File dest = new File(cachePath);

		// check if it's already downloaded
		if (dest.canRead()) {
			openPdf(activity, cachePath);
			return;
		}

		showDownloadDialog(activity);

		downloadTask = new PdfDownloadTask(this);
		// The task gets the source URL and the target path. It runs asynchronously, so this method
		// returns before the download ends.
		downloadTask.execute(url, cachePath);
	}


	/**
	 * Same as downloadOrOpenPdf, but an IOException is logged instead of thrown.
	 */
	public static void openEmbeddedPdf(Activity activity, String url){
		try {
			PdfHelper.getInstance().downloadOrOpenPdf(activity, url);
		} catch (IOException e) {
			Log.e(TAG, "Error downloading embedded PDF (" + url + "):" + e.getLocalizedMessage());
		}
	}
}
