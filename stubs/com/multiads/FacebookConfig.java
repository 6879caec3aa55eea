// Stand-in for the multi-network ad service's Facebook keys: shows no ads, only keeps the keys.
package com.multiads;

public class FacebookConfig {
    private String keyFacebookBanner;
    private String keyFacebookFull;
    private String keyFacebookAdvanced;

    public void setKeyFacebookBanner(String key) {
        this.keyFacebookBanner = key;
    }

    public void setKeyFacebookFull(String key) {
        this.keyFacebookFull = key;
    }

    public void setKeyFacebookAdvanced(String key) {
        this.keyFacebookAdvanced = key;
    }
}
