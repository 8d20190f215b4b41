/*
 * Turns the navigation items stored for the selected topic into pages and registers them with
 * PageManager. build gets a database helper, creates an instance whose DAOs come from it, passes
 * every item of the topic to processItem and then releases the helper. processItem resolves the
 * item's file inside the files directory and picks a page class by item type. It hands any page it
 * made to attachShareContext, which loads the share context and registers the page. Menu items get
 * their children from the link table, grouped by menu group number into a String[][].
 */
package de.elmenex.messeapp.core.update.navigation;

import android.graphics.Color;
import android.util.Log;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.CloseableIterator;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import de.elmenex.messeapp.core.AppSettings;
import de.elmenex.messeapp.core.ormlite.SqliteOpenHelper;
import de.elmenex.messeapp.core.ormlite.flexnavi.FlexNaviFile;
import de.elmenex.messeapp.core.ormlite.flexnavi.FlexNaviItem;
import de.elmenex.messeapp.core.ormlite.flexnavi.FlexNaviShareContext;
import de.elmenex.messeapp.core.ormlite.linktable.LinkFlexNaviItems;
import de.elmenex.messeapp.core.pages.BasePage;
import de.elmenex.messeapp.core.pages.ExternalLinkPage;
import de.elmenex.messeapp.core.pages.ImagePage;
import de.elmenex.messeapp.core.pages.NaviPage;
import de.elmenex.messeapp.core.pages.PdfPageItem;
import de.elmenex.messeapp.core.pages.WebPage;
import de.elmenex.messeapp.core.pages.PageManager;
import de.elmenex.messeapp.core.tools.CoreUtils;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class NavigationBuilder {

	private static final String logTag = "Navigation Builder";

	private Dao<FlexNaviItem, String> itemDao;
	private Dao<FlexNaviFile, String> fileDao;
	private Dao<FlexNaviShareContext, String> shareContextDao;
	private Dao<LinkFlexNaviItems, String> linkDao;
	
	/**
	 * A failed DAO lookup is only logged and leaves that DAO null; a later call through it throws,
	 * which build catches and reports as false.
	 */
	private NavigationBuilder(SqliteOpenHelper dbHelper) {
		try {
			itemDao = dbHelper.getDao(FlexNaviItem.class);
			fileDao = dbHelper.getDao(FlexNaviFile.class);
			shareContextDao = dbHelper.getDao(FlexNaviShareContext.class);
			linkDao = dbHelper.getDao(LinkFlexNaviItems.class);
		} catch (SQLException e) {
			Log.e(logTag, "Konnte DAOs nicht initialisieren!", e);
		}
	}
	
	/**
	 * Returns true only when every item was processed without an exception; any failure, including
	 * one from getting the helper, is logged and gives false.
	 */
	public static boolean build() {
		boolean ok = false;
		
		try {
			SqliteOpenHelper dbHelper = OpenHelperManager.getHelper(CoreUtils.getAppContext(), SqliteOpenHelper.class);
			try {
				new NavigationBuilder(dbHelper).processAllItems();
			} finally {
				OpenHelperManager.releaseHelper();
			}
			ok = true;
		} catch (Exception e) {
			Log.e(logTag, "build: " + e);
			e.printStackTrace();
		}
		
		return ok;
	}

	private void processAllItems() throws SQLException {
		// alle Objekte des gewählten Topics durchgehen und als Seiten speichern
		QueryBuilder<FlexNaviItem, String> query = itemDao.queryBuilder();
		Where<FlexNaviItem, String> selection = query.where().eq(
				"topic", AppSettings.getInstance().selectedTopic);

		// Visits only items whose topic equals the selected topic. The iterator is closed once the
		// loop ends, also when it ends by an exception.
		CloseableIterator<FlexNaviItem> roots = itemDao.iterator(selection.prepare()); 
		try {
			while (roots.hasNext()) {
				processItem(roots.next());
			}
		} finally {
			roots.closeQuietly();
		}
	}

	private void processItem(FlexNaviItem flexNaviItem) {
		BasePage page = null;

		File file = null;
		
		if (flexNaviItem.getFile() != null) {
			try {
				// Loads the file row's columns, such as its name, into the referenced object; on
				// failure the error is logged and the object is used as it is.
				fileDao.refresh(flexNaviItem.getFile());
			} catch (SQLException e) {
				Log.e(logTag, "Fehler bei Abfrage vom File des FlexNaviItems "
						+ flexNaviItem, e);
			}
			String dirPath = CoreUtils.getFilesPath();
			// The stored name is appended straight to the files path. If the canonical result lies
			// outside that directory, file stays null and the file-backed types get no page.
			File candidate = new File(dirPath + flexNaviItem.getFile().getName());
			if (isInsideDir(new File(dirPath), candidate)) {
				file = candidate;
			} else {
				Log.w(logTag, "File des FlexNaviItems liegt ausserhalb des Dateiverzeichnisses: "
						+ flexNaviItem);
			}
		}

		// MENUITEM and WEBITEM always give a page; INFOITEM, IMAGEITEM and PDFITEM only when their
		// file was resolved and exists on disk. Any other type, such as PAGEITEM, gives no page,
		// so nothing is registered.
		switch (flexNaviItem.getType()) {
		case MENUITEM:
			String[][] subitems = collectSubItems(flexNaviItem);
			page = new NaviPage(flexNaviItem.getIdWithoutTopic(),
					flexNaviItem.getTitle(), subitems);
			break;
		case INFOITEM:
			if (file != null && file.exists()) {
				page = new WebPage(flexNaviItem.getIdWithoutTopic(),
						flexNaviItem.getTitle(), file.getName());
			}
			break;
		case IMAGEITEM:
			if (file != null && file.exists()) {
				// Color.parseColor throws on a string it cannot parse; that exception leaves
				// processItem and ends the whole build with false.
				int bg = Color.parseColor(flexNaviItem.getBgColorHex());
				page = new ImagePage(flexNaviItem.getIdWithoutTopic(),
						file.getName(), bg, flexNaviItem.getTitle());
			}
			break;
		case PDFITEM:
			if (file != null && file.exists()) {
				page = new PdfPageItem(flexNaviItem.getIdWithoutTopic(),
						flexNaviItem.getTitle(),
						file.getAbsolutePath());
			}
			break;
		case WEBITEM:
			page = new ExternalLinkPage(
					flexNaviItem.getIdWithoutTopic(), flexNaviItem.getTitle(),
					flexNaviItem.getUrl());
			break;
		default:
			break;
		}

		if (page != null) {
            attachShareContext(flexNaviItem, page);
        }
	}

	/**
	 * Appending the separator stops a sibling with a shared prefix from passing: with dir
	 * /data/files, base is /data/files/, so /data/files2/a fails and /data/files/a.pdf passes. A
	 * name like ../x canonicalizes to /data/x and fails. An IOException counts as outside.
	 */
	private static boolean isInsideDir(File dir, File file) {
		try {
			String base = dir.getCanonicalPath();
			if (!base.endsWith(File.separator)) {
				base = base + File.separator;
			}
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

	private void attachShareContext(FlexNaviItem flexNaviItem, BasePage page) {
		FlexNaviShareContext shareContext = flexNaviItem.getShareContext();
        if (shareContext != null) {
            try {
				shareContextDao.refresh(shareContext);
				page.setShareContext(shareContext);
			} catch (SQLException e) {
				Log.e(logTag, "failed to get share context for item " + flexNaviItem, e);
			}
        }
		// Reached whether or not a share context exists, and also when loading it failed.
		PageManager.registerPage(page);
	}

	/**
	 * Puts the topic-less id of each link's child, skipping null children, into the group given by
	 * the link's menu group. Returns null when the query fails.
	 */
	private String[][] collectSubItems(FlexNaviItem flexNaviItem) {
		List<List<String>> groups = new ArrayList<List<String>>();

		try {
			CloseableIterator<LinkFlexNaviItems> resultSet = linkDao.iterator(linkDao.queryBuilder().where().eq("parentId", flexNaviItem.getId()).prepare());
			while (resultSet.hasNext()) {
				LinkFlexNaviItems link = resultSet.next();
				FlexNaviItem item = link.getChild();
				if (item != null) {
                    addToGroup(groups, item.getIdWithoutTopic(), link.getMenuGroup());
                }
			}
			return toGroupArray(groups);
		} catch (SQLException e) {
			Log.e(logTag, "Fehler beim Suchen der Subitems von " + flexNaviItem,
					e);
		}
		return null;
	}

	private String[][] toGroupArray(List<List<String>> groups) {
		List<String[]> result = new ArrayList<String[]>();
		for (List<String> group : groups) {
			result.add(toStringArray(group));
		}
		return result.toArray(new String[0][]);
	}

	private String[] toStringArray(List<String> strings) {
		List<String> result = new ArrayList<String>();
		for (String s : strings) {
			result.add(s);
		}
		return result.toArray(new String[result.size()]);
	}
	
	private void addToGroup(List<List<String>> groups, String obj, int groupId) {
		// Grows the list until groupId is a valid index: with an empty list and groupId 2, three
		// groups are added and the id goes into the third, so groups 0 and 1 stay empty. A
		// negative groupId makes get throw.
		while (groupId >= groups.size()) {
			groups.add(new ArrayList<String>());
		}
		
		groups.get(groupId).add(obj);
	}

}
