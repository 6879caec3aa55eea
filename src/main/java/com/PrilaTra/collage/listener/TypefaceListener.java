/*
 * Callback with a single method receiving an Android Typeface.
 */
package com.PrilaTra.collage.listener;

import android.graphics.Typeface;

public interface TypefaceListener {
    public void onTypefaceSelected(Typeface typeface);
}
