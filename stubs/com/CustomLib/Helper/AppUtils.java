// Part of a small working replacement for the app's utility library com.CustomLib:
// taps, background tasks, UI posting and bitmap scaling for the layout, frame and sticker tabs.
package com.CustomLib.Helper;

import android.graphics.Bitmap;
import android.view.View;

import com.CustomLib.callback.BackgroundTask;
import com.CustomLib.callback.BackgroundWork;
import com.CustomLib.callback.BaseTask;
import com.CustomLib.callback.OnTouchClickListener;
import com.CustomLib.callback.TaskCallback;
import com.CustomLib.callback.TaskCreatedListener;
import com.CustomLib.callback.UiAction;
import com.CustomLib.utils.TapHandler;
import com.CustomLib.utils.ViewHelper;

public class AppUtils {
    private static final AppUtils INSTANCE = new AppUtils();

    public static AppUtils getInstance() {
        return INSTANCE;
    }

    public void runOnUi(UiAction action) {
        ViewHelper.runOnMain(action);
    }

    /** A tap on the view reaches the listener. */
    public void setTouchClick(View view, OnTouchClickListener listener) {
        TapHandler.set(view, false, listener);
    }

    /** A tap on the view reaches the listener; the view dims while pressed. */
    public void setPressClick(View view, OnTouchClickListener listener) {
        TapHandler.set(view, true, listener);
    }

    /** Hands the task to created, then runs doInBackground off the UI thread and onFinished on it. */
    public void runInBackground(final BackgroundWork work, TaskCreatedListener created) {
        final BackgroundTask task = new BackgroundTask();
        created.onTaskCreated(task);
        task.start(new TaskCallback() {
            @Override
            public void onExecute(boolean isCancelled) {
                work.doInBackground(isCancelled);
            }

            @Override
            public void onFinished(BaseTask finished) {
                work.onFinished(task);
            }
        });
    }

    /** A copy scaled to width x height; note that the height comes first. */
    public Bitmap scaleBitmap(Bitmap bitmap, int height, int width) {
        return com.CustomLib.utils.AppUtils.getInstance().resizeBitmap(bitmap, height, width);
    }
}
