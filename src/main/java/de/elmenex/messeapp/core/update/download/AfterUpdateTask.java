/*
 * Records the outcome of a finished update: four settings rows (update timestamp, language, app
 * version and a cleared after-database-update flag) are written through ORMLite, and the selected
 * topic and environment name are stored in shared preferences. runTask borrows the shared
 * SqliteOpenHelper, runs saveSettings inside callBatchTasks, and releases the helper in a finally
 * block.
 */
package de.elmenex.messeapp.core.update.download;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import de.elmenex.messeapp.core.AppSettings;
import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.ormlite.Settings;
import de.elmenex.messeapp.core.ormlite.SqliteOpenHelper;
import de.elmenex.messeapp.core.tools.CoreUtils;
import de.elmenex.messeapp.core.update.taskgraph.TaskGraphNode;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

public class AfterUpdateTask extends TaskGraphNode {

    @Override
    protected Boolean runUpdate(Void... params) {
        return runTask(params);
    }

    @Override
    public String getLabel() {
        return CoreUtils.getResString(StringResourceIds.progress_update_afteractions);
    }

    protected Boolean runTask(Void... params) {

        final SqliteOpenHelper helper = OpenHelperManager.getHelper(CoreUtils.getAppContext(),
                SqliteOpenHelper.class);
        final RuntimeExceptionDao<Settings, String> settingsDao = helper
                .getRuntimeExceptionDao(Settings.class);

        // batch tasks
        try {
        // callBatchTasks runs the callable as one batch of database work; the preference writes
        // inside saveSettings go to shared preferences and are not part of that batch.
        settingsDao.callBatchTasks(new Callable<Void>() {

            @Override
            public Void call() throws Exception {
                saveSettings(settingsDao);

                return null;
            }

        });

        } finally {
            // Runs even when the batch throws, so the getHelper call above is always matched by a
            // release; the exception still propagates and true is not returned.
            OpenHelperManager.releaseHelper();
        }
        return true;
    }

    private void saveSettings(RuntimeExceptionDao<Settings, String> dao) {
        // createOrUpdate inserts a row when its id is not stored yet and updates it otherwise, so
        // repeated updates overwrite these four rows.
        dao.createOrUpdate(new Settings(Settings.SettingName.LAST_UPDATE_DATETIME, CoreUtils
                .getNowTimestamp()));
        dao.createOrUpdate(new Settings(Settings.SettingName.LAST_LANGUAGE, CoreUtils
                .getLanguage()));
        dao.createOrUpdate(new Settings(Settings.SettingName.LAST_APP_VERSION, CoreUtils
                .getVersionName()));
        dao.createOrUpdate(new Settings(Settings.SettingName.IS_AFTER_DB_UPDATE, false));
        // The set returned by getStringSet must not be modified, so it is copied before the topic
        // is added; on a first run the empty default yields a one-element set.
        Set<String> topicsWithData = new HashSet<String>(CoreUtils.getPreferences().getStringSet(
                "topics_with_data", new HashSet<String>()));
        topicsWithData.add(AppSettings.getInstance().selectedTopic);
        CoreUtils.getPreferences().edit()
                .putStringSet("topics_with_data", topicsWithData).apply();
        CoreUtils.getPreferences().edit()
                .putString("environment", AppSettings.getInstance().environmentName)
                .apply();
    }
}
