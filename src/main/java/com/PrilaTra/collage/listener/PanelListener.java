package com.PrilaTra.collage.listener;

/**
 * Callback with four no-argument methods: hide, show, close, open.
 */
public interface PanelListener {
    public void onPanelHide();
    public void onPanelShow();
    public void onPanelClose();
    public void onPanelOpen();
}
