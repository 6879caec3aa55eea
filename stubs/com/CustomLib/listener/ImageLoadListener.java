// Part of a small working replacement for the app's utility library com.CustomLib:
// hears how an image load into a view ended.
package com.CustomLib.listener;

import android.graphics.Bitmap;

public interface ImageLoadListener {
    void onLoadComplete(Bitmap bitmap);

    void onLoadFailed();
}
