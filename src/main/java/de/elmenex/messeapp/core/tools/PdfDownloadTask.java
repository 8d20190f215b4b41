package de.elmenex.messeapp.core.tools;

import android.os.AsyncTask;
import android.util.Log;

import de.elmenex.messeapp.core.StringResourceIds;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Downloads a PDF for PdfHelper. Parameters: url and target path. Progress goes to the helper's
 * dialog in percent; afterwards the file is opened. The download is written to "<target>.part"
 * and renamed only when complete, so a broken download never counts as cached.
 */
class PdfDownloadTask extends AsyncTask<String, Integer, Boolean> {
	private static final String TAG = "PdfDownloadTask";

	final PdfHelper helper;
	private String targetPath;

	PdfDownloadTask(PdfHelper pdfHelper) {
		helper = pdfHelper;
	}

	@Override
	protected void onPreExecute() {
		if (helper.progressDialog != null) {
			helper.progressDialog.show();
		}
	}

	@Override
	protected Boolean doInBackground(String... params) {
		targetPath = params[1];
		File partFile = new File(targetPath + ".part");
		try {
			URLConnection connection = new URL(params[0]).openConnection();
			int length = connection.getContentLength();
			InputStream in = connection.getInputStream();
			OutputStream out;
			try {
				out = new FileOutputStream(partFile);
			} catch (IOException e) {
				in.close();
				throw e;
			}
			try {
				byte[] buffer = new byte[CoreUtils.BUFFER_SIZE];
				long total = 0;
				int read;
				while ((read = in.read(buffer)) != -1) {
					if (isCancelled()) {
						return false;
					}
					out.write(buffer, 0, read);
					total += read;
					// Without a content length the bar stays at 0.
					if (length > 0) {
						publishProgress((int) (total * 100 / length));
					}
				}
			} finally {
				in.close();
				out.close();
			}
			return partFile.renameTo(new File(targetPath));
		} catch (IOException e) {
			Log.e(TAG, "download of " + params[0] + " failed: " + e);
			return false;
		} finally {
			partFile.delete();
		}
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		if (helper.progressDialog != null) {
			helper.progressDialog.setProgress(values[0]);
		}
	}

	@Override
	protected void onPostExecute(Boolean downloaded) {
		helper.dismissDownloadDialog();
		// A failed download leaves no file, and openPdf then reports it as not found.
		helper.openPdf(helper.activity, targetPath);
	}

	@Override
	protected void onCancelled(Boolean downloaded) {
		helper.dismissDownloadDialog();
		CoreUtils.showShortToastRes(StringResourceIds.download_cancelled);
	}
}
