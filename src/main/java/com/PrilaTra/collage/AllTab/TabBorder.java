/*
 * Runs the border panel of the photo editor, where three seek bars set border width, corner and
 * space, and two labels echo the corner and space values. Views are bound from the given root, the
 * activity becomes the AdjustListener, and every slider change is forwarded to it by seek bar id.
 * setMaxValues and then setProgressValues load the current values into the sliders. Visibility
 * changes are posted to the UI thread, with a fade-in on show.
 */
package com.PrilaTra.collage.AllTab;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.PrilaTra.collage.ActivityAndroid.PhotoEditorActivity;
import com.PrilaTra.collage.R;
import com.PrilaTra.collage.listener.AdjustListener;
import com.CustomLib.callback.UiTask;
import com.CustomLib.utils.Logger;
import com.CustomLib.utils.ViewHelper;

public class TabBorder implements SeekBar.OnSeekBarChangeListener {
    private final String tag = "TabBorder";
    @BindView(R.id.layoutBorderCorner)
    LinearLayout layoutBorderCorner;
    @BindView(R.id.layoutMainBorder)
    RelativeLayout layoutBorder;
    @BindView(R.id.seekBarSizeBorder)
    SeekBar seekBarSizeBorder;
    @BindView(R.id.seekBarCornerBorder)
    SeekBar seekBarCornerBorder;
    @BindView(R.id.seekBarSpaceBorder)
    SeekBar seekBarSpaceBorder;
    @BindView(R.id.txtPercentBorderTabBorder)
    TextView txtPercentBorderTabBorder;
    @BindView(R.id.txtPercentCornerTabBorder)
    TextView txtPercentCornerTabBorder;
    private PhotoEditorActivity activity;
    private AdjustListener listener;

    public TabBorder(PhotoEditorActivity activity, FrameLayout root) {
        this.activity = activity;
        setListener(activity);

        // Binding must come before attaching listeners, because the seek bar fields stay null
        // until ButterKnife fills them.
        bindViews(root);
    }

    private void bindViews(View view) {
        ButterKnife.bind(this, view);

        seekBarSpaceBorder.setOnSeekBarChangeListener(this);
        seekBarCornerBorder.setOnSeekBarChangeListener(this);
        seekBarSizeBorder.setOnSeekBarChangeListener(this);
    }

    public void hideCorner() {
        // Posting defers the hide to the view's message queue instead of changing visibility
        // inline.
        layoutBorderCorner.post(new Runnable() {
            @Override
            public void run() {
                layoutBorderCorner.setVisibility(View.GONE);
            }
        });
    }

    public void setBorderVisibility(final int visibility) {
        // Asking for the current visibility does nothing, which avoids replaying the fade.
        if (layoutBorder.getVisibility() == visibility) {
            return;
        }

        ViewHelper.getInstance().post(new UiTask() {
            @Override
            public void run() {
                layoutBorder.setVisibility(visibility);

                if (visibility == View.VISIBLE) {
                    Animation animation = AnimationUtils.loadAnimation(activity, R.anim.fade_in);
                    layoutBorder.startAnimation(animation);
                }
            }
        });
    }

    private void hide() {
        setBorderVisibility(View.GONE);
    }

    public boolean hideIfShown() {
        //Hide if shown
        if (layoutBorder.getVisibility() == View.VISIBLE) {
            hide();
            return true;
        }

        return false;
    }

    public AdjustListener getListener() {
        return listener;
    }

    private void setListener(AdjustListener listener) {
        this.listener = listener;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Width changes are only forwarded, while corner and space also update their labels; the
        // label named for the border shows the space value.
        switch (seekBar.getId()) {
            case R.id.seekBarSizeBorder:
                if (listener != null) {
                    listener.onBorderWidthChanged(progress);
                }
                break;
            case R.id.seekBarCornerBorder:
                if (listener != null) {
                    listener.onCornerChanged(progress);
                }
                txtPercentCornerTabBorder.setText(progress + "");
                break;
            case R.id.seekBarSpaceBorder:
                if (listener != null) {
                    listener.onSpaceChanged(progress);
                }
                txtPercentBorderTabBorder.setText(progress + "");
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Call this before setProgressValues: a seek bar clamps progress to its max, so with a max of
     * 20 a progress of 30 would show as 20.
     */
    public void setMaxValues(int corner, int space, int size) {
        seekBarCornerBorder.setMax(corner);
        seekBarSpaceBorder.setMax(space);
        seekBarSizeBorder.setMax(size);

        Logger.e(tag, "maxProgressSpace = " + space);
        Logger.e(tag, "maxProgressCorner = " + corner);
        Logger.e(tag, "maxProgressSize = " + size);
        Logger.e(tag, ">>>>>>>>>>>>>>>>>>>>>>>>>");
    }

    @SuppressLint("SetTextI18n")
    public void setProgressValues(int corner, int space, int size) {
        // A setProgress call that changes the value also fires onProgressChanged, so the listener
        // receives these values too.
        seekBarCornerBorder.setProgress(corner);
        seekBarSpaceBorder.setProgress(space);
        seekBarSizeBorder.setProgress(size);
        // The labels are also set directly, which covers values equal to the current progress,
        // since those fire no change event.
        txtPercentBorderTabBorder.setText(space + "");
        txtPercentCornerTabBorder.setText(corner + "");

        Logger.e(tag, "corner = " + corner);
        Logger.e(tag, "space = " + space);
        Logger.e(tag, "size = " + size);
        Logger.e(tag, ">>>>>>>>>>>>>>>>>>>>>>>>>");
    }
}
