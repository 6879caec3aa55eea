// Part of a small working replacement for the app's utility library com.CustomLib:
// receives the task of runAsync or runInBackground before it runs.
package com.CustomLib.callback;

public interface TaskCreatedListener {
    void onTaskCreated(BackgroundTask task);
}
