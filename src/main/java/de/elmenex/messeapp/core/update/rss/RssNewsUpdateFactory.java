/*
 * Builds a ConcurrentRssNewsUpdateTask for one feed each time createTask is called, using the
 * feedId current at that moment. feedId stays -1 until the three-argument constructor or setFeedId
 * sets it. Tasks are created with cancelable false and with this updater as their listener.
 */
package de.elmenex.messeapp.core.update.rss;

import android.app.Activity;

import de.elmenex.messeapp.core.update.ConcurrentContentUpdater;
import de.elmenex.messeapp.core.update.UpdateCallback;
import de.elmenex.messeapp.core.update.UpdateTask;

public class RssNewsUpdateFactory extends ConcurrentContentUpdater {
	int feedId =-1;

	public RssNewsUpdateFactory(Activity activity) {
		super(activity);
	}

	public RssNewsUpdateFactory(UpdateCallback callback, Activity activity, int feedId) {
		super(callback,activity);
		this.feedId = feedId;
	}

	public void setFeedId(int feedId) {
		this.feedId = feedId;
	}

	@Override
	public UpdateTask createTask() {
		return new ConcurrentRssNewsUpdateTask(this, false, this.activity, feedId);
	}

}
