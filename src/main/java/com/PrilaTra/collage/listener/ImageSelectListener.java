package com.PrilaTra.collage.listener;

import android.graphics.Bitmap;

/**
 * A selection arrives as a color, a bitmap or a path, or as a reset.
 */
public interface ImageSelectListener{
    public void onColorSelected(int colorCode);
    public void onBitmapReady(Bitmap bitmap);
    public void onReset();
    public void onPathSelected(String path);
}
