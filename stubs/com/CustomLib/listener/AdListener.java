// Part of a small working replacement for the app's utility library com.CustomLib:
// hears a banner ad's events.
package com.CustomLib.listener;

public interface AdListener {
    void onAdFailed();

    void onAdClosed();

    void onAdLoaded();
}
