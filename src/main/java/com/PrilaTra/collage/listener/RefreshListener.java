package com.PrilaTra.collage.listener;

/**
 * Callback with a single no-argument method, onRefresh.
 */
public interface RefreshListener {
    public void onRefresh();
}
