// Part of a small working replacement for the app's utility library com.CustomLib:
// hears that a delay has passed.
package com.CustomLib.listener;

public interface DelayListener {
    void onDelayDone();
}
