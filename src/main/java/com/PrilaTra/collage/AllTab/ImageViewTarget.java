package com.PrilaTra.collage.AllTab;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * An image load target for ImageLoaderHelper: the ImageView the image is displayed in, and the
 * listener (its subclass) that hears how the load goes.
 */
public abstract class ImageViewTarget implements ImageLoadingListener {
    final ImageView imageView;

    public ImageViewTarget(ImageView imageView) {
        this.imageView = imageView;
    }
}
