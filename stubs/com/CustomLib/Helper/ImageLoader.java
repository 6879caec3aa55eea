// Part of a small working replacement for the app's utility library com.CustomLib:
// image loading with a bitmap callback.
package com.CustomLib.Helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.CustomLib.callback.BitmapCallback;
import com.CustomLib.listener.ImageLoadListener;
import com.CustomLib.util.ImageUtils;

public class ImageLoader {

    /** Loads a file:///android_asset/ URI or a file path into the view, as util.ImageUtils.loadImage. */
    public static void load(Context context, ImageView view, String uri, final BitmapCallback callback) {
        ImageUtils.loadImage(context, view, uri, new ImageLoadListener() {
            @Override
            public void onLoadComplete(Bitmap bitmap) {
                callback.onLoaded(bitmap);
            }

            @Override
            public void onLoadFailed() {
                callback.onFailed();
            }
        });
    }
}
