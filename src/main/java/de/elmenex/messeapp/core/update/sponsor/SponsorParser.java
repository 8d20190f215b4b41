/*
 * Reads a sponsor XML feed from a file and stores its graphics as SponsorImage rows and its
 * bindings as Sponsor rows, all inside one database transaction. readSponsorsFromFile is the entry
 * point: it builds a parser, opens the file and reports any exception as false. The graphics
 * section is read first, which also records the base URL used for every image URL, and the
 * bindings section is read after it. The owning task is checked between elements, and a
 * cancellation throws UpdateCancelledException, which rolls the transaction back.
 */
package de.elmenex.messeapp.core.update.sponsor;

import android.os.AsyncTask;
import android.util.Log;

import com.j256.ormlite.misc.TransactionManager;

import de.elmenex.messeapp.core.ormlite.SqliteOpenHelper;
import de.elmenex.messeapp.core.ormlite.sponsor.Sponsor;
import de.elmenex.messeapp.core.ormlite.sponsor.SponsorImage;
import de.elmenex.messeapp.core.tools.CoreUtils;
import de.elmenex.messeapp.core.update.XmlFeedParser;
import de.elmenex.messeapp.core.update.taskgraph.TaskGraphNode;
import de.elmenex.messeapp.core.update.download.UpdateCancelledException;
import de.elmenex.module.android.database.DataSource;
import de.elmenex.module.android.database.DbHelper;
import de.elmenex.module.android.database.DbHelperBuilder;

import java.io.IOException;
import java.io.Reader;
import java.util.concurrent.Callable;

import org.xmlpull.v1.XmlPullParserException;

public class SponsorParser extends XmlFeedParser {
	final static String TAG = "SponsorParser";
	public static final String SPONSOR = "Sponsor";
	
	// attributes on tags and elements
	private static final String ATTR_VERSION = "version";
	private static final String ATTR_IMAGE = "image";
	private static final String ATTR_TARGET_PARAM = "targetParam";
	private static final String ATTR_TARGET = "target";
	private static final String ATTR_GRAPHIC_ID = "graphicId";
	private static final String ATTR_SPONSOR_PLACE_ID = "sponsorPlaceId";
	private static final String ATTR_BINDING_ID = "id";
	private static final String ATTR_BASE_URL = "baseUrl";
	private static final String ATTR_ID = "id";

	// elements
	private static final String TAG_BINDING = "sponsorBinding";
	private static final String TAG_BINDINGS = "sponsorBindings";
	private static final String TAG_GRAPHIC = "sponsorGraphic";
	private static final String TAG_GRAPHICS = "sponsorGraphics";

	private static final boolean DEBUG = false;
	DbHelper<Sponsor> sponsorDao;
	DbHelper<SponsorImage> sponsorImageDao;
	private String baseUrl;
	/**
	 * The owning update task, checked for cancellation between elements; when null, parsing is
	 * never cancelled.
	 */
	private AsyncTask task;

	private SponsorParser(SqliteOpenHelper helper, AsyncTask updateTask) {
		super(helper);
		baseUrl = null;
		this.task = updateTask;

		sponsorDao = DbHelperBuilder.of(Sponsor.class).asDataSourceBuilder()
				.withDataSource(DataSource.WEBSERVICE).withOpenHelper(helper).build();

		sponsorImageDao = DbHelperBuilder.of(SponsorImage.class).asDataSourceBuilder()
				.withDataSource(DataSource.WEBSERVICE).withOpenHelper(helper).build();
	}

	/**
	 * Any failure while opening, parsing or saving, including a cancellation, is logged and turned
	 * into false; true means the whole feed was read and its transaction committed.
	 */
	public static boolean readSponsorsFromFile(SqliteOpenHelper helper, TaskGraphNode task, String filename) {
		SponsorParser parser = new SponsorParser(helper, task);
		try {
			Reader s = XmlFeedParser.openReader(filename);
			parser.readSponsors(s);
			return true;
		} catch (Exception e) {
			Log.e(TAG, "readSponsorsFromFile: " + e);
			return false;
		}

	}

	public String getBaseUrl() {
		return this.baseUrl;
	}

	private void readSponsors(Reader is) throws Exception {
		initParser(is);
		try {
			parseDocument();
			return;
		} catch (Exception e) {
			Log.e(TAG, "readSponsors failed:" + e);
			throw e;
		} finally {
			// Runs whether parsing succeeded or not; closing both DAOs here matches
			// readSponsorsFromFile building a fresh parser on every call.
			if (is != null)
				try {
					is.close();
				} catch (IOException e) {
					Log.w(TAG, "readSponsors: closing InputStream failed: " + e);
				}
			sponsorDao.close();
			sponsorImageDao.close();
		}
	}

	private void parseDocument() throws Exception {
		try {
			// Any exception thrown inside the callable makes ORMLite roll the transaction back, so
			// a failing or cancelled pass leaves none of its rows behind.
			TransactionManager.callInTransaction(dbHelper.getConnectionSource(), new Callable<Void>() {

				@Override
				public Void call() throws Exception {
					parseGraphics();
					parseBindings();
					sponsorDao.clear();
					sponsorImageDao.clear();
					return null;
				}

			});
		} catch (Exception e) {
			Log.e(TAG, "parseDocument() failed", e);
			throw e;
		}
	}


	final void parseGraphics() throws XmlPullParserException, IOException, UpdateCancelledException {
		skipToTag(TAG_GRAPHICS);
		// Read from the sponsorGraphics start tag before any child, because saveGraphic prefixes
		// every image name with it.
		this.baseUrl = parser.getAttributeValue(null, ATTR_BASE_URL);
		parser.nextTag();
		while (isStartTagNamed(TAG_GRAPHIC)) {
			if (isTaskCancelled()) {
				throw new UpdateCancelledException();
			}
			parseGraphic();
		}
		skipElement(TAG_GRAPHICS);
	}

	private void parseGraphic() throws XmlPullParserException, IOException {
		String id = parser.getAttributeValue(null, ATTR_ID);
		String image = parser.getAttributeValue(null, ATTR_IMAGE);
		String version = parser.getAttributeValue(null, ATTR_VERSION);
		saveGraphic(id, image, version);
		skipElement(TAG_GRAPHIC);
	}

	/**
	 * Entries without a non-blank id, image and version are skipped without notice. The URL is the
	 * base URL plus the file name, e.g. base "img/" and image "a.png" give "img/a.png". A version
	 * that is not a decimal number makes parseDouble throw, which fails the whole read.
	 */
	private void saveGraphic(String id, String image, String version) {
		if (isGraphicValid(id, image, version)) {
			String url = this.baseUrl + image;
			SponsorImage sponsorImage = new SponsorImage();
			sponsorImage.setId(id);
			sponsorImage.setFileName(image);
			sponsorImage.setUrl(url);
			sponsorImage.setTargetVersion(Double.parseDouble(version));
			sponsorImageDao.retainColumns(new String[]{"currentVersion"}).save(sponsorImage);
		}
	}

	private boolean isGraphicValid(String id, String image, String version) {
		return !CoreUtils.isBlank(id) && !CoreUtils.isBlank(image)
				&& !CoreUtils.isBlank(version);
	}

	final void parseBindings() throws XmlPullParserException, IOException, UpdateCancelledException {
		skipToTag(TAG_BINDINGS);
		parser.nextTag();
		// Same loop shape as parseGraphics: a cancellation check comes before each sponsorBinding
		// element is handled.
		while (isStartTagNamed(TAG_BINDING)) {
			if (isTaskCancelled()) {
				throw new UpdateCancelledException();
			}
			parseBinding();
		}
		skipElement(TAG_BINDINGS);
	}

	private void parseBinding() throws XmlPullParserException, IOException {
		String id = parser.getAttributeValue(null, ATTR_ID);
		String placeId = parser.getAttributeValue(null, ATTR_SPONSOR_PLACE_ID);
		String graphicId = parser.getAttributeValue(null, ATTR_GRAPHIC_ID);
		String target = parser.getAttributeValue(null, ATTR_TARGET);
		String targetParam = parser.getAttributeValue(null, ATTR_TARGET_PARAM);

		// id, place id and graphic id must be non-blank, while target and targetParam only have to
		// be present, so an empty target attribute is accepted.
		boolean isInvalid = CoreUtils.isBlank(id) || CoreUtils.isBlank(placeId)
				|| CoreUtils.isBlank(graphicId) || target == null
				|| targetParam == null;

		if (!isInvalid) {
			Sponsor sponsor = new Sponsor();
			sponsor.setId(id);
			sponsor.setPlaceId(placeId);
			// Only the graphic id is set, linking the sponsor by id to an image row from the
			// graphics section.
			sponsor.setSponsorImage(new SponsorImage(graphicId));
			sponsor.setTarget(target);
			sponsor.setTargetParam(targetParam);
			sponsorDao.save(sponsor);

		}
		skipElement(TAG_BINDING);
	}

	/**
	 * A null task means there is no source of cancellation.
	 */
	private boolean isTaskCancelled() {
		return task != null && task.isCancelled();
	}

}
