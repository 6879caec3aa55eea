// Part of a small working replacement for the app's utility library com.CustomLib:
// banner heights.
package com.CustomLib;

public enum BannerHeight {
    HEIGHT_100DP(100);

    private final int value;

    BannerHeight(int value) {
        this.value = value;
    }

    /** The height in dp. */
    public int getValue() {
        return value;
    }
}
