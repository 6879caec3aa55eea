// Part of a small working replacement for the app's utility library com.CustomLib:
// taps and background tasks for the colour palettes and sticker lists.
package com.CustomLib.util;

import android.view.View;

import com.CustomLib.callback.BaseTask;
import com.CustomLib.listener.BackgroundTask;
import com.CustomLib.listener.OnTouchClickListener;
import com.CustomLib.listener.TaskCallback;
import com.CustomLib.listener.TaskStartListener;
import com.CustomLib.utils.TapHandler;

public class UiHelper {
    private static final UiHelper INSTANCE = new UiHelper();

    public static UiHelper getInstance() {
        return INSTANCE;
    }

    /** A tap on the view reaches the listener. */
    public void setOnTouchClick(View view, OnTouchClickListener listener) {
        TapHandler.set(view, false, listener);
    }

    /** Hands the task to started, then runs doWork off the UI thread and onComplete on it. */
    public void runTask(final TaskCallback callback, TaskStartListener started) {
        final BackgroundTask task = new BackgroundTask();
        started.onTaskStarted(task);
        task.start(new com.CustomLib.callback.TaskCallback() {
            @Override
            public void onExecute(boolean isCancelled) {
                callback.doWork(isCancelled);
            }

            @Override
            public void onFinished(BaseTask finished) {
                callback.onComplete(task);
            }
        });
    }
}
