package com.PrilaTra.collage.listener;

/**
 * Three independent int callbacks; this interface enforces no range on them.
 */
public interface AdjustListener {
    public void setBrightness(int brightness);
    public void setSaturation(int saturation);
    public void setContrast(int contrast);
}
