package com.PrilaTra.collage.listener;

/**
 * Callback receiving a selection as a string name paired with an integer.
 */
public interface NamedValueListener {
    public void onItemSelected(String name, int value);
}
