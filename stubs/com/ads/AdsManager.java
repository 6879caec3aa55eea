// Stand-in for the editor's ad service: shows no ads. Banners load nothing; an interstitial
// "closes" at once, so the flow that goes on from onClosed() goes on at once.
package com.ads;

import android.app.Activity;
import android.widget.LinearLayout;

import com.CustomLib.callback.InterstitialCallback;

public class AdsManager {
    private static AdsManager instance;

    public static AdsManager getInstance() {
        if (instance == null) {
            instance = new AdsManager();
        }
        return instance;
    }

    /** Nothing to set up: no ad network is linked. */
    public void init(Activity activity) {
    }

    /** Loads no ad; the container stays empty. */
    public void loadBanner(Activity activity, LinearLayout container, String tag) {
    }

    public boolean isTestMode() {
        return false;
    }

    /** Shows nothing; the interstitial counts as closed at once. */
    public void showInterstitial(InterstitialCallback callback) {
        if (callback != null) {
            callback.onClosed();
        }
    }
}
