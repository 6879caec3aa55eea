/*
 * Callback receiving integer updates for border width, space and corner.
 */
package com.PrilaTra.collage.listener;

public interface AdjustListener {
    public void onBorderWidthChanged(int borderWidth);
    public void onSpaceChanged(int space);
    public void onCornerChanged(int corner);
}
