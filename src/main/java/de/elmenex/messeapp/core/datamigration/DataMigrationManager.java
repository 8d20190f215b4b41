/*
 * Runs one-off data migration tasks that are listed in a raw resource, grouped by the moment they
 * should start, and remembers across restarts which ones have finished. initialize builds the
 * single instance, which reads finished class names from preferences; loadTasks then creates each
 * listed task that is not yet finished and whose target version is above the stored app version.
 * runTasksForMode starts a mode's pending tasks on the thread pool. Each task calls
 * markTaskFinished when it is done, which saves its name and, once no mode has pending tasks,
 * updates the stored version.
 */
package de.elmenex.messeapp.core.datamigration;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import de.elmenex.messeapp.core.CoreApplication;
import de.elmenex.messeapp.core.MiscResourceIds;
import de.elmenex.messeapp.core.tools.CoreUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class DataMigrationManager {
	private static final String TAG = "DataMigrationManager";

	/**
	 * Pending tasks by mode. finishIfDone drops a mode once its set is empty, so an empty map
	 * means nothing is pending.
	 */
	private Map<DataMigrationMode, Set<DataMigrationTask>> tasksByMode;

	/**
	 * Class names of finished tasks, kept in preferences under FINISHED_TASKS_KEY.
	 */
	private Set<String> finishedTasks;

	private CoreApplication application;

	private static final String FINISHED_TASKS_KEY = "finishedMigrationTasks";

	private static DataMigrationManager instance;

	private DataMigrationManager(CoreApplication application) {
		this.application = application;
		tasksByMode = new HashMap<DataMigrationMode, Set<DataMigrationTask>>();

		// The set from getStringSet must not be modified, so it is copied into a new synchronized
		// set before markTaskFinished adds to it.
		finishedTasks = Collections.synchronizedSet(new HashSet<String>(CoreUtils.getPreferences().getStringSet(FINISHED_TASKS_KEY, new HashSet<String>())));
	}

	/**
	 * Only the first call creates the instance and loads its tasks; later arguments are ignored,
	 * and getInstance returns null until then.
	 */
	public static DataMigrationManager initialize(CoreApplication application) {
		if (instance == null) {
			instance = new DataMigrationManager(application);
			instance.loadTasks();
		}

		return instance;
	}

	/**
	 * Returns null before initialize has run, and DataMigrationTask.onPostExecute depends on it
	 * being set.
	 */
	public static DataMigrationManager getInstance() {
		return instance;
	}

	/**
	 * Any exception is only logged and stops reading the remaining lines. This includes an unknown
	 * class name, a class that is not a DataMigrationTask, or one without a public CoreApplication
	 * constructor. Tasks grouped before the failure stay scheduled, and the stored version is not
	 * updated.
	 */
	public void loadTasks() {
		try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(application.getResources().openRawResource(MiscResourceIds.datamigration_tasks)))) {

			// each line holds the class name of one migration task
			String migrationClass = bufferedReader.readLine();

			while (migrationClass != null) {
				if (finishedTasks.contains(migrationClass)) {
					Log.i(TAG, "data migration task " + migrationClass + " already finished");
				}
				else {
					// Building the task also fetches the shared database helper in the
					// DataMigrationTask constructor.
					DataMigrationTask task = (DataMigrationTask) Class.forName(migrationClass).getConstructor(CoreApplication.class).newInstance(application);

					// A task is kept only when its target is above the stored version. For
					// example, target 40001 is skipped at stored version 40001 and scheduled at
					// 40000.
					if (task.getTargetAppcoreVersion() <= application.getStoredVersion()) {
						Log.i(TAG, "skip data migration task " + migrationClass + ", target version: " + task.getTargetAppcoreVersion() + ", current version: " + application.getStoredVersion());
					}
					else {
						if (!tasksByMode.containsKey(task.getDataMigrationMode())) {
							tasksByMode.put(task.getDataMigrationMode(), new HashSet<DataMigrationTask>());
						}

						tasksByMode.get(task.getDataMigrationMode()).add(task);

						Log.i(TAG, "data migration task " + migrationClass + " scheduled, target version: " + task.getTargetAppcoreVersion() + ", current version: " + application.getStoredVersion());
					}
				}

				migrationClass = bufferedReader.readLine();
			}

			// With nothing pending the stored version is moved forward now, because no
			// markTaskFinished call will do it later.
			if (tasksByMode.isEmpty()) {
				Log.i(TAG, "no data migration tasks to schedule");
				application.updateStoredVersion();
			}
		} catch (Exception e) {
			Log.e(TAG, "initialization of data migration tasks failed!", e);
		}
	}

	/**
	 * A mode with no pending set yields null from the map and only produces a log line.
	 */
	public void runTasksForMode(DataMigrationMode mode) {
		Set<DataMigrationTask> tasksToRun = tasksByMode.get(mode);

		// a full update also runs the tasks waiting for RSS news and YouTube updates
		if (mode == DataMigrationMode.AFTER_FULL_UPDATE) {
			Set<DataMigrationTask> rssNewsTasks = tasksByMode.get(DataMigrationMode.AFTER_RSS_NEWS_UPDATE);
			Set<DataMigrationTask> youtubeTasks = tasksByMode.get(DataMigrationMode.AFTER_YOUTUBE_UPDATE);

			if (tasksToRun == null) {
				// A new set is always made, so the other tasks are never added into the stored
				// set itself.
				tasksToRun = new HashSet<>();
			}
			else {
				tasksToRun = new HashSet<>(tasksToRun);
			}

			if (rssNewsTasks != null) {
				tasksToRun.addAll(rssNewsTasks);
			}

			if (youtubeTasks != null) {
				tasksToRun.addAll(youtubeTasks);
			}
		}

		if (tasksToRun != null && !tasksToRun.isEmpty()) {
			for (DataMigrationTask task : tasksToRun) {
				task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				Log.i(TAG, "data migration task " + task.getClass().getName() + " started");
			}
		}
		else {
			Log.i(TAG, "no data migration tasks found for mode " + mode);
		}
	}

	/**
	 * Runs from the task's onPostExecute. The saved class name makes later loadTasks calls skip
	 * the task, and apply writes the preference in the background.
	 */
	void markTaskFinished(DataMigrationTask task) {
		String migrationClass = task.getClass().getName();
		finishedTasks.add(migrationClass);
		SharedPreferences prefs = CoreUtils.getPreferences();
		SharedPreferences.Editor editor = prefs.edit();
		editor.putStringSet(FINISHED_TASKS_KEY, finishedTasks).apply();

		Log.i(TAG, "data migration task " + migrationClass + " finished");

		// The set exists here, since finishIfDone removes a mode only after its set is empty, and
		// this task was still in it.
		tasksByMode.get(task.getDataMigrationMode()).remove(task);
		finishIfDone();
	}

	/**
	 * Removing through the iterator avoids a ConcurrentModificationException. Once no mode
	 * remains, the stored version is updated, so later loadTasks calls compare against the new
	 * version.
	 */
	private void finishIfDone() {
		Iterator<DataMigrationMode> modes = tasksByMode.keySet().iterator();
		while (modes.hasNext()) {
			if (tasksByMode.get(modes.next()).isEmpty()) {
				modes.remove();
			}
		}

		if (tasksByMode.isEmpty()) {
			application.updateStoredVersion();
		}
	}
}
