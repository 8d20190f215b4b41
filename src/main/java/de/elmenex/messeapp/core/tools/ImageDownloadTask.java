package de.elmenex.messeapp.core.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.net.URL;

/**
 * Loads one image for WebImageCache. Parameters: url, fallback url (may be null) and optionally
 * width and height as strings, which shrink the bitmap by a power of two while it stays at least
 * that large. The fallback is tried when the url gives no image.
 */
class ImageDownloadTask extends AsyncTask<String, Void, Bitmap> {
	private static final String TAG = "ImageDownloadTask";

	private static final int BUFFER_SIZE = 4096;

	private final WeakReference<ImageView> imageViewReference;
	String url;

	/**
	 * Loaded bitmaps go into the cache's static map, so the cache itself is not kept.
	 */
	ImageDownloadTask(WebImageCache cache, ImageView imageView) {
		imageViewReference = new WeakReference<ImageView>(imageView);
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		url = params[0];
		int width = params.length > 3 ? Integer.parseInt(params[2]) : -1;
		int height = params.length > 3 ? Integer.parseInt(params[3]) : -1;

		Bitmap bitmap = download(url, width, height);
		if (bitmap == null && params[1] != null && !isCancelled()) {
			bitmap = download(params[1], width, height);
		}
		return bitmap;
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		if (bitmap == null) {
			return;
		}
		WebImageCache.bitmapCache.put(url, new SoftReference<Bitmap>(bitmap));

		// The view may meanwhile wait for another url; then its own task sets it.
		ImageView imageView = imageViewReference.get();
		if (imageView != null && WebImageCache.getLoadingTask(imageView) == this) {
			imageView.setImageBitmap(bitmap);
		}
	}

	private Bitmap download(String imageUrl, int width, int height) {
		try {
			byte[] data = readAll(new URL(imageUrl).openStream());

			BitmapFactory.Options options = new BitmapFactory.Options();
			if (width > 0 && height > 0) {
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeByteArray(data, 0, data.length, options);
				int sampleSize = 1;
				while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
					sampleSize *= 2;
				}
				options = new BitmapFactory.Options();
				options.inSampleSize = sampleSize;
			}
			return BitmapFactory.decodeByteArray(data, 0, data.length, options);
		} catch (IOException e) {
			Log.w(TAG, "failed to load image " + imageUrl + ": " + e);
			return null;
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[BUFFER_SIZE];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}
}
