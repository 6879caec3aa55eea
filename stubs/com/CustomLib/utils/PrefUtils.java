// Part of a small working replacement for the app's utility library com.CustomLib:
// the one preference store (also reached as Helper.PrefUtils and util.PreferenceUtils).
package com.CustomLib.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefUtils {
    private static SharedPreferences preferences;

    /** Must run before any other call; BaseActivity.onCreate does it. */
    public static void init(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
