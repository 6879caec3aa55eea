// Stand-in for the ad service's options: shows no ads, only keeps the switch.
package com.ads;

public class AdsOptions {
    private static AdsOptions instance;

    private boolean enabled;

    public static AdsOptions getInstance() {
        if (instance == null) {
            instance = new AdsOptions();
        }
        return instance;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
