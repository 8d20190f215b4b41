/*
 * Drives a task graph from a background AsyncTask and shows an indeterminate progress dialog
 * unless silent. doInBackground starts the ready nodes and publishes the graph status every 200
 * ms, and onProgressUpdate puts that status into the dialog. The dialog is dismissed when polling
 * ends, and cancelling this task also cancels every node of the graph.
 */
package de.elmenex.messeapp.core.update.taskgraph;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

class TaskGraphProgressTask extends AsyncTask<Void, String, Boolean> {

    final TaskGraphExecutor owner;
    TaskGraph graph;
    boolean silent;
    ProgressDialog progressDialog;

    public TaskGraphProgressTask(TaskGraphExecutor owner,
                                 TaskGraph graph, Context context,
                                 boolean isSilent, String dialogTitle) {
        super();
        this.owner = owner;
        this.graph = graph;
        this.silent = isSilent;
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(dialogTitle);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
    }


    @Override
    protected void onPreExecute() {
        if (!silent) {
            progressDialog.show();
        }
    }

    @Override
    protected Boolean doInBackground(Void... param) {
        graph.startReadyNodes();
        // Ends once all nodes count as done, or once this task is cancelled, so that onCancelled
        // then cancels the graph.
        while (!graph.isAllDone() && !isCancelled()) {
            try {
                publishProgress(graph.getStatusMessage());
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // The result goes unused, because onPostExecute only dismisses the dialog.
        return null;
    }

    @Override
    protected void onProgressUpdate(String... values) {
        // publishProgress passes a single string, so values[0] holds the full status.
        progressDialog.setMessage(values[0]);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        progressDialog.dismiss();
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        progressDialog.dismiss();
        graph.cancelAll();
    }

}
