/*
 * Shows a grid of frame images from assets and reports the one the user picks. The constructor
 * turns the list of FrameGroup ranges into a single run of consecutive frame numbers. getView maps
 * each position to a number and loads frame/frame_<n>.png into a square cell. On click, it hands
 * both the number and the asset-relative path to the ItemSelectListener.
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
import com.PrilaTra.collage.model.FrameGroup;
import com.CustomLib.listener.ImageLoadListener;
import com.CustomLib.util.ImageUtils;

import java.util.List;

public class FrameAdapter extends BaseAdapter {
    private BaseActivity activity;
    /**
     * Item count, set once in the constructor. getCount returns it unchanged.
     */
    private int count = 0;
    private int startFrame = 0;
    private ItemSelectListener listener;
    private int itemSize = 0;

    public FrameAdapter(BaseActivity activity, List<FrameGroup> frames, int itemSize) {
        this.activity = activity;
        this.itemSize = itemSize;
        // Frames are numbered consecutively from the first group's start to the last group's end
        startFrame = frames.get(0).getStart();
        // Both ends count, so groups spanning 1 to 10 and 11 to 20 give 20 - 1 + 1 = 20 items.
        // Only the first and last groups are read, so any gap between groups is still counted.
        // frames must hold at least one group for get(0) to succeed.
        count = frames.get(frames.size() - 1).getEnd() - frames.get(0).getStart() + 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not used: every call inflates a new cell and builds a new holder.
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row_photo_frame, parent, false);
        FrameViewHolder holder = new FrameViewHolder((FrameLayout) layoutView);
        holder.container.getLayoutParams().width = itemSize;
        holder.container.getLayoutParams().height = itemSize;

        final int frameNumber = startFrame + position;
        String uri = String.format("file:///android_asset/frame/frame_%d.png", frameNumber);
        final String path = String.format("frame/frame_%d.png", frameNumber);
        ImageUtils.loadImage(activity, holder.image, uri, new ImageLoadListener() {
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
                if (listener != null) {
                    // The number is reported before the path. Neither call is made when no
                    // listener is set.
                    listener.onNumberSelected(frameNumber);
                    listener.onPathSelected(path);
                }
            }
        });

        return layoutView;
    }

    @Override
    public int getCount() {
        return count;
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
     * Extends RecyclerView.ViewHolder but serves here only to keep the two views looked up by id.
     */
    public static class FrameViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout container;
        public ImageView image;

        public FrameViewHolder(FrameLayout itemView) {
            super(itemView);
            container = (FrameLayout) itemView.findViewById(R.id.layoutContainerItemRowPhoto);
            image = (ImageView) itemView.findViewById(R.id.imagePhoto);
        }
    }
}
