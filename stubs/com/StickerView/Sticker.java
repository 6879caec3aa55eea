// Part of a small working replacement for the sticker and zoom view library com.StickerView:
// a sticker is a drawable placed on the StickerView by its own Matrix (move, scale, rotate),
// optionally mirrored left to right about its centre.
package com.StickerView;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

public abstract class Sticker {
    final Matrix matrix = new Matrix();
    private boolean flipped;

    public abstract Drawable getDrawable();

    public abstract int getWidth();

    public abstract int getHeight();

    public void flip() {
        flipped = !flipped;
    }

    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        if (flipped) {
            canvas.scale(-1, 1, getWidth() / 2f, getHeight() / 2f);
        }
        getDrawable().draw(canvas);
        canvas.restore();
    }

    // Maps a point of the sticker's own (unflipped) area into view coordinates.
    public float[] mapPoint(float x, float y) {
        float[] p = {x, y};
        matrix.mapPoints(p);
        return p;
    }

    public float[] getMappedCenter() {
        return mapPoint(getWidth() / 2f, getHeight() / 2f);
    }

    // Width as drawn: the sticker's width times its current scale.
    public float getCurrentWidth() {
        float[] a = mapPoint(0, 0);
        float[] b = mapPoint(getWidth(), 0);
        return (float) Math.hypot(b[0] - a[0], b[1] - a[1]);
    }

    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) return false;
        float[] p = {x, y};
        inverse.mapPoints(p);
        return p[0] >= 0 && p[0] <= getWidth() && p[1] >= 0 && p[1] <= getHeight();
    }
}
