// Part of a small working replacement for the sticker and zoom view library com.StickerView:
// a handle drawn centred on one corner of the selected sticker (gravity 0 left-top, 1 right-top,
// 2 left-bottom, 3 right-bottom) that runs its StickerIconEvent when touched.
package com.StickerView;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public class BitmapStickerIcon {
    public static final int LEFT_TOP = 0;
    public static final int RIGHT_TOP = 1;
    public static final int LEFT_BOTTOM = 2;
    public static final int RIGHT_BOTTOM = 3;

    private final Drawable drawable;
    private final int gravity;
    private StickerIconEvent iconEvent;

    public BitmapStickerIcon(Drawable drawable, int gravity) {
        this.drawable = drawable;
        this.gravity = gravity;
    }

    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    StickerIconEvent getIconEvent() {
        return iconEvent;
    }

    public void setIconEvent(StickerIconEvent iconEvent) {
        this.iconEvent = iconEvent;
    }

    // The corner of the sticker's own area this icon sits on, in view coordinates.
    float[] getPosition(Sticker sticker) {
        float x = (gravity == RIGHT_TOP || gravity == RIGHT_BOTTOM) ? sticker.getWidth() : 0;
        float y = (gravity == LEFT_BOTTOM || gravity == RIGHT_BOTTOM) ? sticker.getHeight() : 0;
        return sticker.mapPoint(x, y);
    }

    // Draws the icon with side `size`, centred on (x, y).
    void draw(Canvas canvas, float x, float y, float size) {
        drawable.setBounds((int) (x - size / 2), (int) (y - size / 2), (int) (x + size / 2), (int) (y + size / 2));
        drawable.draw(canvas);
    }
}
