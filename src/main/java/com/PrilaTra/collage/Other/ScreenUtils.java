/*
 * Lets an activity fill the ScreenInfo fields; it adds nothing else.
 */
package com.PrilaTra.collage.Other;

import android.app.Activity;

public class ScreenUtils extends ScreenInfo {
    public static void init(Activity activity) {
        ScreenInfo.init(activity);
    }
}
