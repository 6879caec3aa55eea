// Part of a small working replacement for the sticker and zoom view library com.StickerView:
// a FrameLayout whose one child is pinch-zoomed (1x to 8x, about the pinch's focus) and, while
// zoomed, panned by one finger, by setting the child's scale and translation (pivot: its centre).
package com.StickerView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;

public class ZoomLayout extends FrameLayout {
    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 8f;

    private final ScaleGestureDetector scaleDetector;
    private ZoomCallback listener;
    private boolean enableTouch;
    private float scale = 1f;
    private float prevDx, prevDy;
    private float lastX, lastY;

    public ZoomLayout(Context context) {
        this(context, null);
    }

    public ZoomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float newScale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * factor));
                // Keeps the content under the focus point in place.
                View child = getChild();
                float fx = detector.getFocusX() - (child.getLeft() + child.getWidth() / 2f);
                float fy = detector.getFocusY() - (child.getTop() + child.getHeight() / 2f);
                prevDx = fx - (fx - prevDx) * newScale / scale;
                prevDy = fy - (fy - prevDy) * newScale / scale;
                scale = newScale;
                applyScaleAndTranslation();
                if (listener != null) listener.onScale(factor);
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                if (listener != null) listener.onScaleFinished(scale);
            }
        });
        scaleDetector.setQuickScaleEnabled(false);
    }

    public void setListener(ZoomCallback listener) {
        this.listener = listener;
    }

    public void setEnableTouch(boolean enableTouch) {
        this.enableTouch = enableTouch;
    }

    public View getChild() {
        return getChildAt(0);
    }

    // The scale the next applyScaleAndTranslation (and pinch) starts from.
    public void setLastScale(float lastScale) {
        this.scale = lastScale;
    }

    public float getPrevDx() {
        return prevDx;
    }

    public float getPrevDy() {
        return prevDy;
    }

    // Sets the child to the current scale (kept within 1..8) and the pan (kept so the scaled child
    // still covers its own area), and reports the scale.
    public void applyScaleAndTranslation() {
        scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
        View child = getChild();
        float maxDx = (scale - 1) * child.getWidth() / 2f;
        float maxDy = (scale - 1) * child.getHeight() / 2f;
        prevDx = Math.max(-maxDx, Math.min(maxDx, prevDx));
        prevDy = Math.max(-maxDy, Math.min(maxDy, prevDy));
        child.setScaleX(scale);
        child.setScaleY(scale);
        child.setTranslationX(prevDx);
        child.setTranslationY(prevDy);
        if (listener != null) listener.onScaleChanged(scale);
    }

    public void reset() {
        scale = 1f;
        prevDx = 0;
        prevDy = 0;
        View child = getChild();
        child.setScaleX(1f);
        child.setScaleY(1f);
        child.setTranslationX(0);
        child.setTranslationY(0);
    }

    // Sees every touch first: reports down and up and feeds the pinch detector, then lets the
    // children have the touch.
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (enableTouch) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN && listener != null) listener.onTouchDown();
            scaleDetector.onTouchEvent(ev);
            if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && listener != null) {
                listener.onTouchUp();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    // A second finger takes the touch from the children (e.g. a dragged sticker) for the pinch.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return enableTouch && ev.getPointerCount() > 1;
    }

    // Touches no child took: one finger pans the zoomed child.
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!enableTouch) return false;
        int action = ev.getActionMasked();
        int index = action == MotionEvent.ACTION_POINTER_UP && ev.getActionIndex() == 0 ? 1 : 0;
        if (action == MotionEvent.ACTION_MOVE && ev.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
            prevDx += ev.getX() - lastX;
            prevDy += ev.getY() - lastY;
            applyScaleAndTranslation();
        }
        lastX = ev.getX(index);
        lastY = ev.getY(index);
        return true;
    }
}
