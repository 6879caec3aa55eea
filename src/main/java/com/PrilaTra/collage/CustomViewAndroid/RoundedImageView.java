/*
 * Clips an ImageView's drawing to a rounded rectangle that covers the whole view.
 */
package com.PrilaTra.collage.CustomViewAndroid;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose content is clipped to corners of 8 dp radius.
 */
public class RoundedImageView extends ImageView {
    private final Path path = new Path();

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Radius in pixels: at density 2.0 it is 16.
        float radius = 8 * getResources().getDisplayMetrics().density;
        // The path is reused across draws but rebuilt each time, because the view size can change.
        path.reset();
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        // Clipping before super.onDraw rounds everything the ImageView draws.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
