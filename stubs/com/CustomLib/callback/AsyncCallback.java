// Part of a small working replacement for the app's utility library com.CustomLib:
// the work of CommonUtils.runAsync (off the UI thread) and its end (on the UI thread).
package com.CustomLib.callback;

public interface AsyncCallback {
    void doInBackground(boolean isCancelled);

    void onPostExecute(BackgroundTask task);
}
