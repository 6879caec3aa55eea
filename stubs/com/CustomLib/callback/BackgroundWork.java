// Part of a small working replacement for the app's utility library com.CustomLib:
// the work of AppUtils.runInBackground (off the UI thread) and its end (on the UI thread).
package com.CustomLib.callback;

public interface BackgroundWork {
    void doInBackground(boolean isCancelled);

    void onFinished(BackgroundTask task);
}
