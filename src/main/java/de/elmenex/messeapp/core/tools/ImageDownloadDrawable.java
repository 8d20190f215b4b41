package de.elmenex.messeapp.core.tools;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import java.lang.ref.WeakReference;

/**
 * Transparent placeholder shown while an image loads. It carries its download task, so
 * WebImageCache can find the task through the ImageView.
 */
class ImageDownloadDrawable extends ColorDrawable {
	private final WeakReference<ImageDownloadTask> taskReference;

	ImageDownloadDrawable(ImageDownloadTask task) {
		super(Color.TRANSPARENT);
		taskReference = new WeakReference<ImageDownloadTask>(task);
	}

	ImageDownloadTask getTask() {
		return taskReference.get();
	}
}
