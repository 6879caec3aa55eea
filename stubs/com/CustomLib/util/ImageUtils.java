// Part of a small working replacement for the app's utility library com.CustomLib:
// image loading with a listener, and colours.
package com.CustomLib.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.CustomLib.listener.ImageLoadListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class ImageUtils extends com.CustomLib.utils.CommonUtils {

    /**
     * Loads a file:///android_asset/ URI or a file path into the view through Glide; the listener
     * hears the bitmap just before the view shows it, or the failure.
     */
    public static void loadImage(Context context, ImageView view, String uri, final ImageLoadListener listener) {
        Glide.with(context).load(uri).asBitmap().listener(new RequestListener<String, Bitmap>() {
            @Override
            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                listener.onLoadFailed();
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap bitmap, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                listener.onLoadComplete(bitmap);
                return false;
            }
        }).into(view);
    }
}
