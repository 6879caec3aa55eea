/*
 * Callback with a single no-argument method for signalling an event.
 */
package com.PrilaTra.collage.listener;

public interface ActionListener {
    public void onAction();
}
