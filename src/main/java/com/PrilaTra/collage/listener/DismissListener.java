/*
 * Callback with a single no-argument method, onDismiss.
 */
package com.PrilaTra.collage.listener;

public interface DismissListener {
    public void onDismiss();
}
