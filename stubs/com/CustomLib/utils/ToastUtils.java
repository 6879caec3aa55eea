// Part of a small working replacement for the app's utility library com.CustomLib:
// toasts without a Context at the call.
package com.CustomLib.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    private static Context context;

    /** Must run before show; BaseActivity.onCreate does it. */
    public static void init(Context appContext) {
        context = appContext;
    }

    public static void show(int messageRes) {
        Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show();
    }
}
