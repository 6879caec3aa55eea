package com.PrilaTra.collage.listener;

/**
 * Color and text changes arrive separately, so implementations must handle either one alone.
 */
public interface TextColorListener {
    public void onColorChanged(int colorCode);
    public void onTextChanged(String text);
}
