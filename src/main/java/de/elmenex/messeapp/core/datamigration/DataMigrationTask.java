/*
 * Base for one-off migrations run as AsyncTasks. The constructor takes the ORMLite helper,
 * subclasses do the work in doInBackground, and onPostExecute runs the optional hook, releases the
 * helper and reports the task as finished.
 */
package de.elmenex.messeapp.core.datamigration;

import android.os.AsyncTask;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import de.elmenex.messeapp.core.CoreApplication;
import de.elmenex.messeapp.core.ormlite.SqliteOpenHelper;

public abstract class DataMigrationTask extends AsyncTask<Void, Void, Void> {
  protected CoreApplication application;

  protected SqliteOpenHelper sqliteOpenHelper;

  public DataMigrationTask(CoreApplication application) {
    super();
    this.application = application;
    sqliteOpenHelper = OpenHelperManager.getHelper(application, SqliteOpenHelper.class);
  }

  @Override
  protected abstract Void doInBackground(Void... params);

  @Override
  final protected void onPostExecute(Void result) {
    onTaskFinished();
    OpenHelperManager.releaseHelper();
    DataMigrationManager.getInstance().markTaskFinished(this);
  }

  protected void onTaskFinished() {
  }
  public abstract DataMigrationMode getDataMigrationMode();

  public abstract int getTargetAppcoreVersion();
}
