// Part of a small working replacement for the app's utility library com.CustomLib:
// hears a full-screen ad's events.
package com.CustomLib.listener;

public interface FullAdListener {
    void onClosed();

    void onShow();

    void onError();
}
