/*
 * Builds the background chooser of the photo editor: a horizontal list whose height is a share of
 * the screen, with square items that show the asset background images and a blur button in the
 * first slot. The constructor binds views, sizes the list and then fills it; setupList must run
 * before setupAdapter because the item size comes from containerHeight. Taps flow from each item's
 * click listener to onItemClick, which either opens the photo picker or hands an asset path to the
 * activity. Showing and hiding are posted to the UI thread, with a fade-in on show.
 */
package com.PrilaTra.collage.AllTab;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.PrilaTra.collage.ActivityAndroid.PhotoEditorActivity;
import com.PrilaTra.collage.CustomViewAndroid.RoundedImageView;
import com.PrilaTra.collage.Other.ScreenInfo;
import com.PrilaTra.collage.R;
import com.CustomLib.callback.ItemClickListener;
import com.CustomLib.callback.UiTask;
import com.CustomLib.callback.ViewClickListener;
import com.CustomLib.utils.CommonUtils;
import com.CustomLib.utils.Logger;
import com.CustomLib.utils.ViewHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.IOException;

public class TabBackground implements ItemClickListener {
    private static final String TAG = "TabBackground";
    /**
     * Percent of the screen height given to the list strip.
     */
    private static final float HEIGHT_PERCENT = 8;
    @BindView(R.id.linear_container_bkg)
    LinearLayout linearContainer;
    @BindView(R.id.layoutMainBackground)
    RelativeLayout layoutBackground;
    @BindView(R.id.recycle_list_bkg)
    RecyclerView mListBkg;
    private PhotoEditorActivity activity;
    /**
     * Pixel height of the list strip, written in setupList and reused as the side length of every
     * square item.
     */
    private int containerHeight = 0;

    public TabBackground(PhotoEditorActivity activity) {
        this.activity = activity;

        ButterKnife.bind(this, activity);
        setupList();
        setupAdapter();
    }

    private static String getImageAssetPathByIndex(int index) {
        // Relative asset path; for example, index 3 gives background/background3.png.
        return String.format("background/background%d.png", index);
    }

    private static String getThumbnailAssetPathByIndex(int index) {
        // Same file as getImageAssetPathByIndex, but prefixed with the android asset URL scheme so
        // the image loader can read it.
        return String.format("file:///android_asset/background/background%d.png", index);
    }

    private void setupList() {
        // Worked example: a screen height of 1920 px gives 1920 / 100 * 8 = 153.6, truncated to
        // 153 px.
        int height = (int) ((ScreenInfo.screenHeight / 100.f) * HEIGHT_PERCENT);
        linearContainer.getLayoutParams().height = height;
        containerHeight = height;

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        // The list's own size does not depend on its contents, because its container height is
        // fixed just above.
        mListBkg.setHasFixedSize(true);
        mListBkg.setLayoutManager(mLayoutManager);
    }

    private void setupAdapter() {
        // The item count equals the number of entries in the background asset folder; slot 0 shows
        // the blur button, so with 5 entries the list shows the button and backgrounds 1 to 4.
        int count = countBackgrounds();
        ListBackgroundAdapter adapter = new ListBackgroundAdapter(activity, count);
        adapter.setListener(this);
        adapter.setItemSize(containerHeight);
        mListBkg.setAdapter(adapter);
    }

    //implement ItemClickListener
    @Override
    public void onItemClick(int position, View view, Object item) {
        // Position 0 is the blur button; any other position n selects the asset path for n, passed
        // to setBackgroundPath with true.
        if (position == 0) {
            activity.openPhotoPicker();
        } else {
            String imageFullPath = TabBackground.getImageAssetPathByIndex(position);
            activity.setBackgroundPath(imageFullPath, true);
            Logger.d(TAG, "Full path: " + imageFullPath);
        }
    }

    private void hide() {
        setBackgroundVisibility(View.GONE);
    }

    private int countBackgrounds() {
        try {
            // If the folder cannot be listed, the error is printed and 0 is returned, which leaves
            // the list empty.
            return activity.getAssets().list("background").length;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return 0;
    }

    public boolean hideIfShown() {
        //Hide if shown
        if (layoutBackground.isShown()) {
            hide();
            return true;
        }

        return false;
    }

    public void setBackgroundVisibility(final int visibility) {
        // A request for the state already in place does nothing, so the fade does not replay.
        if (layoutBackground.getVisibility() == visibility) {
            return;
        }

        // The change runs as a posted UI task rather than inline, and only showing plays the
        // fade_in animation.
        ViewHelper.getInstance().post(new UiTask() {
            @Override
            public void run() {
                layoutBackground.setVisibility(visibility);

                if (visibility == View.VISIBLE) {
                    Animation animation = AnimationUtils.loadAnimation(activity, R.anim.fade_in);
                    layoutBackground.startAnimation(animation);
                }
            }
        });
    }

    static class ListBackgroundAdapter extends RecyclerView.Adapter<ListBackgroundAdapter.Holder> {
        private ItemClickListener listener;
        private Context context;
        /**
         * itemSize is the item side length in pixels set through setItemSize; it is 0 until set.
         */
        private int itemSize = 0, count = 0;

        ListBackgroundAdapter(Context context, int count) {
            this.context = context;
            this.count = count;
        }

        void setItemSize(int itemSize) {
            this.itemSize = itemSize;
        }

        void setListener(ItemClickListener listener) {
            this.listener = listener;
        }

        /**
         * Each inflated item is forced to itemSize by itemSize pixels, so items are squares as
         * tall as the strip.
         */
        public Holder createHolder(ViewGroup parent, int viewType) {
            LayoutInflater vi = LayoutInflater.from(context);
            View v = vi.inflate(R.layout.item_list_background, parent, false);

            ViewGroup.LayoutParams params = v.getLayoutParams();
            params.width = itemSize;
            params.height = itemSize;
            v.setLayoutParams(params);

            Holder holder = new Holder(v);
            return holder;
        }

        /**
         * The position is captured when the listener is created, and null is always passed as the
         * item.
         */
        private ViewClickListener createClickListener(final int position) {
            return new ViewClickListener() {
                @Override
                public void onViewClicked(View view, MotionEvent event) {
                    if (listener != null) {
                        listener.onItemClick(position, view, null);
                    }
                }
            };
        }

        public void bindHolder(Holder holder, int position) {
            // The blur-button branch is chosen by adapter position, while the thumbnail path below
            // is built from the bound position.
            int index = holder.getAdapterPosition();
            if (index == 0) {
                holder.imgBackground.setScaleType(ImageView.ScaleType.FIT_XY);
                ViewHelper.getInstance().setClickListener(holder.imgBackground, createClickListener(index));

                // Slot 0 loads the blur button drawable through Glide, centre-cropped, cached on
                // disk and faded in.
                Glide.with(context)
                        .load(R.drawable.btn_blur_background)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .crossFade()
                        .animate(R.anim.anim_fade_in)
                        .into(holder.imgBackground);
            } else {
                String imageUrl = getThumbnailAssetPathByIndex(position);
                ViewHelper.getInstance().setClickListener(holder.imgBackground, createClickListener(index));
                // Other slots load the matching asset thumbnail through CommonUtils.loadImage,
                // with the no_image drawable passed for both fallback arguments.
                CommonUtils.loadImage(context, holder.imgBackground, imageUrl, R.drawable.no_image_list_background, R.drawable.no_image_list_background);
            }
        }

        @Override
        public int getItemCount() {
            return count;
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            bindHolder(holder, position);
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        static class Holder extends RecyclerView.ViewHolder {
            @BindView(R.id.image_background)
            RoundedImageView imgBackground;

            Holder(View itemView) {
                super(itemView);
                // Binding fills imgBackground from the item view, so the holder is usable as soon
                // as it is constructed.
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
