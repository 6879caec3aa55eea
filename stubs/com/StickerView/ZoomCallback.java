// Part of a small working replacement for the sticker and zoom view library com.StickerView:
// what ZoomLayout reports about touches and pinch zoom.
package com.StickerView;

public interface ZoomCallback {
    // Each pinch step, with that step's scale factor.
    void onScale(float scaleFactor);

    // The pinch ended at this scale.
    void onScaleFinished(float scale);

    void onTouchDown();

    void onTouchUp();

    // The child's scale is now this (pinch steps and applyScaleAndTranslation).
    void onScaleChanged(float scale);
}
