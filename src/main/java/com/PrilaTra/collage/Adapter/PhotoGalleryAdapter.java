/*
 * Presents a list of photo files in a BaseAdapter grid, each cell sized to itemSize on both sides.
 * getView inflates a fresh cell for every position and loads the file through ImageUtils by its
 * absolute path. It also wires the cell's click to the listener given through setListener.
 */
package com.PrilaTra.collage.Adapter;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.PrilaTra.collage.ActivityAndroid.BaseActivity;
import com.PrilaTra.collage.R;
import com.PrilaTra.collage.listener.ItemSelectListener;
import com.CustomLib.listener.ImageLoadListener;
import com.CustomLib.util.ImageUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid of square thumbnails for the given photo files. A tap passes the file's absolute path to
 * ItemSelectListener.onPathSelected.
 */
public class PhotoGalleryAdapter extends BaseAdapter {
    private BaseActivity activity;
    /**
     * Holds the caller's list reference. getCount and getView read it directly, so changes the
     * caller makes appear after notifyDataSetChanged.
     */
    private ArrayList<File> photos;
    private ItemSelectListener listener;
    /**
     * Cell width and height in pixels, reapplied on every getView call.
     */
    private int itemSize = 0;

    public PhotoGalleryAdapter(BaseActivity activity, ArrayList<File> photos, int itemSize) {
        this.activity = activity;
        this.photos = photos;
        this.itemSize = itemSize;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not used: each call inflates a new cell and holder.
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row_photo_gallery, parent, false);
        PhotoViewHolder holder = new PhotoViewHolder((FrameLayout) layoutView);
        holder.container.getLayoutParams().width = itemSize;
        holder.container.getLayoutParams().height = itemSize;

        // The same absolute path serves as the load source and as the value reported on tap.
        final String path = photos.get(position).getAbsolutePath();
        // Both callbacks are empty, so the load's outcome triggers nothing further.
        ImageUtils.loadImage(activity, holder.image, path, new ImageLoadListener() {
            @Override
            public void onLoadComplete(Bitmap bitmap) {

            }

            @Override
            public void onLoadFailed() {

            }
        });

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is reported while no listener is set.
                if (listener != null) {
                    listener.onPathSelected(path);
                }
            }
        });

        return layoutView;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    public void setListener(ItemSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Keeps the container and image views looked up by id for use in getView.
     */
    public static class PhotoViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout container;
        public ImageView image;

        public PhotoViewHolder(FrameLayout itemView) {
            super(itemView);
            container = (FrameLayout) itemView.findViewById(R.id.layoutContainerItemRowPhoto);
            image = (ImageView) itemView.findViewById(R.id.imagePhoto);
        }
    }
}
