// Part of a small working replacement for the app's utility library com.CustomLib:
// receives the task of AppUtils.runTask before it runs.
package com.CustomLib.callback;

public interface TaskCreatedCallback {
    void onCreated(BaseTask task);
}
