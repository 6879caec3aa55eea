// Part of a small working replacement for the app's utility library com.CustomLib:
// click helpers and the main-thread posting every other helper uses.
package com.CustomLib.utils;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.CustomLib.callback.UiTask;
import com.CustomLib.callback.ViewClickListener;

public class ViewHelper {
    private static final ViewHelper INSTANCE = new ViewHelper();

    public static ViewHelper getInstance() {
        return INSTANCE;
    }

    /** A tap on the view reaches the listener; the view dims while pressed. */
    public void setClickEffectListener(View view, ViewClickListener listener) {
        TapHandler.set(view, true, listener);
    }

    /** A tap on the view reaches the listener. */
    public void setClickListener(View view, ViewClickListener listener) {
        TapHandler.set(view, false, listener);
    }

    /** Posts the task to the UI thread; it runs after the caller returns. */
    public void post(UiTask task) {
        postDelayed(task, 0);
    }

    /** Runs the action at once on the UI thread, or posts it there from any other thread. */
    public static void runOnMain(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            postDelayed(action, 0);
        }
    }

    public static void postDelayed(Runnable action, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(action, delayMillis);
    }
}
