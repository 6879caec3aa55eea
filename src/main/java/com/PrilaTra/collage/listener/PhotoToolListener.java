package com.PrilaTra.collage.listener;

/**
 * Events of the editor's tool bars (ToolsTop, ToolsBottom, ToolsMasterBottom). The zoom and rotate
 * events carry the MotionEvent action of a held button: ACTION_DOWN on press, ACTION_UP on release.
 */
public interface PhotoToolListener {
    // ToolsMasterBottom
    void onFrameClick();
    void onStickerClick();
    void onLayoutClick();
    void onBorderClick();
    void onFilterClick();
    void onSaveClick();
    void onTextClick();
    void onBackgroundClick();
    void onColorClick();
    void onPickPhotoClick();
    void onToolsMasterHeight(int height);

    // ToolsBottom
    void onZoomIn(int action);
    void onZoomOut(int action);
    void onRotateLeft(int action);
    void onRotateRight(int action);
    void onApplySticker();
    void onDeleteSticker();

    // ToolsTop: onRotate turns by 90 degrees.
    void onBackClick();
    void onDoneClick();
    void onFlipVertical();
    void onFlipHorizontal();
    void onRotate(int action);

    void onPanelOpen();
    void onPanelClose();
}
