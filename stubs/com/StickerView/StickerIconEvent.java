// Part of a small working replacement for the sticker and zoom view library com.StickerView:
// what a sticker icon does when it is touched.
package com.StickerView;

import android.view.MotionEvent;

public interface StickerIconEvent {
    void onActionDown(StickerView stickerView, MotionEvent event);

    void onActionMove(StickerView stickerView, MotionEvent event);

    void onActionUp(StickerView stickerView, MotionEvent event);
}
