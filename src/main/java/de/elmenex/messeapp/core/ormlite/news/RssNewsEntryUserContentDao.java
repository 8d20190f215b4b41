/*
 * Data-access class for RssNewsEntryUserContent. While the preference IS_INITIAL_DB_UPDATE is true
 * or absent, it marks user content for old news as read before inserting it. The age cutoff is
 * computed once in the constructor and reused for every create call.
 */
package de.elmenex.messeapp.core.ormlite.news;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import de.elmenex.messeapp.core.AppSettings;
import de.elmenex.messeapp.core.tools.CoreUtils;
import de.elmenex.module.android.data.usercontent.AbstractUserContentDao;

import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;

public class RssNewsEntryUserContentDao extends AbstractUserContentDao<RssNewsEntryUserContent> {
	
	private Date unreadNewsLimitDate;
	
	public RssNewsEntryUserContentDao(ConnectionSource connectionSource, DatabaseTableConfig<RssNewsEntryUserContent> tableConfig) throws SQLException {
		super(connectionSource, tableConfig);
		
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date());
		// The cutoff is now minus maxColumns days and stays fixed after construction. For example,
		// with maxColumns 7 and the DAO built on day 10, items published before day 3 count as
		// old.
		calendar.add(Calendar.DATE, -AppSettings.getInstance().maxColumns);
		unreadNewsLimitDate = calendar.getTime();
	}
	
	@Override
	public int create(RssNewsEntryUserContent newsEntry) throws SQLException {
		
		// during the initial database update, old news are stored as already read
		if (CoreUtils.getPreferences().getBoolean("IS_INITIAL_DB_UPDATE", true)) {
			
			markOldNewsAsRead(newsEntry);
		}
		return super.create(newsEntry);
	}
	
	private void markOldNewsAsRead(RssNewsEntryUserContent newsEntry) {
		
		// The related entry and its publication date must be set. Otherwise this throws
		// NullPointerException and the insert is never reached.
		if (newsEntry.getRelatedObject().getPublicationDate().before(unreadNewsLimitDate)) {
			
			newsEntry.setIsRead(true);
		}
	}
}
