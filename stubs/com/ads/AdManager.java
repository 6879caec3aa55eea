// Stand-in for the banner ad service: shows no ads. A banner loads no ad, its area stays empty,
// and the listener hears onAdFailed().
package com.ads;

import android.app.Activity;
import android.widget.LinearLayout;

import com.CustomLib.BannerHeight;
import com.CustomLib.listener.AdListener;

public class AdManager {
    private static AdManager instance;

    private AdListener adListener;

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /** Loads no ad into the container; the listener becomes the shared one and hears the failure. */
    public void loadBanner(Activity activity, LinearLayout container, BannerHeight height, AdListener listener, String tag) {
        setAdListener(listener);
        if (adListener != null) {
            adListener.onAdFailed();
        }
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    /** No banner was loaded under the tag, so nothing is released. */
    public void destroyAds(String tag) {
    }
}
