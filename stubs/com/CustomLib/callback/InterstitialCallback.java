// Part of a small working replacement for the app's utility library com.CustomLib:
// hears an interstitial ad's events.
package com.CustomLib.callback;

public interface InterstitialCallback {
    void onClosed();

    void onFailed();

    void onShown();
}
