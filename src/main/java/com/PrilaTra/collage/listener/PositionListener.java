package com.PrilaTra.collage.listener;

/**
 * Callback with a single method receiving one integer position.
 */
public interface PositionListener {
    public void onPositionChanged(int position);
}
