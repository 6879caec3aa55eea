/*
 * Shows a horizontal strip of frame thumbnails taken from the app's assets and reports the tapped
 * frame to the photo editor activity. The constructor binds the views, sizes thumbnails to 12% of
 * the screen height, then posts the RecyclerView setup. FrameAdapter loads frame_N.png for each
 * position, sets the image width from the bitmap's aspect ratio, and passes the asset path and
 * 1-based number to the NamedValueListener. setListVisibility and dismissIfVisible show and hide
 * the strip's container, fading it in only when it is shown.
 */
package com.PrilaTra.collage.AllTab;

import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.PrilaTra.collage.ActivityAndroid.PhotoEditorActivity;
import com.PrilaTra.collage.listener.NamedValueListener;
import com.PrilaTra.collage.model.ImageCollection;
import com.PrilaTra.collage.Other.ScreenInfo;
import com.PrilaTra.collage.R;
import com.CustomLib.callback.BitmapCallback;
import com.CustomLib.callback.OnTouchClickListener;
import com.CustomLib.callback.UiAction;
import com.CustomLib.Helper.AppUtils;
import com.CustomLib.Helper.ImageLoader;

public class TabFrame {

    //GUI
    @BindView(R.id.layoutListFrame)
    RelativeLayout layoutListFrame;

    @BindView(R.id.loadingListFrame)
    ProgressBar loadingListFrame;

    @BindView(R.id.horizontal_recycler_view)
    RecyclerView recyclerViewListFrame;

    //Variables
    private float thumbnailPercent = 12;
    /**
     * Thumbnail height in pixels, set in initViews before the posted adapter setup reads it; with
     * a screen height of 2000 it is 2000 / 100 * 12 = 240.
     */
    private int thumbnailSize;
    private PhotoEditorActivity activity;
    private NamedValueListener callback;

    public TabFrame(final PhotoEditorActivity activity, View view, final ImageCollection dataSource) {
        this.activity = activity;
        // The activity is also the selection listener, so PhotoEditorActivity has to implement
        // NamedValueListener; getCallback returns this same object.
        this.callback = activity;

        initViews(view);

        // Init data
        recyclerViewListFrame.post(new Runnable() {
            @Override
            public void run() {
                // Runs on the view's UI thread after the constructor has returned, so until then
                // the list has no layout manager or adapter; thumbnailSize is already set because
                // initViews ran first.
                recyclerViewListFrame.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
                FrameAdapter adapter = new FrameAdapter(activity, dataSource, thumbnailSize, callback);
                recyclerViewListFrame.setAdapter(adapter);
            }
        });
    }

    //Function

    private void initViews(View view) {
        ButterKnife.bind(this, view);

        // Init ui
        thumbnailSize = (int) ((ScreenInfo.screenHeight / 100f) * thumbnailPercent);
    }

    /**
     * The early exit compares against the visibility at call time, while the change itself is
     * queued through runOnUi; hiding takes effect with no animation.
     */
    public void setListVisibility(final int visibility) {
        //Skip if the list already has this visibility
        if (layoutListFrame.getVisibility() == visibility) {
            return;
        }
        // Apply visibility
        AppUtils.getInstance().runOnUi(new UiAction() {
            @Override
            public void run() {
                layoutListFrame.setVisibility(visibility);
                //Check for animation
                if (visibility == View.VISIBLE) {
                    //Fade in the list
                    Animation animEnter = AnimationUtils.loadAnimation(activity, R.anim.fade_in);
                    layoutListFrame.startAnimation(animEnter);
                }
            }
        });

    }

    private void hideList() {
        setListVisibility(View.GONE);
    }

    /**
     * Returns true when the list was visible and a hide was requested, and false when it was
     * hidden or invisible, in which case nothing changes.
     */
    public boolean dismissIfVisible() {
        if (layoutListFrame.getVisibility() == View.VISIBLE) {
            hideList();
            return true;
        }
        return false;
    }

    public NamedValueListener getCallback() {
        return callback;
    }

    /**
     * Supplies one thumbnail per image counted by dataSource; each adapter position maps to asset
     * number position + 1, and taps go to the listener passed in.
     */
    static class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.FrameViewHolder> {

        private PhotoEditorActivity activity;
        private ImageCollection dataSource;
        private int thumbnailHeight;
        private NamedValueListener listener;


        FrameAdapter(PhotoEditorActivity activity, ImageCollection dataSource, int thumbnailHeight, NamedValueListener listener) {
            this.activity = activity;
            this.dataSource = dataSource;
            this.thumbnailHeight = thumbnailHeight;
            this.listener = listener;
        }

        @Override
        public FrameAdapter.FrameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // inflate layout
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_frame, parent, false);
            // Create viewHolder
            FrameAdapter.FrameViewHolder viewHolder = new FrameAdapter.FrameViewHolder(view);

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final FrameViewHolder holder, int position) {
            int number = position + 1;
            String uri = String.format("file:///android_asset/frame/frame_%d.png", number);
            final String path = String.format("frame/frame_%d.png", number);
            ImageLoader.load(activity, holder.thumbImage, uri, new BitmapCallback() {
                @Override
                public void onLoaded(Bitmap bitmap) {
                    // Keep the bitmap aspect ratio at the fixed thumbnail height
                    int thumbFrameHeight = thumbnailHeight;
                    // Uses integer arithmetic: a 400 x 300 bitmap at height 240 gets width 240 *
                    // 400 / 300 = 320, and any fraction is truncated.
                    int thumbFrameWidth = thumbnailHeight*bitmap.getWidth()/bitmap.getHeight();
                    holder.thumbImage.getLayoutParams().width = thumbFrameWidth;
                    holder.thumbImage.getLayoutParams().height = thumbFrameHeight;

                    // Animation
                    Animation animEnter = AnimationUtils.loadAnimation(activity, R.anim.fade_in);
                    holder.thumbImage.startAnimation(animEnter);
                }

                @Override
                public void onFailed() {

                }
            });

            //Item click
            AppUtils.getInstance().setTouchClick(holder.thumbImage, new OnTouchClickListener() {
                @Override
                public void onTouchClick(View view, MotionEvent event) {
                    // The path and number values are captured per bind, so a recycled
                    // holder reports the item it was last bound to.
                    if(listener != null){
                        listener.onItemSelected(path, number);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // The item count comes only from dataSource, so it has to match the number of
            // frame_N.png files in assets.
            return dataSource.getTotalImage();
        }

        class FrameViewHolder extends RecyclerView.ViewHolder {
            ImageView thumbImage;

            FrameViewHolder(View itemView) {
                super(itemView);

                // The ImageView is looked up once per holder here and reused on every bind.
                thumbImage = (ImageView) itemView.findViewById(R.id.image_thumb_frame);
            }
        }

    }

}
