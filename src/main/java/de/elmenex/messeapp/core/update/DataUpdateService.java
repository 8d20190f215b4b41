/*
 * Background service that runs data updates from its own looper thread and reports through an
 * optional ResultReceiver, 0 for success and 1 for failure. onStartCommand stores its extras in
 * fields, builds three chained updaters and posts a message carrying the start id. UpdateHandler
 * reads those fields and runs either the chain or one update per RSS feed id. Unread news that
 * appears during an update can be announced in a notification.
 */
package de.elmenex.messeapp.core.update;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.Process;
import android.os.ResultReceiver;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;

import de.elmenex.messeapp.core.AppSettings;
import de.elmenex.messeapp.core.ColorIds;
import de.elmenex.messeapp.core.CoreApplication;
import de.elmenex.messeapp.core.DrawableIds;
import de.elmenex.messeapp.core.LinkTarget;
import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.activities.DashboardActivity;
import de.elmenex.messeapp.core.activities.MainActivity;
import de.elmenex.messeapp.core.datamigration.DataMigrationManager;
import de.elmenex.messeapp.core.datamigration.DataMigrationMode;
import de.elmenex.messeapp.core.pages.NewsPageItem;
import de.elmenex.messeapp.core.ormlite.SqliteOpenHelper;
import de.elmenex.messeapp.core.ormlite.news.RssNewsEntry;
import de.elmenex.messeapp.core.ormlite.news.RssNewsEntryUserContent;
import de.elmenex.messeapp.core.tools.CoreUtils;
import de.elmenex.messeapp.core.update.concurrent.UpdateTaskFactory;
import de.elmenex.messeapp.core.update.navigation.NavigationUpdater;
import de.elmenex.messeapp.core.update.sponsor.SponsorUpdater;

import java.sql.SQLException;
import java.util.AbstractMap;
import java.util.HashSet;
import java.util.Set;

/**
 * 
 * Background service which runs full database updates, too.
 * 
 */
public class DataUpdateService extends Service {
	static final String TAG = DataUpdateService.class.getSimpleName();

    public static final String EXTRA_IN_APP_CONTEXT = "inAppContext";
	public static final String EXTRA_SHOW_NOTIFICATION = "showNotification";
	public static final String EXTRA_RSS_FEED_ID = "rssFeedId";
	public static final String EXTRA_RESULT_RECEIVER = "resultReceiver";

	/**
	 * Handed to each updater built here and in UpdateHandler; null for InAppContext.NO.
	 */
	Activity activity;
	/**
	 * Chain order is allUpdater, then fullUpdater, then rssNewsUpdater; each callback set in
	 * createUpdaters starts the next one.
	 */
	ConcurrentContentUpdater allUpdater;
	NavigationUpdater fullUpdater;
	boolean showNotification;
	SponsorUpdater rssNewsUpdater;
	/**
	 * feedCount starts at the number of feed ids; UpdateHandler decrements it under a lock on this
	 * service.
	 */
	int[] feedIds;
	int feedCount;
	ResultReceiver resultReceiver;
	/**
	 * Combined success of the chain: the first callback sets it, the second ANDs in its result,
	 * the last reads it.
	 */
	boolean allSucceeded;

    private SqliteOpenHelper dbHelper;
    private Dao<RssNewsEntry, String> newsDao;
    /**
     * Snapshot of the selected topic's news taken before a feed update, for notifyNewNews to
     * compare against.
     */
    private Set<RssNewsEntry> knownNews;

	@Override
	public void onCreate() {
		Log.i(TAG, "service created");
        // Each getHelper here is balanced by releaseHelper in onDestroy, as OrmLite counts helper
        // users.
        dbHelper = OpenHelperManager.getHelper(this, SqliteOpenHelper.class);
        try {
            newsDao = dbHelper.getDao(RssNewsEntry.class);
        } catch (SQLException e) {
            Log.e(TAG, "failed to get dao for rss news", e);
        }

		// Updates are started from this background thread, one message at a time, rather than from
		// the main thread.
		HandlerThread thread = new HandlerThread("ServiceStartArguments", Process.THREAD_PRIORITY_BACKGROUND);
		thread.start();
		updateHandler = new UpdateHandler(this, thread.getLooper());
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		Log.i(TAG, "service destroyed");
        OpenHelperManager.releaseHelper();
		updateHandler.getLooper().quit();
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		resultReceiver = intent.getParcelableExtra(EXTRA_RESULT_RECEIVER);
        InAppContext inAppContext = (InAppContext) intent.getSerializableExtra(EXTRA_IN_APP_CONTEXT);
        // A missing extra behaves like DASHBOARD.
        if (inAppContext == null) {
            activity = DashboardActivity.getInstance();
        } else {
            switch (inAppContext) {
                case DASHBOARD:
                    activity = DashboardActivity.getInstance();
                    break;
                case MAIN:
                    activity = MainActivity.getInstance();
                    break;
                case NO:
                    activity = null;
                    break;
            }
        }

		showNotification = intent.getBooleanExtra(EXTRA_SHOW_NOTIFICATION, false);
		feedIds = intent.getIntArrayExtra(EXTRA_RSS_FEED_ID);
		feedCount = feedIds == null ? 0 : feedIds.length;

		// Updaters must exist before the message is sent, since the handler starts them; startId
		// is captured for stopSelf.
		createUpdaters(startId);

		Message msg = updateHandler.obtainMessage();
		msg.arg1 = startId;
		updateHandler.sendMessage(msg);

		// START_NOT_STICKY: if the process is killed, the system does not restart the service
		// without a new start intent.
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	private void createUpdaters(final int startId) {
		// First step: records its result and starts fullUpdater whether or not it succeeded. On
		// success the AFTER_FULL_UPDATE migrations run only when the preference is already false,
		// so the first successful full update skips them and clears the flag, and later successes
		// run them.
		allUpdater = new UpdateTaskFactory(new UpdateCallback() {
			@Override
			public void onComplete(boolean success) {
				allSucceeded = success;
				fullUpdater.startUpdate();
                if (success) {
                    if (!CoreUtils.getPreferences().getBoolean("IS_INITIAL_DB_UPDATE", true)) {
                        DataMigrationManager.getInstance().runTasksForMode(DataMigrationMode.AFTER_FULL_UPDATE);
                    }
                    CoreUtils.getPreferences().edit().putBoolean("IS_INITIAL_DB_UPDATE", false).apply();
                }
			}
		}, activity);

		fullUpdater = new NavigationUpdater(new UpdateCallback() {

			@Override
			public void onComplete(boolean success) {
				// One failure anywhere in the chain makes the final result fail.
				allSucceeded &= success;
				rssNewsUpdater.startUpdate();
			}
		}, activity);

		rssNewsUpdater = new SponsorUpdater(new UpdateCallback() {

			@Override
			public void onComplete(boolean success) {
				if (resultReceiver != null) {
					// Sends 0 only when all three steps succeeded, otherwise 1.
					resultReceiver.send(allSucceeded && success ? 0 : 1, null);
				}
				// stopSelf(startId) stops the service only if no newer start command has arrived
				// since.
				stopSelf(startId);
			}
		}, activity);
	}

	final void loadKnownNews() {
		try {
			PreparedQuery<RssNewsEntry> query = newsDao.queryBuilder().where().eq("topic", AppSettings.getInstance().selectedTopic).prepare();
			knownNews = new HashSet<RssNewsEntry>(newsDao.query(query));
		} catch (SQLException e) {
			Log.e(TAG, "failed to get news entries from db", e);
		}
	}
	
	/**
	 * A feed id matching the id configured for the YouTube URL resource triggers the YouTube
	 * migrations; any other feed triggers the RSS news ones.
	 */
	final void runMigrationAfterUpdate(int feedId) {
		if (feedId == AppSettings.getInstance().getIdForResource(StringResourceIds.url_youtube)) {
			DataMigrationManager.getInstance().runTasksForMode(DataMigrationMode.AFTER_YOUTUBE_UPDATE);
		} else {
			DataMigrationManager.getInstance().runTasksForMode(DataMigrationMode.AFTER_RSS_NEWS_UPDATE);			
		}
	}

	/**
	 * Joins the selected topic's news with user content rows where isRead is false, then removes
	 * entries in the earlier snapshot. Example: snapshot {A, B}, unread after update {B, C}, so
	 * only C is announced.
	 */
	final void notifyNewNews() {
		try {
			Dao<RssNewsEntryUserContent, ?> userDao = dbHelper.getDao(RssNewsEntryUserContent.class);
			
			QueryBuilder<RssNewsEntry, String> builder = newsDao.queryBuilder();
			QueryBuilder<RssNewsEntryUserContent, ?> userBuilder = userDao.queryBuilder();

			builder.where().eq("topic", AppSettings.getInstance().selectedTopic);
			userBuilder.where().eq("isRead", false);

			Set<RssNewsEntry> newNews = new HashSet<RssNewsEntry>(newsDao.query(builder.join(userBuilder).prepare()));
			newNews.removeAll(knownNews);
			
			if (!newNews.isEmpty()) {
				showNewsNotification(newNews);
			}
		} catch (SQLException e) {
			Log.e(TAG, "failed to get news entries from db", e);
		}
	}

	/**
	 * One new entry shows its title; two or more show the count through the text template.
	 */
	private void showNewsNotification(Set<RssNewsEntry> newNews) {
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);

		// Set small icon for status bar
		mBuilder.setSmallIcon(DrawableIds.ic_notification);

		// Set title
		mBuilder.setContentTitle(CoreUtils.getResString(StringResourceIds.news_notification_header));
		
		if (newNews.size() == 1) {
			mBuilder.setContentText(newNews.iterator().next().getTitle());
		} else {
			mBuilder.setContentText(String.format(CoreUtils.getResString(StringResourceIds.news_notification_text_template), newNews.size()));
		}

		mBuilder.setColor(CoreUtils.getResColor(ColorIds.notification_bg));
		
		Intent resultIntent = new Intent(this, ((CoreApplication) getApplication()).getMainActivityClass());
		// Needed to start an activity from a service context.
		resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The main activity opens the page of its "pageLink" extra: here the news list.
		resultIntent.putExtra("pageLink", new AbstractMap.SimpleEntry<LinkTarget, String>(LinkTarget.PAGEITEM, NewsPageItem.NEWS_PAGE_ID));

		PendingIntent resultPendingIntent = 
		    PendingIntent.getActivity(
		    this,
		    0,
		    resultIntent,
		    0
		);
		mBuilder.setContentIntent(resultPendingIntent);
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		Notification notification = mBuilder.build();
		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		// Fixed id 0, so a newer news notification replaces the previous one.
		notificationManager.notify(0, notification);
	}
	
	private UpdateHandler updateHandler;
}
