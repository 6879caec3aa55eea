/*
 * Builds a group of color swatches, one for each entry in AppConstants.COLOR_CODES, and reports
 * the tapped color to a ColorSelectListener. The constructor starts the build at once through
 * UiHelper.runTask. doWork inflates and tints the swatches, then onComplete attaches the finished
 * group to the given container. The task handle captured in onTaskStarted is what cancelLoading
 * uses.
 */
package com.PrilaTra.collage.Adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.PrilaTra.collage.ActivityAndroid.PhotoEditorActivity;
import com.PrilaTra.collage.AppConstants;
import com.PrilaTra.collage.Other.ScreenInfo;
import com.PrilaTra.collage.R;
import com.CustomLib.listener.BackgroundTask;
import com.CustomLib.listener.OnTouchClickListener;
import com.CustomLib.listener.TaskCallback;
import com.CustomLib.listener.TaskStartListener;
import com.CustomLib.util.UiHelper;

public class PhotoColorPalette {
    private PhotoEditorActivity activity;
    private LinearLayout container;
    private ColorSelectListener listener;
    /**
     * Eight percent of the screen width. On a 1080 px screen that is 1080 / 100 * 8 = 86.4,
     * truncated to 86.
     */
    private int swatchSize = 0;
    /**
     * Set only when onTaskStarted fires; null before that.
     */
    private BackgroundTask task;

    public PhotoColorPalette(PhotoEditorActivity activity, LinearLayout container) {
        this.activity = activity;
        this.container = container;

        swatchSize = (int) (ScreenInfo.screenWidth / 100.0f * 8.0f);

        loadColors();
    }

    private void loadColors() {

        // The swatch group is built completely in doWork. It reaches the visible layout only in
        // onComplete, as a single addView.
        UiHelper.getInstance().runTask(new TaskCallback() {
            LinearLayout swatchContainer;

            @Override
            public void doWork(boolean isSuccess) {
                int colorCount = AppConstants.COLOR_CODES.length;
                swatchContainer = (LinearLayout) View.inflate(activity, R.layout.layout_linearlayout, null);
                for (int i = 0; i < colorCount; i++) {
                    FrameLayout swatchLayout = (FrameLayout) View.inflate(activity, R.layout.item_color, null);
                    swatchContainer.addView(swatchLayout);
                    final ImageView itemColor = (ImageView) swatchLayout.findViewById(R.id.itemColor);
                    // Each code gets a leading # before parsing, so entries are stored as hex
                    // digits without it. A malformed entry makes Color.parseColor throw
                    // IllegalArgumentException.
                    final int color = Color.parseColor("#" + AppConstants.COLOR_CODES[i]);
                    setSwatchColor(itemColor, color);
                    UiHelper.getInstance().setOnTouchClick(swatchLayout, new OnTouchClickListener() {
                        @Override
                        public void onTouchClick(View view, MotionEvent motionEvent) {
                            // listener is read at tap time, so a listener set after the swatches
                            // exist still receives colors.
                            if (listener != null) {
                                listener.onColorSelected(color);
                            }
                        }
                    });
                }
            }

            @Override
            public void onComplete(BackgroundTask task) {
                container.addView(swatchContainer);
            }
        }, new TaskStartListener() {
            @Override
            public void onTaskStarted(BackgroundTask task) {
                PhotoColorPalette.this.task = task;
            }
        });
    }

    /**
     * The background must be a GradientDrawable or the cast throws. A null view or a null
     * background is skipped.
     */
    private void setSwatchColor(ImageView swatch, int color) {
        if (swatch != null) {
            GradientDrawable background = (GradientDrawable) swatch.getBackground();
            if (background != null) {
                // Swatches from one layout share the drawable's state until it is mutated.
                background.mutate();
                background.setColor(color);
            }
        }
    }

    public interface ColorSelectListener {
        void onColorSelected(int color);
    }

    public void setListener(ColorSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing until onTaskStarted has supplied the task.
     */
    public void cancelLoading() {
        if (task != null) {
            task.cancel(true);
        }
    }
}
