// Part of a small working replacement for the app's utility library com.CustomLib:
// receives the task of UiHelper.runTask before it runs.
package com.CustomLib.listener;

public interface TaskStartListener {
    void onTaskStarted(BackgroundTask task);
}
