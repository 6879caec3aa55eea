// Part of a small working replacement for the app's utility library com.CustomLib:
// the one background task behind every task runner (utils.AppUtils.runTask, util.CommonUtils.runAsync,
// Helper.AppUtils.runInBackground, util.UiHelper.runTask).
package com.CustomLib.callback;

import android.os.AsyncTask;

public class BaseTask extends AsyncTask<Void, Void, Void> {
    private TaskCallback callback;

    /**
     * Runs callback.onExecute off the UI thread, then callback.onFinished on the UI thread. A task
     * cancelled with cancel(true) before then never reaches onFinished.
     */
    public void start(TaskCallback callback) {
        this.callback = callback;
        execute();
    }

    @Override
    protected Void doInBackground(Void... params) {
        callback.onExecute(isCancelled());
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        callback.onFinished(this);
    }
}
