// Part of a small working replacement for the app's utility library com.CustomLib:
// hears how an image load into a view ended.
package com.CustomLib.callback;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onLoaded(Bitmap bitmap);

    void onFailed();
}
