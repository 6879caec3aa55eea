/*
 * Callback pair of no-argument methods, onShow and onHide.
 */
package com.PrilaTra.collage.listener;

public interface VisibilityListener {
    public void onShow();
    public void onHide();
}
