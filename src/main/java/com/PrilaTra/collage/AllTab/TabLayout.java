/*
 * Builds a row of layout thumbnails for one layout group from the assets folder layout/<group>/
 * and reports the tapped item's 1-based index to an IndexListener, which is the activity by
 * default. The constructor stores the group and listener, then initViews sizes the list and starts
 * loadLayoutList. Its work callback inflates one item per asset file, binding a tap handler and
 * queueing a Glide load for each item. Its finish callback replaces the progress bar with the
 * filled row. cancelLoading cancels that task, and setListVisibility and dismissIfVisible show and
 * hide the panel.
 */
package com.PrilaTra.collage.AllTab;

import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.PrilaTra.collage.ActivityAndroid.PhotoEditorActivity;
import com.PrilaTra.collage.listener.IndexListener;
import com.PrilaTra.collage.Other.ScreenInfo;
import com.PrilaTra.collage.R;
import com.CustomLib.callback.BackgroundTask;
import com.CustomLib.callback.BackgroundWork;
import com.CustomLib.callback.OnTouchClickListener;
import com.CustomLib.callback.TaskCreatedListener;
import com.CustomLib.callback.UiAction;
import com.CustomLib.Helper.AppUtils;
import com.CustomLib.Helper.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.IOException;

public class TabLayout implements OnTouchClickListener {

    //GUI
    @BindView(R.id.layoutListLayout)
    RelativeLayout layoutListLayout;
    @BindView(R.id.listLayout)
    LinearLayout listLayout;
    @BindView(R.id.loadingListLayout)
    ProgressBar loadingListLayout;

    //Variables
    private float heightPercent = 12; /* 12% of screen height*/
    /**
     * With a screen height of 2000, listHeight is 2000 / 100 * 12 = 240 and each item is a square
     * of 240 / 100 * 70 = 168 pixels.
     */
    private int listHeight, itemHeight, itemWidth;/* so chieu cao list tinh theo phan tram*/
    private PhotoEditorActivity activity;
    private IndexListener layoutListener;

    /**
     * Picks the asset folder layout/<layoutGroup>; the constructor always replaces the -1 start
     * value.
     */
    private int layoutGroup = -1;
    /**
     * Filled in by onTaskCreated; while it is null, cancelLoading does nothing.
     */
    private BackgroundTask loadTask;

    public TabLayout(PhotoEditorActivity activity, FrameLayout rootView, int layoutGroup) {
        this.activity = activity;
        // Must be stored before initViews, because initViews starts the load that reads
        // layoutGroup for both the item count and every image path.
        this.layoutGroup = layoutGroup;

        setLayoutListener(activity);

        initViews(rootView);
    }


    //Functions

    private void initViews(View view) {
        //Init GUI
        ButterKnife.bind(this, view);

        //Calculate item dimensions
        listHeight = (int) ((ScreenInfo.screenHeight / 100f) * heightPercent);
        listLayout.getLayoutParams().height = listHeight;
        itemHeight = (int) ((listHeight / 100f) * 70);
        itemWidth = itemHeight;
        // Load layout list
        loadLayoutList();
    }

    //Load layout list

    private void loadLayoutList() {
        AppUtils.getInstance().runInBackground(new BackgroundWork() {
            // Created in doInBackground and attached in onFinished; this field carries the
            // finished row between the two callbacks.
            LinearLayout listContainer;

            @Override
            public void doInBackground(boolean done) {
                int total = countLayouts();
                int index = 0;
                LayoutInflater inflater = LayoutInflater.from(activity);
                listContainer = (LinearLayout) inflater.inflate(R.layout.layout_linearlayout, null);
                // index is pre-incremented when it is passed on, so items are numbered 1 to total
                // and expect files 1.png to total.png; a count of 0 leaves the row empty.
                while (index < total) {
                    RelativeLayout rlLayout = (RelativeLayout) inflater.inflate(R.layout.item_list_layout, null);
                    bindItemClick(rlLayout, ++index);
                    listContainer.addView(rlLayout);
                    // Receives the same incremented index as bindItemClick; the image load is only
                    // queued here and runs later through runOnUi.
                    loadLayoutImage(rlLayout, index);
                }
            }

            @Override
            public void onFinished(BackgroundTask mTask) {
                loadingListLayout.setVisibility(View.GONE);
                Animation animOutLoading = AnimationUtils.loadAnimation(activity, R.anim.fade_out);
                loadingListLayout.startAnimation(animOutLoading);

                // The whole row is added in one step, so all items appear together under a single
                // fade-in, even if their images are still loading.
                listLayout.addView(listContainer);
                Animation animEnterList = AnimationUtils.loadAnimation(activity, R.anim.fade_in);
                listLayout.startAnimation(animEnterList);
            }
        }, new TaskCreatedListener() {

            @Override
            public void onTaskCreated(BackgroundTask mTask) {
                loadTask = mTask;
            }
        });
    }

    private void loadLayoutImage(final RelativeLayout rlLayout, final int index) {
        AppUtils.getInstance().runOnUi(new UiAction() {
            @Override
            public void run() {
                final ImageView imageView = (ImageView) rlLayout.findViewById(R.id.imageLayout);
                String imagePath = String.format("file:///android_asset/layout/%d/%d.png", layoutGroup, index);
                LogUtils.e("TAG", "displayLayouts path = " + imagePath);
                Glide.with(activity).load(Uri.parse(imagePath))
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(new SimpleTarget<Bitmap>(Integer.MIN_VALUE, Integer.MIN_VALUE) {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                Bitmap scaledBm = AppUtils.getInstance().scaleBitmap(resource, itemHeight, itemHeight);
                                imageView.getLayoutParams().width = itemWidth;
                                imageView.getLayoutParams().height = itemHeight;
                                imageView.setImageBitmap(scaledBm);
                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                super.onLoadFailed(e, errorDrawable);
                            }
                        });
            }
        });
    }

    /**
     * The listener is read when a tap is handled, not when the item is built, so a later
     * setLayoutListener call applies to existing items; with a null listener the tap is ignored.
     */
    private void bindItemClick(final RelativeLayout rlLayout, final int index) {
        AppUtils.getInstance().setPressClick(rlLayout, new OnTouchClickListener() {
            @Override
            public void onTouchClick(View view, MotionEvent event) {
                AppUtils.getInstance().runOnUi(new UiAction() {
                    @Override
                    public void run() {
                        if (layoutListener != null) {
                            layoutListener.onIndexSelected(index);
                        }
                    }
                });
            }
        });
    }


    private void tintImage(ImageView imageView, int color) {
        if (imageView != null) {
            Drawable mDrawable = imageView.getDrawable();
            if (mDrawable != null) {
                mDrawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                imageView.setImageDrawable(mDrawable);
            }
        }
    }

    /**
     * Counts every entry in layout/<group>, whatever its name; an IOException is printed and
     * yields 0.
     */
    private int countLayouts() {
        String path = String.format("layout/%d", layoutGroup);
        try {
            return activity.getAssets().list(path).length;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public void onTouchClick(View view, MotionEvent event) {

    }

    /**
     * The early exit reads visibility at call time, the change runs through runOnUi, and only
     * showing the panel fades it in.
     */
    public void setListVisibility(final int visibility) {
        //Skip if the list already has this visibility
        if (layoutListLayout.getVisibility() == visibility) {
            return;
        }
        // Apply visibility
        AppUtils.getInstance().runOnUi(new UiAction() {
            @Override
            public void run() {
                layoutListLayout.setVisibility(visibility);
                //Check for animation
                if (visibility == View.VISIBLE) {
                    //Fade in the list
                    Animation animEnter = AnimationUtils.loadAnimation(activity, R.anim.fade_in);
                    layoutListLayout.startAnimation(animEnter);
                }
            }
        });

    }

    private void hideList() {
        setListVisibility(View.GONE);
    }

    /**
     * Returns true only when the panel was visible and a hide was requested.
     */
    public boolean dismissIfVisible() {
        if (layoutListLayout.getVisibility() == View.VISIBLE) {
            hideList();
            return true;
        }
        return false;
    }

    public IndexListener getLayoutListener() {
        return layoutListener;
    }

    public void setLayoutListener(IndexListener layoutListener) {
        this.layoutListener = layoutListener;
    }

    /**
     * Passes true to cancel; a call made before onTaskCreated has run finds no task and does
     * nothing.
     */
    public void cancelLoading() {
        if (loadTask != null) {
            loadTask.cancel(true);
        }
    }
}
