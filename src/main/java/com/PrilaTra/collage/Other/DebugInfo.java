/*
 * Writes two debug log lines under one tag: the device's maker, model and SDK level, then the
 * activity's screen width and height in pixels and its density.
 */
package com.PrilaTra.collage.Other;

import android.app.Activity;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;

public class DebugInfo {
    private static final String TAG = "DebugInfo";

    /**
     * Logs the device and its screen.
     */
    public static void log(Activity activity) {
        // Density is the scale from dp to px, so 2.0 means one dp spans two pixels.
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        Log.d(TAG, "device = " + Build.MANUFACTURER + " " + Build.MODEL + ", SDK " + Build.VERSION.SDK_INT);
        Log.d(TAG, "screen = " + metrics.widthPixels + "x" + metrics.heightPixels + " px, density " + metrics.density);
    }
}
