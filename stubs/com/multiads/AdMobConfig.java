// Stand-in for the multi-network ad service's AdMob keys: shows no ads, only keeps the keys.
package com.multiads;

public class AdMobConfig {
    private String keyAdMobBanner;
    private String keyAdMobFull;
    private String keyAdMobAdvanced;

    public void setKeyAdMobBanner(String key) {
        this.keyAdMobBanner = key;
    }

    public void setKeyAdMobFull(String key) {
        this.keyAdMobFull = key;
    }

    public void setKeyAdMobAdvanced(String key) {
        this.keyAdMobAdvanced = key;
    }
}
