// Part of a small working replacement for the app's utility library com.CustomLib:
// taps, background tasks, UI posting and bitmap scaling for the filter and font tabs.
package com.CustomLib.util;

import android.graphics.Bitmap;
import android.view.View;

import com.CustomLib.callback.AsyncCallback;
import com.CustomLib.callback.BackgroundTask;
import com.CustomLib.callback.BaseTask;
import com.CustomLib.callback.TaskCallback;
import com.CustomLib.callback.TaskCreatedListener;
import com.CustomLib.callback.TouchListener;
import com.CustomLib.callback.UiAction;
import com.CustomLib.utils.TapHandler;
import com.CustomLib.utils.ViewHelper;

public class CommonUtils {
    private static final CommonUtils INSTANCE = new CommonUtils();

    public static CommonUtils getInstance() {
        return INSTANCE;
    }

    /** A tap on the view reaches the listener. */
    public void setTouchListener(View view, TouchListener listener) {
        TapHandler.set(view, false, listener);
    }

    /** A tap on the view reaches the listener; the view dims while pressed. */
    public void setTouchListenerWithEffect(View view, TouchListener listener) {
        TapHandler.set(view, true, listener);
    }

    /** Hands the task to created, then runs doInBackground off the UI thread and onPostExecute on it. */
    public void runAsync(final AsyncCallback callback, TaskCreatedListener created) {
        final BackgroundTask task = new BackgroundTask();
        created.onTaskCreated(task);
        task.start(new TaskCallback() {
            @Override
            public void onExecute(boolean isCancelled) {
                callback.doInBackground(isCancelled);
            }

            @Override
            public void onFinished(BaseTask finished) {
                callback.onPostExecute(task);
            }
        });
    }

    public void runOnUiThread(UiAction action) {
        ViewHelper.runOnMain(action);
    }

    /** A copy scaled to width x height; note that the height comes first. */
    public Bitmap scaleBitmap(Bitmap bitmap, int height, int width) {
        return com.CustomLib.utils.AppUtils.getInstance().resizeBitmap(bitmap, height, width);
    }
}
