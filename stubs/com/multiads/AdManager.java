// Stand-in for the multi-network ad service: shows no ads. Its settings are only kept; a full ad
// "closes" at once, so the flows that go on from onClosed() go on at once.
package com.multiads;

import android.app.Activity;

import com.CustomLib.listener.FullAdListener;

public class AdManager {
    private static AdManager instance;

    private boolean testMode;
    private boolean enabled;
    private boolean bannerEnabled;
    private boolean advancedEnabled;
    private boolean fullEnabled;
    private Activity activity;
    private AdConfig config;

    public static void initInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
    }

    public static AdManager getInstance() {
        initInstance();
        return instance;
    }

    public boolean isTestMode() {
        return testMode;
    }

    public void setTestMode(boolean testMode) {
        this.testMode = testMode;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setConfig(AdConfig config) {
        this.config = config;
    }

    public void setBannerEnabled(boolean bannerEnabled) {
        this.bannerEnabled = bannerEnabled;
    }

    public void setAdvancedEnabled(boolean advancedEnabled) {
        this.advancedEnabled = advancedEnabled;
    }

    public void setFullEnabled(boolean fullEnabled) {
        this.fullEnabled = fullEnabled;
    }

    /** Loads nothing: no ad network is linked. */
    public void loadAds() {
    }

    /** Shows nothing; the full ad counts as closed at once. */
    public void showFull(FullAdListener listener) {
        if (listener != null) {
            listener.onClosed();
        }
    }

    /** True: a full ad always "closes" at once. */
    public boolean canShowFull() {
        return true;
    }

    /** Nothing was loaded under any key, so nothing is removed. */
    public void removeAd(String key) {
    }
}
