/*
 * Shows one tab for each folder under the assets sticker directory, each with that folder's
 * icon.png, and highlights the selected tab. A touch reports the folder name to the
 * CategoryListener, moves the highlight to that position and rebinds every item. selectedPosition
 * starts at 0, so the first folder is highlighted before any touch.
 */
package com.PrilaTra.collage.Adapter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.PrilaTra.collage.ActivityAndroid.PhotoEditorActivity;
import com.PrilaTra.collage.Other.ScreenInfo;
import com.PrilaTra.collage.R;
import com.CustomLib.listener.ImageLoadListener;
import com.CustomLib.listener.OnTouchClickListener;
import com.CustomLib.util.ImageUtils;
import com.CustomLib.util.UiHelper;

import java.io.IOException;

public class StickerCategoryAdapter extends RecyclerView.Adapter<StickerCategoryAdapter.CategoryViewHolder> {

    private PhotoEditorActivity activity;
    private int iconSize = 0;
    private int itemWidth = 0;
    /**
     * Background of the highlighted tab, read from R.color.colorBackgroundTab. The other tabs use
     * unselectedColor, which is transparent.
     */
    private int selectedColor = 0;
    private int unselectedColor = 0;
    /**
     * Index into categoryNames; changed only by a touch on a tab.
     */
    private int selectedPosition = 0;
    private CategoryListener listener;
    /**
     * Folder names in AssetManager.list order; a tab's position indexes this array. Left
     * unassigned if the listing throws.
     */
    private String[] categoryNames;


    public StickerCategoryAdapter(PhotoEditorActivity activity, int iconSize) {
        this.activity = activity;
        this.iconSize = iconSize;
        // Tab width is screen width minus iconSize, divided by 5.5. For example, (1080 - 96) / 5.5
        // = 178.9, truncated to 178.
        itemWidth = (int) ((ScreenInfo.screenWidth - iconSize) / 5.5f);
        unselectedColor = Color.TRANSPARENT;
        selectedColor = ImageUtils.getColor(activity, R.color.colorBackgroundTab);
        try {
            categoryNames = activity.getAssets().list("sticker");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_sticker, parent, false);
        return new CategoryViewHolder((FrameLayout) layoutView);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, final int position) {
        // Both branches set a color because a reused holder may still carry the highlight from
        // another position.
        if (selectedPosition == position) {
            holder.container.setBackgroundColor(selectedColor);
        } else {
            holder.container.setBackgroundColor(unselectedColor);
        }

        holder.container.getLayoutParams().width = itemWidth;
        holder.icon.getLayoutParams().width = iconSize;
        holder.icon.getLayoutParams().height = iconSize;

        String uri = String.format("file:///android_asset/sticker/%s/icon.png", categoryNames[position]);
        ImageUtils.loadImage(activity, holder.icon, uri, new ImageLoadListener() {
            @Override
            public void onLoadComplete(Bitmap bitmap) {

            }

            @Override
            public void onLoadFailed() {

            }
        });

        UiHelper.getInstance().setOnTouchClick(holder.container, new OnTouchClickListener() {
            @Override
            public void onTouchClick(View view, MotionEvent motionEvent) {
                if (listener != null) {
                    listener.onCategorySelected(categoryNames[position]);
                }
                selectedPosition = position;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // One item for each entry that the constructor's asset listing returned.
        return categoryNames.length;
    }

    public void setListener(CategoryListener listener) {
        this.listener = listener;
    }

    public interface CategoryListener {
        void onCategorySelected(String folderCategoryName);
    }

    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout container;
        public ImageView icon;

        public CategoryViewHolder(FrameLayout itemView) {
            super(itemView);
            container = (FrameLayout) itemView.findViewById(R.id.layoutContainerItemSticker);
            icon = (ImageView) itemView.findViewById(R.id.iconSticker);
        }
    }
}
