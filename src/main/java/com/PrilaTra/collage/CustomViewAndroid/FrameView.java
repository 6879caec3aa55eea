package com.PrilaTra.collage.CustomViewAndroid;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The frame image shown over the collage cells in frame mode.
 */
public class FrameView extends ImageView {

    public FrameView(Context context) {
        super(context);
    }

    public FrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The height the frame is shown in: this view's laid-out height, 0 before the first layout.
     */
    public int getHeightFrameView() {
        return getHeight();
    }
}
