/*
 * Callback with a single method receiving one integer index.
 */
package com.PrilaTra.collage.listener;

public interface IndexListener {
    public void onIndexSelected(int index);
}
