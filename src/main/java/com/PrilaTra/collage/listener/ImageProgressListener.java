package com.PrilaTra.collage.listener;

import android.graphics.Bitmap;

/**
 * An image load reports its progress in percent, its bitmap, its failure and its start.
 */
public interface ImageProgressListener{
    public void onProgressChanged(int percent);
    public void onLoadingComplete(Bitmap bitmap);
    public void onLoadingFailed();
    public void onLoadingStarted(String path);
}
