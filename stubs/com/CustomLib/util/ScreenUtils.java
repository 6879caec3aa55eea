// Part of a small working replacement for the app's utility library com.CustomLib:
// the display's metrics without a Context.
package com.CustomLib.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public class ScreenUtils {

    public static DisplayMetrics getDisplayMetrics() {
        return Resources.getSystem().getDisplayMetrics();
    }
}
