/*
 * Reads a nested category XML file and saves each category through a DbHelper inside one database
 * transaction. parseFile builds a parser and calls readFile, which opens the file, runs
 * parseDocument and closes the reader. parseDocument skips to the root tag and walks the top-level
 * categories. parseCategory and parseChildren then recurse into nested ones, and store.clear runs
 * last. Any exception rolls the transaction back and makes the result false.
 */
package de.elmenex.messeapp.core.update.concurrent.parser;

import android.util.Log;

import com.j256.ormlite.misc.TransactionManager;

import de.elmenex.messeapp.core.ormlite.SqliteOpenHelper;
import de.elmenex.messeapp.core.ormlite.category.AbstractCategory;
import de.elmenex.messeapp.core.update.XmlFeedParser;
import de.elmenex.messeapp.core.update.download.UpdateCancelledException;
import de.elmenex.messeapp.core.update.taskgraph.TaskGraphNode;
import de.elmenex.module.android.database.DbHelper;

import java.io.IOException;
import java.io.Reader;
import java.util.concurrent.Callable;

import org.xmlpull.v1.XmlPullParserException;

public class CategoryParser<T extends AbstractCategory<T>> extends XmlFeedParser {

	private static final String TAG = "CategoryParser";

	private static final String ROOT_TAG = "cats";
	private static final String CATEGORY_TAG = "cat";

	// Attributes
	private static final String ID_ATTR = "id";
	private static final String ALIAS_ATTR = "alias";
	private static final String NAME_ATTR = "name";
	
	/**
	 * Instantiated by reflection for each category and each parent reference, so the class needs
	 * an accessible no-argument constructor.
	 */
	private Class<T> categoryClass;
	/**
	 * May be null, and then parsing is never cancelled.
	 */
	private TaskGraphNode task;

	DbHelper<T> store;

	public CategoryParser(SqliteOpenHelper dbHelper, Class<T> categoryClass, DbHelper<T> store, TaskGraphNode task) {
		super(dbHelper);
		this.categoryClass = categoryClass;
		this.store = store;
		this.task = task;
	}

	/**
	 * Returns false when opening or reading the file throws, or when parsing fails or is cancelled.
	 */
	public static <T extends AbstractCategory<T>> boolean parseFile(
			SqliteOpenHelper dbHelper, Class<T> categoryClass, DbHelper<T> store,
			TaskGraphNode task, String fileName) {
		return new CategoryParser<T>(dbHelper, categoryClass, store, task)
				.readFile(fileName);
	}

	/**
	 * The reader is closed in finally on every path. A failure to close is only logged and does
	 * not change the result.
	 */
	private boolean readFile(String fn) {
		Reader is = null;
		try {
			Log.i(TAG, "readCategorysFromFile fn=" + fn);
			is = openReader(fn);
			initParser(is);
			// the outcome of the transaction is the result
			return parseDocument();
		} catch (Exception e) {
			// Any exception from opening the file or setting up the parser ends up here and gives
			// false.
			Log.e(TAG, "readCategorysFromFile failed: IOException: " + e);
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					Log.e(TAG, "readCategorysFromFile: cannot close input stream:" + e);
				}
			}
		}

		return false;
	}

	private boolean parseDocument() throws XmlPullParserException, IOException {
		boolean result = false;
		try {
			// callInTransaction commits when the callable returns and rolls back when it throws,
			// so a cancelled or broken file keeps none of its saves.
			TransactionManager.callInTransaction(
					dbHelper.getConnectionSource(),
					new Callable<Void>() {
						@Override
						public Void call() throws Exception {
							skipToTag(ROOT_TAG);
							parseCategories(null);
							
							// store.clear runs after all the saves, while still inside the
							// transaction.
							store.clear();
							
							return null;
						}
			});
			result = true;
		} catch (Exception e) {
			Log.e(TAG, "parseCategoriesDocument() failed", e);
		}

		return result;
	}

	/**
	 * Only this top-level loop checks for cancellation, once per top-level category. Nested
	 * children are not checked.
	 */
	final void parseCategories(String parentId) throws XmlPullParserException,
			IOException, UpdateCancelledException, InstantiationException,
			IllegalAccessException {
		// Moves from the root start tag to its first child, so an empty root ends the loop at
		// once.
		parser.nextTag();
		while (isStartTagNamed(CATEGORY_TAG)) {
			if (shouldCancel()) {
				throw new UpdateCancelledException();
			}

			parseCategory(parentId);
		}
		skipElement(ROOT_TAG);
	}

	private void parseChildren(String parentId) throws XmlPullParserException,
			IOException, InstantiationException, IllegalAccessException {
		while (isStartTagNamed(CATEGORY_TAG)) {
			parseCategory(parentId);
		}
	}

	/**
	 * Saves the category before its children, so a parent is saved ahead of its descendants. For a
	 * cat with id 2 that holds a cat with id 5, id 2 is saved with the incoming parentId, then id
	 * 5 is saved with parentId 2.
	 */
	private void parseCategory(String parentId) throws XmlPullParserException,
			IOException, InstantiationException, IllegalAccessException {
		String id = parser.getAttributeValue(null, ID_ATTR);
		String name = parser.getAttributeValue(null, NAME_ATTR);
		String alias = parser.getAttributeValue(null, ALIAS_ATTR);
		storeCategory(id, name, parentId, alias);

		parser.nextTag();
		if (isStartTagNamed(CATEGORY_TAG)) {
			parseChildren(id);
		}
		skipElement(CATEGORY_TAG);
	}

	private void storeCategory(String id, String name, String parentId, String alias)
			throws XmlPullParserException, IOException, InstantiationException, IllegalAccessException {
		
		T category = this.categoryClass.newInstance();
		category.setId(id);
		category.setName(name);
		category.setAlias(alias);
		// The parent is only a stub that carries the id. It is not saved here.
		if (parentId != null) {
			T parent = this.categoryClass.newInstance();
			parent.setId(parentId);
			category.setParentCategory(parent);
		}
		
		this.store.save(category);
	}

	private boolean shouldCancel() {
		return (this.task != null && this.task.isCancelled());
	}

}
