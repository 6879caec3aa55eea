// Stand-in for the multi-network ad service's settings: shows no ads, only keeps the keys.
package com.multiads;

public class AdConfig {
    private final AdMobConfig adMobConfig;
    private final FacebookConfig facebookConfig;

    public AdConfig(AdMobConfig adMobConfig, FacebookConfig facebookConfig) {
        this.adMobConfig = adMobConfig;
        this.facebookConfig = facebookConfig;
    }
}
