// Part of a small working replacement for the app's utility library com.CustomLib:
// opening apps, taps, delays and toasts for the menu and the text editor.
package com.CustomLib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.CustomLib.listener.DelayListener;
import com.CustomLib.listener.OnTouchClickListener;
import com.CustomLib.listener.OnViewClickListener;

public class UiHelper {
    private static final UiHelper INSTANCE = new UiHelper();

    public static UiHelper getInstance() {
        return INSTANCE;
    }

    /** Starts the app if it is installed and launchable, otherwise opens its store page. */
    public void openApp(Activity activity, String packageName) {
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launch != null) {
            activity.startActivity(launch);
        } else {
            com.CustomLib.util.AppUtils.getInstance().openStorePage(activity, packageName);
        }
    }

    /** A tap on the image reaches the listener; the image dims while pressed. */
    public void setImageTouch(View view, OnTouchClickListener listener) {
        TapHandler.set(view, true, listener);
    }

    /** A tap on the text reaches the listener; the text dims while pressed. */
    public void setTextTouch(View view, OnTouchClickListener listener) {
        TapHandler.set(view, true, listener);
    }

    public void setOnViewClickListener(View view, OnViewClickListener listener) {
        TapHandler.set(view, false, listener);
    }

    /** Calls the listener on the UI thread after delayMillis. */
    public void runDelayed(final DelayListener listener, int delayMillis) {
        ViewHelper.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onDelayDone();
            }
        }, delayMillis);
    }

    public void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
