// Part of a small working replacement for the app's utility library com.CustomLib:
// the work of UiHelper.runTask (off the UI thread) and its end (on the UI thread).
package com.CustomLib.listener;

public interface TaskCallback {
    void doWork(boolean isCancelled);

    void onComplete(BackgroundTask task);
}
