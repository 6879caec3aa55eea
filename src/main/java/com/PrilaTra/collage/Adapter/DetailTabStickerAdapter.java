/*
 * Lists the sticker images of one asset category as a grid, and reports taps and the category's
 * lock state to a StickerListener. The constructor reads the file names under sticker/<category>
 * once and drops the icon.png and lock.png entries. When a listener is given, it also reports
 * whether the category is locked. getView then loads each remaining file from its asset URI as a
 * square thumbnail. On touch, it passes that file's asset-relative path to the listener.
 */
package com.PrilaTra.collage.Adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.PrilaTra.collage.ActivityAndroid.PhotoEditorActivity;
import com.PrilaTra.collage.Other.ScreenInfo;
import com.PrilaTra.collage.R;
import com.CustomLib.listener.ImageLoadListener;
import com.CustomLib.listener.OnTouchClickListener;
import com.CustomLib.util.ImageUtils;
import com.CustomLib.util.LogUtils;
import com.CustomLib.util.PreferenceUtils;
import com.CustomLib.util.UiHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public class DetailTabStickerAdapter extends BaseAdapter {
    private final String TAG = "DetailTabStickerAdapter";

    private PhotoEditorActivity activity;
    private String folderPath;
    private StickerListener listener;
    private LayoutInflater inflater;
    /**
     * Asset file names in the order AssetManager.list returns them, minus icon.png and lock.png.
     * Left unassigned if the listing throws IOException.
     */
    private ArrayList<String> stickerFiles;
    /**
     * Thumbnail edge in pixels, set at the end of the constructor to screen width / 5.5. For
     * example, a 1080 px wide screen gives (int)(1080 / 5.5) = 196.
     */
    private int iconSize = 0;

    public DetailTabStickerAdapter(PhotoEditorActivity activity, String folderCategoryName, StickerListener listener) {
        this.activity = activity;
        this.folderPath = "sticker/" + folderCategoryName;
        this.listener = listener;
        inflater = LayoutInflater.from(activity);

        LogUtils.e(TAG, "pathFolderCategorySticker = " + folderPath);

        try {
            String[] list = activity.getAssets().list(folderPath);
            stickerFiles = new ArrayList<>(Arrays.asList(list));
            // icon.png is the category's own tab icon, loaded by StickerCategoryAdapter, so it is
            // not offered as a sticker. remove does nothing when the name is absent.
            stickerFiles.remove("icon.png");
            // The flag is keyed by the bare category name and reads false when it was never
            // stored.
            boolean hasPurchased = PreferenceUtils.getBoolean(folderCategoryName, false);
            // A lock.png marks a category that stays locked until its preference flag is set
            if (stickerFiles.contains("lock.png")) {
                stickerFiles.remove("lock.png");
                // With lock.png present the listener gets locked = !hasPurchased. A category
                // without it is reported unlocked in every case. Nothing is reported when listener
                // is null, so a listener set later through setListener never receives this state.
                if (listener != null) {
                    if (hasPurchased) {
                        listener.onLockStateChanged(false, folderCategoryName);
                    } else {
                        listener.onLockStateChanged(true, folderCategoryName);
                    }
                }
            } else if (listener != null) {
                listener.onLockStateChanged(false, folderCategoryName);
            }
        } catch (IOException e) {
            e.printStackTrace();
            LogUtils.e(TAG, "initData IOException = " + e.toString());
        }


        iconSize = (int) (ScreenInfo.screenWidth / 5.5f);
    }

    @Override
    public int getCount() {
        return stickerFiles.size();
    }

    @Override
    public Object getItem(int i) {
        // Items are not exposed through getItem or getItemId. getView reads stickerFiles by
        // position instead.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;

        // A row is inflated, and its holder stored as the view tag, only when convertView is null.
        // A recycled view reuses the holder kept in its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_detail_sticker, viewGroup, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Clearing the bitmap keeps a recycled view from showing the previous sticker while the
        // new one loads. The size is reapplied on every bind.
        holder.iconDetailSticker.setImageBitmap(null);
        holder.iconDetailSticker.getLayoutParams().width = iconSize;
        holder.iconDetailSticker.getLayoutParams().height = iconSize;

        // Tải ảnh
        String uri = "file:///android_asset/" + folderPath + "/" + stickerFiles.get(position);
        final String path = folderPath + "/" + stickerFiles.get(position);
        ImageUtils.loadImage(activity, holder.iconDetailSticker, uri, new ImageLoadListener() {
            @Override
            public void onLoadComplete(Bitmap bitmap) {
                // The fade-in runs only after a successful load. onLoadFailed does nothing, so a
                // failed load leaves the cleared image empty.
                Animation animation = AnimationUtils.loadAnimation(activity, R.anim.fade_in_lib_sticker);
                holder.iconDetailSticker.startAnimation(animation);
            }

            @Override
            public void onLoadFailed() {

            }
        });

        // Registered on every bind, with the path captured for this position.
        UiHelper.getInstance().setOnTouchClick(holder.iconDetailSticker, new OnTouchClickListener() {
            @Override
            public void onTouchClick(View view, MotionEvent motionEvent) {
                if (listener != null) {
                    listener.onStickerSelected(path);
                }
            }
        });

        return convertView;
    }

    /**
     * ButterKnife.bind fills both fields from the ids on their annotations.
     */
    static class ViewHolder {
        @BindView(R.id.iconDetailSticker)
        ImageView iconDetailSticker;
        @BindView(R.id.layoutMainItemDetailSticker)
        FrameLayout layoutMainItemDetailSticker;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The constructor calls onLockStateChanged at most once. onStickerSelected is called on each
     * tap while a listener is set.
     */
    public interface StickerListener {
        void onStickerSelected(String path);

        void onLockStateChanged(boolean locked, String folderCategoryName);
    }

    /**
     * Affects later taps only, because the lock state was already reported from the constructor.
     */
    public void setListener(StickerListener listener) {
        this.listener = listener;
    }
}
