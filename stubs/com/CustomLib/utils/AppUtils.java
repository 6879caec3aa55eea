// Part of a small working replacement for the app's utility library com.CustomLib:
// background tasks, UI posting, loading overlays, network state and bitmaps for the photo editor.
package com.CustomLib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.CustomLib.callback.BaseTask;
import com.CustomLib.callback.TaskCallback;
import com.CustomLib.callback.TaskCreatedCallback;
import com.CustomLib.callback.UiCallback;

import java.io.IOException;
import java.io.InputStream;

public class AppUtils {
    private static final AppUtils INSTANCE = new AppUtils();
    private View loadingView;
    private View progressView;
    private TextView progressText;

    public static AppUtils getInstance() {
        return INSTANCE;
    }

    /** Hands the task to created, then runs callback.onExecute off the UI thread and onFinished on it. */
    public void runTask(TaskCallback callback, TaskCreatedCallback created) {
        BaseTask task = new BaseTask();
        created.onCreated(task);
        task.start(callback);
    }

    public void runOnUi(final UiCallback callback) {
        ViewHelper.runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onRun();
            }
        });
    }

    public void runOnUiDelayed(final UiCallback callback, int delayMillis) {
        ViewHelper.postDelayed(new Runnable() {
            @Override
            public void run() {
                callback.onRun();
            }
        }, delayMillis);
    }

    /** Covers the activity's content with a spinner that takes its touches, until hideLoading. */
    public void showLoading(Activity activity) {
        hideLoading();
        loadingView = addOverlay(activity, null);
    }

    public void hideLoading() {
        removeOverlay(loadingView);
        loadingView = null;
    }

    /** Like showLoading, with the percent set by setProgressLoading shown under the spinner. */
    public void showProgressLoading(Activity activity) {
        hideProgressLoading();
        progressText = new TextView(activity);
        progressView = addOverlay(activity, progressText);
        setProgressLoading(0);
    }

    public void setProgressLoading(int percent) {
        if (progressText != null) {
            progressText.setText(percent + "%");
        }
    }

    public void hideProgressLoading() {
        removeOverlay(progressView);
        progressView = null;
        progressText = null;
    }

    private static View addOverlay(Activity activity, TextView label) {
        LinearLayout overlay = new LinearLayout(activity);
        overlay.setOrientation(LinearLayout.VERTICAL);
        overlay.setGravity(Gravity.CENTER);
        overlay.setBackgroundColor(0x80000000);
        // Clickable, so the overlay takes the touches meant for the screen below.
        overlay.setClickable(true);
        overlay.addView(new ProgressBar(activity));
        if (label != null) {
            label.setTextColor(0xFFFFFFFF);
            overlay.addView(label);
        }
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        content.addView(overlay, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return overlay;
    }

    private static void removeOverlay(View overlay) {
        if (overlay != null && overlay.getParent() != null) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
    }

    public boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /** Decodes an asset such as "frame/frame_1.png"; null when it is missing or unreadable. */
    public Bitmap getBitmapFromAsset(AssetManager assets, String path) {
        try (InputStream in = assets.open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    /** A copy scaled to width x height; note that the height comes first. */
    public Bitmap resizeBitmap(Bitmap bitmap, int height, int width) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
