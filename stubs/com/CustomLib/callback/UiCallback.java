// Part of a small working replacement for the app's utility library com.CustomLib:
// an action run on the UI thread.
package com.CustomLib.callback;

public interface UiCallback {
    void onRun();
}
