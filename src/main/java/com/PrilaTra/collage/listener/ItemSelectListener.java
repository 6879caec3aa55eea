package com.PrilaTra.collage.listener;

/**
 * A picked item's number and its path arrive separately, so implementations must handle either
 * one alone.
 */
public interface ItemSelectListener {
    public void onNumberSelected(int number);
    public void onPathSelected(String path);
}
