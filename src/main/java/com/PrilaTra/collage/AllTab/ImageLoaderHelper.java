package com.PrilaTra.collage.AllTab;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

/**
 * Loads images with Universal Image Loader, which it sets up on first use. UIL URIs: "assets://...",
 * "file:///...", "http://...". The progress listener hears only loads that go through the disk cache.
 */
public class ImageLoaderHelper {

    public static void displayImage(Context context, String uri, ImageViewTarget target, ImageLoadingProgressListener progressListener) {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheOnDisk(true).build();
        loader.displayImage(uri, target.imageView, options, target, progressListener);
    }

    /**
     * A new, detached ImageView to load uri into.
     */
    public static ImageView getImageView(Context context, String uri) {
        return new ImageView(context);
    }
}
