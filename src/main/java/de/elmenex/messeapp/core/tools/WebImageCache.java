/*
 * Keeps bitmaps keyed by URL in a static map of soft references, and puts either a cached bitmap
 * or a pending download into an ImageView. Every load resets a five-minute timer that empties the
 * map. On a download, the view gets an ImageDownloadDrawable holding a new ImageDownloadTask. That
 * drawable is how a later request for the same view finds the running download and then keeps or
 * cancels it.
 */
package de.elmenex.messeapp.core.tools;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.widget.ImageView;

import java.lang.ref.SoftReference;
import java.util.concurrent.ConcurrentHashMap;

public class WebImageCache {
    private static final String TAG = "WebImageCache";
    private static final int INITIAL_CAPACITY = 20;
    private static final int CLEAR_DELAY_MS = 5 * 60 * 1000; // 5 Minuten

    private static WebImageCache instance = null;
    /**
     * Soft references let the garbage collector drop bitmaps under memory pressure. The map is
     * static with package access, so classes in this package can reach it directly.
     */
    final static ConcurrentHashMap<String, SoftReference<Bitmap>> bitmapCache = new ConcurrentHashMap<>(INITIAL_CAPACITY);

    /**
     * Created without a looper argument, so it posts to the looper of the thread that first calls
     * getInstance.
     */
    private final Handler handler = new Handler();
    private final Runnable clearCacheTask = new Runnable() {
        @Override
        public void run() {
            clearCache();
        }
    };

    private WebImageCache() {
    }

    public static synchronized WebImageCache getInstance() {
        if (instance == null) {
            instance = new WebImageCache();
        }
        return instance;
    }

    public void loadImage(String url, ImageView imageView, int width, int heigth) {
        loadImageWithOptions(url, imageView, null, width, heigth, false);
    }

    public void loadImage(String url, ImageView imageView) {
        loadImage(url, imageView, true);
    }

    /**
     * With addToCach true, which the two-argument overload passes, a cached bitmap is bypassed and
     * a download starts.
     */
    public void loadImage(String url, ImageView imageView, boolean addToCach) {
        loadImageWithOptions(url, imageView, null, -1, -1, addToCach);
    }

    public void loadImageWithOptions(String url, ImageView imageView, String fallbackUrl, int width, int height, boolean addToCach) {
        if (url == null || imageView == null) {
            return;
        }

        scheduleCacheClear();

        final Bitmap bitmap = getCachedBitmap(url);
        // A cached bitmap is shown only when addToCach is false. shouldStartLoad runs first to
        // cancel any download of a different URL still attached to the view.
        if (bitmap != null && !addToCach) {
            shouldStartLoad(url, imageView);
            imageView.setImageBitmap(bitmap);
        } else {
            startLoading(url, imageView, fallbackUrl, width, height);
        }
    }

    private void startLoading(String url, ImageView imageView, String fallbackUrl, int width, int height) {
        if (url == null) {
            // Ohne url wird das Image geleert
            imageView.setImageDrawable(null);
        } else if (shouldStartLoad(url, imageView)) {
            ImageDownloadTask task = new ImageDownloadTask(this, imageView);
            ImageDownloadDrawable imageDownloadDrawable = new ImageDownloadDrawable(task);
            imageView.setImageDrawable(imageDownloadDrawable);
            // -1 for both means no target size. Otherwise a size of 200 by 100 runs the task with
            // (url, fallbackUrl, "200", "100").
            if (width == -1 && height == -1) {
                task.execute(url, fallbackUrl);
            } else {
                task.execute(url, fallbackUrl, width + "", height + "");
            }
        }
    }

    public void clearCache() {
        bitmapCache.clear();
    }

    private void scheduleCacheClear() {
        // Removing first keeps at most one clear pending, so the cache empties five minutes after
        // the latest load.
        handler.removeCallbacks(clearCacheTask);
        handler.postDelayed(clearCacheTask, CLEAR_DELAY_MS);
    }

    /**
     * Returns false only when the view's pending task already loads the same URL.
     */
    private static boolean shouldStartLoad(String url, ImageView imageView) {
        final ImageDownloadTask urlTask = getLoadingTask(imageView);
        if (urlTask != null) {
            final String urlTaskUrl = urlTask.url;
            if (urlTaskUrl != null && urlTaskUrl.equals(url)) {
                // gleiche Ressource wird bereits geladen
                return false;
            } else {
                // andere Ressource: laufenden Download abbrechen
                urlTask.cancel(true);
            }
        }

        return true;
    }

    static ImageDownloadTask getLoadingTask(ImageView imageView) {
        if (imageView != null) {
            final Drawable drawable = imageView.getDrawable();
            if (drawable instanceof ImageDownloadDrawable) {
                return ((ImageDownloadDrawable) drawable).getTask();
            }
        }

        return null;
    }

    private Bitmap getCachedBitmap(String url) {
        final SoftReference<Bitmap> ref = bitmapCache.get(url);
        if (ref != null) {
            final Bitmap cached = ref.get();
            if (cached != null) {
                return cached;
            } else {
                // Drops entries whose bitmap was collected, so the map keeps no empty references.
                bitmapCache.remove(url);
            }
        }
        return null;
    }
}
