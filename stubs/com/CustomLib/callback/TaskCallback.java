// Part of a small working replacement for the app's utility library com.CustomLib:
// the work of a BaseTask (off the UI thread) and its end (on the UI thread).
package com.CustomLib.callback;

public interface TaskCallback {
    void onExecute(boolean isCancelled);

    void onFinished(BaseTask task);
}
