// Part of a small working replacement for the sticker and zoom view library com.StickerView:
// a FrameLayout that draws its stickers over its children. A touch on a sticker selects it
// (the top one under the finger) and drags it; a touch elsewhere deselects. The selected sticker
// gets a border and its icons, one per corner, which run their StickerIconEvent when touched.
package com.StickerView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the target on each touch down in onInterceptTouchEvent: first an icon of the selected
 * sticker whose centre lies within half its width divided by zoomLayoutScale, else the top-most
 * sticker containing the point, searched from the end of the list; mode, the finger position, the
 * sticker's matrix and its mapped centre are saved there for the later events. A move in drag mode
 * resets the matrix to the saved one and translates it by the finger's offset, so moves never
 * accumulate; in icon mode the icon's StickerIconEvent gets each event, and events such as delete,
 * flip or zoomAndRotate act on handlingSticker. A lift within the slop counts as a click, and a
 * second click on the same sticker within the double-tap timeout also reports a double tap. With
 * constrained set, the sticker's centre is pulled back inside the view after each handled event.
 */
public class StickerView extends FrameLayout {

    public interface OnStickerOperationListener {
        void onStickerAdded(Sticker sticker);

        void onStickerClicked(Sticker sticker);

        void onStickerDeleted(Sticker sticker);

        void onStickerDragFinished(Sticker sticker);

        void onStickerTouchedDown(Sticker sticker);

        void onStickerZoomFinished(Sticker sticker);

        void onStickerFlipped(Sticker sticker);

        void onStickerDoubleTapped(Sticker sticker);
    }

    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_ICON = 2;

    private final List<Sticker> stickers = new ArrayList<>();
    private final List<BitmapStickerIcon> icons = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix downMatrix = new Matrix();
    private final float touchSlop;
    private OnStickerOperationListener listener;
    private Sticker handlingSticker;
    private BitmapStickerIcon currentIcon;
    private boolean locked;
    private boolean constrained;
    private boolean showIcons = true;
    private boolean showBorder = true;
    private float minScaleWidth;
    private float zoomLayoutScale = 1f;
    private int mode = MODE_NONE;
    private float downX, downY;
    private float[] downCenter;
    private Sticker lastClicked;
    private long lastClickTime;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2);
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    public void setIcons(List<BitmapStickerIcon> icons) {
        this.icons.clear();
        this.icons.addAll(icons);
        invalidate();
    }

    public void setMinScaleWidth(float minScaleWidth) {
        this.minScaleWidth = minScaleWidth;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    public void setShowIcons(boolean showIcons) {
        this.showIcons = showIcons;
    }

    public void setShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
    }

    public void setStrokeBorderLinePaint(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    // The scale of the enclosing ZoomLayout. Touches already arrive in this view's own
    // coordinates, so the icons (their size and touch area) and the tap slop are divided by it
    // to keep their size on screen.
    public void setZoomLayoutScale(float scale) {
        this.zoomLayoutScale = scale;
        invalidate();
    }

    public boolean isNoneSticker() {
        return stickers.isEmpty();
    }

    public Sticker getCurrentSticker() {
        return handlingSticker;
    }

    // Adds the sticker centred (scaled down to fit when larger than the view), selects it and
    // reports onStickerAdded.
    public void addSticker(Sticker sticker) {
        float w = sticker.getWidth(), h = sticker.getHeight();
        if (getWidth() > 0 && getHeight() > 0) {
            float scale = Math.min(1f, Math.min(getWidth() / w, getHeight() / h));
            sticker.matrix.setScale(scale, scale);
            sticker.matrix.postTranslate((getWidth() - w * scale) / 2f, (getHeight() - h * scale) / 2f);
        }
        stickers.add(sticker);
        handlingSticker = sticker;
        invalidate();
        if (listener != null) listener.onStickerAdded(sticker);
    }

    public void remove(Sticker sticker) {
        if (!stickers.remove(sticker)) return;
        if (handlingSticker == sticker) handlingSticker = null;
        invalidate();
        if (listener != null) listener.onStickerDeleted(sticker);
    }

    public void removeAllStickers() {
        stickers.clear();
        handlingSticker = null;
        invalidate();
    }

    void flip(Sticker sticker) {
        if (sticker == null) return;
        sticker.flip();
        invalidate();
        if (listener != null) listener.onStickerFlipped(sticker);
    }

    // Scales and rotates the selected sticker about its centre (as it was at the touch down) by
    // how far and in which direction the finger moved from there.
    void zoomAndRotate(MotionEvent event) {
        float cx = downCenter[0], cy = downCenter[1];
        float oldDistance = (float) Math.hypot(downX - cx, downY - cy);
        float newDistance = (float) Math.hypot(event.getX() - cx, event.getY() - cy);
        if (oldDistance == 0) return;
        float scale = newDistance / oldDistance;
        handlingSticker.matrix.set(downMatrix);
        float width = handlingSticker.getCurrentWidth();
        if (width * scale < minScaleWidth) scale = minScaleWidth / width;
        float degrees = (float) Math.toDegrees(Math.atan2(event.getY() - cy, event.getX() - cx)
                - Math.atan2(downY - cy, downX - cx));
        handlingSticker.matrix.postScale(scale, scale, cx, cy);
        handlingSticker.matrix.postRotate(degrees, cx, cy);
        invalidate();
    }

    void zoomFinished() {
        if (handlingSticker != null && listener != null) listener.onStickerZoomFinished(handlingSticker);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (handlingSticker == null) return;
        if (showBorder) {
            float[] a = handlingSticker.mapPoint(0, 0);
            float[] b = handlingSticker.mapPoint(handlingSticker.getWidth(), 0);
            float[] c = handlingSticker.mapPoint(handlingSticker.getWidth(), handlingSticker.getHeight());
            float[] d = handlingSticker.mapPoint(0, handlingSticker.getHeight());
            canvas.drawLines(new float[]{a[0], a[1], b[0], b[1], b[0], b[1], c[0], c[1],
                    c[0], c[1], d[0], d[1], d[0], d[1], a[0], a[1]}, borderPaint);
        }
        if (showIcons) {
            for (BitmapStickerIcon icon : icons) {
                float[] p = icon.getPosition(handlingSticker);
                icon.draw(canvas, p[0], p[1], icon.getWidth() / zoomLayoutScale);
            }
        }
    }

    // A touch down on an icon of the selected sticker or on a sticker is taken from the children.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return ev.getActionMasked() == MotionEvent.ACTION_DOWN && touchDown(ev);
    }

    private boolean touchDown(MotionEvent ev) {
        mode = MODE_NONE;
        if (locked) return false;
        float x = ev.getX(), y = ev.getY();
        currentIcon = null;
        if (handlingSticker != null && showIcons) {
            for (BitmapStickerIcon icon : icons) {
                float[] p = icon.getPosition(handlingSticker);
                if (Math.hypot(x - p[0], y - p[1]) <= icon.getWidth() / 2f / zoomLayoutScale) {
                    currentIcon = icon;
                    mode = MODE_ICON;
                    break;
                }
            }
        }
        if (currentIcon == null) {
            handlingSticker = null;
            for (int i = stickers.size() - 1; i >= 0; i--) {
                if (stickers.get(i).contains(x, y)) {
                    handlingSticker = stickers.get(i);
                    mode = MODE_DRAG;
                    break;
                }
            }
        }
        invalidate();
        if (mode == MODE_NONE) return false;
        downX = x;
        downY = y;
        downMatrix.set(handlingSticker.matrix);
        downCenter = handlingSticker.getMappedCenter();
        if (mode == MODE_ICON) {
            currentIcon.getIconEvent().onActionDown(this, ev);
        } else if (listener != null) {
            listener.onStickerTouchedDown(handlingSticker);
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mode == MODE_NONE) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_ICON) {
                    currentIcon.getIconEvent().onActionMove(this, ev);
                } else {
                    handlingSticker.matrix.set(downMatrix);
                    handlingSticker.matrix.postTranslate(ev.getX() - downX, ev.getY() - downY);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mode == MODE_ICON) {
                    currentIcon.getIconEvent().onActionUp(this, ev);
                } else if (Math.hypot(ev.getX() - downX, ev.getY() - downY) < touchSlop / zoomLayoutScale) {
                    boolean doubleTap = lastClicked == handlingSticker
                            && ev.getEventTime() - lastClickTime < ViewConfiguration.getDoubleTapTimeout();
                    lastClicked = doubleTap ? null : handlingSticker;
                    lastClickTime = ev.getEventTime();
                    if (listener != null) {
                        listener.onStickerClicked(handlingSticker);
                        if (doubleTap) listener.onStickerDoubleTapped(handlingSticker);
                    }
                } else if (listener != null) {
                    listener.onStickerDragFinished(handlingSticker);
                }
                mode = MODE_NONE;
                break;
            case MotionEvent.ACTION_CANCEL:
                mode = MODE_NONE;
                break;
        }
        if (constrained && handlingSticker != null) constrain(handlingSticker);
        return true;
    }

    // Keeps the sticker's centre inside the view.
    private void constrain(Sticker sticker) {
        float[] c = sticker.getMappedCenter();
        float dx = Math.max(0, Math.min(getWidth(), c[0])) - c[0];
        float dy = Math.max(0, Math.min(getHeight(), c[1])) - c[1];
        if (dx != 0 || dy != 0) {
            sticker.matrix.postTranslate(dx, dy);
            invalidate();
        }
    }
}
