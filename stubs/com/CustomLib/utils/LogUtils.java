// Part of a small working replacement for the app's utility library com.CustomLib:
// the one logger (also reached as utils.Logger, util.LogUtils and Helper.LogUtils).
package com.CustomLib.utils;

import android.util.Log;

public class LogUtils {

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void logE(String tag, String message) {
        Log.e(tag, message);
    }

    public static void logD(String tag, String message) {
        Log.d(tag, message);
    }

    /** This replacement has no debug build, so it reports a release build. */
    public static boolean isDebug() {
        return false;
    }
}
