/*
 * Caches the display's pixel width and height and the smaller of the two in static fields, which
 * stay zero until init runs.
 */
package com.PrilaTra.collage.Other;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenInfo {
    public static int screenWidth;
    public static int screenHeight;
    /** The short side of the screen. */
    public static int screenSize;

    public static void init(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        // For example, 1080x1920 gives screenSize 1080, and so does 1920x1080.
        screenSize = Math.min(screenWidth, screenHeight);
    }
}
