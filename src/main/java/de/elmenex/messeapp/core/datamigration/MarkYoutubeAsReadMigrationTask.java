/*
 * Sets isRead on the user-content rows of every news entry from the YouTube feed. It runs after a
 * YouTube update, but only while the stored version is below 40001.
 */
package de.elmenex.messeapp.core.datamigration;

import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.table.DatabaseTable;

import de.elmenex.messeapp.core.AppSettings;
import de.elmenex.messeapp.core.CoreApplication;
import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.ormlite.news.RssNewsEntry;
import de.elmenex.messeapp.core.ormlite.news.RssNewsEntryUserContent;

import java.sql.SQLException;
import java.util.Locale;

public class MarkYoutubeAsReadMigrationTask extends DataMigrationTask{
	public MarkYoutubeAsReadMigrationTask(CoreApplication application) {
		super(application);
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			// The feed id is looked up from the YouTube URL resource, and the subquery matches
			// entries by this id.
			int youtubeSourceId = AppSettings.getInstance().getIdForResource(StringResourceIds.url_youtube);

			Dao<RssNewsEntry, Integer> rssNewsEntryDao = sqliteOpenHelper.getDao(RssNewsEntry.class);
			// The table names come from the @DatabaseTable annotations, so the raw SQL follows the
			// entity mapping.
			String tableNameRssFeedEntry = RssNewsEntry.class.getAnnotation(DatabaseTable.class).tableName();
			String tableNameRssFeedEntryUserContent = RssNewsEntryUserContent.class.getAnnotation(DatabaseTable.class).tableName();

			// User-content rows whose id is among the ids of the YouTube feed's entries get isRead
			// = 1. Locale.US keeps the %d digits in ASCII.
			String sql = String.format(Locale.US, "UPDATE %s SET %s = 1 WHERE id IN (SELECT id FROM %s WHERE %s = %d)", tableNameRssFeedEntryUserContent, "isRead", tableNameRssFeedEntry, "feedId", youtubeSourceId);
			rssNewsEntryDao.updateRaw(sql);
		} catch (SQLException e) {
			// A failure is only logged. The task still completes and is marked finished, so it is
			// not run again.
			Log.e("YoutubeMigrationTask", "failed to migrate youtube data", e);
		}

		return null;
	}

	@Override
	public DataMigrationMode getDataMigrationMode() {
		return DataMigrationMode.AFTER_YOUTUBE_UPDATE;
	}

	@Override
	public int getTargetAppcoreVersion() {
		return 40001;
	}
}
