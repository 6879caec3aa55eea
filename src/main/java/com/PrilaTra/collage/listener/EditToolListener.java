/*
 * Callbacks for integer changes to rotation, scale, opacity, shadow, border and spacing, plus
 * no-argument save, undo and redo actions.
 */
package com.PrilaTra.collage.listener;

public interface EditToolListener {
    public void onRotationChanged(int rotation);
    public void onScaleChanged(int scale);
    public void onOpacityChanged(int opacity);
    public void onShadowChanged(int shadow);
    public void onBorderChanged(int border);
    public void onSpacingChanged(int spacing);
    public void onSave();
    public void onUndo();
    public void onRedo();
}
