/*
 * Task graph node that loads one feed url into the database. The sourceType given at construction
 * picks the parser: a YouTube playlist, a Vimeo playlist or, for any other value, an RSS feed.
 * Each parser shares one open helper, which is released after parsing.
 */
package de.elmenex.messeapp.core.update.download;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import de.elmenex.messeapp.core.AppSettings;
import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.ormlite.SqliteOpenHelper;
import de.elmenex.messeapp.core.tools.CoreUtils;
import de.elmenex.messeapp.core.update.taskgraph.TaskGraphNode;
import de.elmenex.messeapp.core.update.rss.RssNewsParser;
import de.elmenex.messeapp.core.update.feed.VimeoPlaylistParser;
import de.elmenex.messeapp.core.update.feed.YoutubePlaylistParser;

public class UpdateRssNewsNode extends TaskGraphNode {

	/**
	 * Compared against the ids that AppSettings maps to the url_youtube and url_vimeo resources;
	 * any other value is passed through to the RSS parser unchanged.
	 */
	int		sourceType;
	String	url;

	public UpdateRssNewsNode( int sourceType, String url ) {
		super();
		this.sourceType = sourceType;
		this.url = url;
	}

	@Override
	protected Boolean runUpdate(Void... params) {
		SqliteOpenHelper dbHelper = OpenHelperManager.getHelper(CoreUtils.getAppContext(),
				SqliteOpenHelper.class);

		boolean success;

		// Checked in this order, so a sourceType equal to the url_youtube id goes to
		// YoutubePlaylistParser even if it also matched the Vimeo id; everything else falls
		// through to RssNewsParser.
		if (sourceType == AppSettings.getInstance().getIdForResource(StringResourceIds.url_youtube)) {
			success = YoutubePlaylistParser.parse(dbHelper, this, url);
		} else if (sourceType == AppSettings.getInstance().getIdForResource(StringResourceIds.url_vimeo)) {
			success = VimeoPlaylistParser.parse(dbHelper, this, url);
		} else {
			success = RssNewsParser.parseFeed(dbHelper, sourceType, this, url);
		}
		OpenHelperManager.releaseHelper();

		return success;
	}

	@Override
	public String getLabel() {
		return CoreUtils.getResString(StringResourceIds.progress_update_rssnews);
	}
}
