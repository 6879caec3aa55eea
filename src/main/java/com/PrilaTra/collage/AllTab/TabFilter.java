/*
 * Builds and runs the photo editor's filter panel. The constructor binds views from the activity's
 * decor view, sizes square tiles from the screen size, and starts a background task that inflates
 * one tile per entry in the assets "filter" folder. Each tile's image is loaded by Glide on the UI
 * thread, and the finished row is attached when the task completes. Tapping a tile reports its
 * 1-based index through PositionListener and shows the opacity slider, which sets the target
 * image's alpha. Closing the panel with hideIfVisible applies currentBitmap, set by the activity,
 * or turns the preview off.
 */
package com.PrilaTra.collage.AllTab;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.PrilaTra.collage.ActivityAndroid.PhotoEditorActivity;
import com.PrilaTra.collage.R;
import com.PrilaTra.collage.Other.ScreenInfo;
import com.PrilaTra.collage.listener.PositionListener;
import com.CustomLib.callback.AsyncCallback;
import com.CustomLib.callback.BackgroundTask;
import com.CustomLib.callback.TaskCreatedListener;
import com.CustomLib.callback.TouchListener;
import com.CustomLib.callback.UiAction;
import com.CustomLib.util.CommonUtils;
import com.CustomLib.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.IOException;

public class TabFilter implements SeekBar.OnSeekBarChangeListener, TouchListener{

    @BindView(R.id.layoutListFilter) RelativeLayout layoutListFilter;
    @BindView(R.id.txtAlphaFilter) TextView txtAlphaFilter;
    @BindView(R.id.txtTitleAlphaFilter) TextView txtTitleAlphaFilter;
    @BindView(R.id.filterOriginal) RelativeLayout filterOriginal;
    @BindView(R.id.bgOriginFilter) ImageView bgOriginFilter;
    @BindView(R.id.seekBarAlphaFilter) SeekBar seekBarAlphaFilter;
    @BindView(R.id.loadingListFilter) ProgressBar loadingListFilter;
    @BindView(R.id.listFilter) LinearLayout listFilter;
    @BindView(R.id.layoutSeekBar) LinearLayout layoutSeekBar;

    /**
     * currentBitmap is the result last handed in through setCurrentBitmap, or null after the
     * original tile. pendingBitmap is what hideIfVisible last applied, and it picks the slider's
     * start value when the list reopens.
     */
    private Bitmap currentBitmap;
    private Bitmap pendingBitmap;
    private ImageView targetImage;
    private BackgroundTask loadTask;
    private PhotoEditorActivity activity;
    private PositionListener callback;
    /**
     * Tiles are square: itemWidth and itemHeight both equal thumbSize.
     */
    private int itemWidth, itemHeight, thumbSize;
    /**
     * Tile side as a percentage of ScreenInfo.screenSize; for example a screenSize of 1080 gives
     * 1080 / 100 * 10 = 108 pixels.
     */
    private float thumbPercent = 10;
    private Bitmap defaultBitmap;
    private boolean modified = false;

    public TabFilter(PhotoEditorActivity act, ImageView targetImage) {
        this.activity = act;
        this.targetImage = targetImage;
        // Decoded once; scalePendingBitmap resizes it and getDefaultBitmap hands it out.
        this.defaultBitmap = BitmapFactory.decodeResource(act.getResources(), R.drawable.mylibsutil_bg_null);
        // The activity itself is the PositionListener that receives tile taps.
        setCallback( act);
        initViews();
    }

    private void initViews() {
        // Binds against the whole window, so every bound id must exist in the activity's current
        // layout before this runs.
        ButterKnife.bind(this, activity.getWindow().getDecorView());

        // origin
        CommonUtils.getInstance().setTouchListener(filterOriginal, this);
        // seekbar
        seekBarAlphaFilter.setOnSeekBarChangeListener(this);

        // setup item size
        thumbSize = (int) (ScreenInfo.screenSize / 100f * thumbPercent);
        // A single assignment sets the filter row's height to the tile size and records it as the
        // item height.
        itemHeight = listFilter.getLayoutParams().height = thumbSize;
        itemWidth = itemHeight;
        filterOriginal.getLayoutParams().width = itemWidth;
        filterOriginal.getLayoutParams().height = itemHeight;

        // INVISIBLE keeps the slider's space in the layout while hiding it until a tile is tapped.
        layoutSeekBar.setVisibility( View.INVISIBLE);
        loadFilterList();
    }

    private void loadFilterList() {
        // Tiles are inflated off the UI thread, while each tile's image load is posted back to it
        // through bindFilterItem. The container joins listFilter only in onPostExecute.
        CommonUtils.getInstance().runAsync(new AsyncCallback() {
            LinearLayout filterContainer;
            @Override
            public void doInBackground(boolean busy) {
                // Zero after an IOException, in which case an empty container is still attached.
                int count = countFilterAssets();

                filterContainer = (LinearLayout) View.inflate( activity, R.layout.layout_linearlayout, null);
                for ( int position = 0; position < count; position ++) {
                    // Asset names start at 1, so position 0 loads filter1.png, and the same index
                    // is reported on tap.
                    final int index = position + 1;

                    RelativeLayout layoutItem = (RelativeLayout) View.inflate( activity, R.layout.item_filter_mainactivity, null);
                    setupFilterClick( layoutItem, index);

                    filterContainer.addView( layoutItem);
                    bindFilterItem( layoutItem, index);
                }
            }

            @Override
            public void onPostExecute(BackgroundTask loadTask) {
                loadingListFilter.setVisibility( View.GONE);
                Animation animOutLoading = AnimationUtils.loadAnimation( activity, R.anim.fade_out);
                loadingListFilter.startAnimation( animOutLoading);

                listFilter.addView( filterContainer);
                Animation animEnterList = AnimationUtils.loadAnimation( activity, R.anim.fade_in);
                listFilter.startAnimation( animEnterList);
            }
        }, new TaskCreatedListener() {
            @Override
            public void onTaskCreated(BackgroundTask asyncTask) {
                // Kept so that cancelLoad can stop the background inflation.
                loadTask = asyncTask;
            }
        });
    }

    private void bindFilterItem( final RelativeLayout layoutItem, final int index) {
        CommonUtils.getInstance().runOnUiThread(new UiAction() {
            @Override
            public void run() {
                final ImageView view = (ImageView) layoutItem.findViewById(R.id.image_frame);
                final ImageView selected = (ImageView) layoutItem.findViewById(R.id.image_selected);
                final ImageView checkIcon = (ImageView) layoutItem.findViewById(R.id.image_icon_check);
                final LinearLayout bgLayout = (LinearLayout) layoutItem.findViewById(R.id.image_bg);

                // Integer.MIN_VALUE for both sizes asks Glide 3 for the original size, and scaling
                // to the tile happens in onResourceReady. The path assumes the folder's files are
                // named filter1.png through filterN.png.
                Glide.with( activity).load(Uri.parse("file:///android_asset/filter/filter" + index + ".png")).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).into(new SimpleTarget<Bitmap>(Integer.MIN_VALUE, Integer.MIN_VALUE) {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        Bitmap scaledBitmap = CommonUtils.getInstance().scaleBitmap( bitmap, itemHeight, itemHeight);
                        view.getLayoutParams().width = itemWidth;
                        view.getLayoutParams().height = itemHeight;
                        view.setImageBitmap( scaledBitmap);

                        bgLayout.getLayoutParams().width = itemWidth;
                        bgLayout.getLayoutParams().height = itemHeight;

                        selected.getLayoutParams().width = itemWidth;
                        selected.getLayoutParams().height = itemHeight;

                        layoutItem.getLayoutParams().width = itemWidth;
                        layoutItem.getLayoutParams().height = itemHeight;

                        // The check icon is a quarter of the tile side, e.g. 108 / 100 * 25 = 27
                        // pixels, and it starts hidden.
                        int iconSize = (int) (itemWidth / 100f * 25);
                        checkIcon.getLayoutParams().width = iconSize;
                        checkIcon.getLayoutParams().height = iconSize;
                        checkIcon.setVisibility( View.GONE);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed( e, errorDrawable);
                    }
                });
            }
        });
    }

    private void setupFilterClick( RelativeLayout layoutItem, final int index) {
        CommonUtils.getInstance().setTouchListenerWithEffect( layoutItem, new TouchListener() {
            @Override
            public void onViewTouched(View v, MotionEvent e) {
                // Both the activity callback and showing the slider are posted to the UI thread.
                CommonUtils.getInstance().runOnUiThread(new UiAction() {
                    @Override
                    public void run() {
                        if ( callback != null) {
                            // The activity receives the 1-based filter number, e.g. 3 for
                            // filter3.png.
                            callback.onPositionChanged( index);
                        }
                        layoutSeekBar.setVisibility( View.VISIBLE);
                    }
                });
            }
        });
    }

    private int countFilterAssets() {
        int count = 0;
        try {
            // Every entry in the folder counts as one tile.
            String assets[] = activity.getAssets().list("filter");
            count = assets.length;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return count;
    }



    //****************
    // CALLBACK
    //****************

    private void setCallback( PositionListener callback) {
        this.callback = callback;
    }


    //****************
    // SEEKBAR EVENT
    //****************

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (targetImage != null) {
            // Scales progress to alpha: 50 gives (int) 127.5 = 127, and 100 gives 255.
            int alpha = (int) (progress * 2.55f);
            LogUtils.debug("PHOTOFILTER", "ALPHA: " + alpha);
            targetImage.setImageAlpha( alpha);
            // The label shows the raw progress, not the alpha.
            txtAlphaFilter.setText( "" + progress);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}



    //****************
    // CLICK EVENT
    //****************

    @Override
    public void onViewTouched(View v, MotionEvent e) {
        // filterOriginal is the only view this class registers itself on, so it is the only case.
        switch ( v.getId()) {
            case R.id.filterOriginal:
                // With currentBitmap cleared, closing the panel turns the preview off instead of
                // applying a filter.
                currentBitmap = null;
                activity.showFilterPreview(false);
                layoutSeekBar.setVisibility( View.INVISIBLE);
                break;
        }
    }


    //****************
    // HIDE PANEL
    //****************

    public boolean hideIfVisible() {
        // Returns true when the list was open; closing it also applies the chosen filter.
        if ( layoutListFilter.getVisibility() == View.VISIBLE) {
            applyPendingBitmap();
            return true;
        }
        return false;
    }

    private void applyPendingBitmap() {
        // The filter picked in the panel (none after the original tile) is the one applied. With
        // no pending bitmap the preview is turned off rather than left showing an earlier filter.
        pendingBitmap = currentBitmap;
        if ( pendingBitmap == null) {
            activity.showFilterPreview( false);

        } else {
            currentBitmap = pendingBitmap;
            targetImage.setImageBitmap( pendingBitmap);
            activity.updateFilterPreview();
            activity.showFilterPreview( true);
        }
        // The visibility change is posted to the UI thread by setListVisibility.
        setListVisibility( View.GONE);
    }


    //****************
    // SETUP IMAGE
    //****************

    public void setPreviewBitmap( final Bitmap source) {

        CommonUtils.getInstance().runOnUiThread(new UiAction() {
            @Override
            public void run() {
                // A source wider than a tile is shrunk to tile width, keeping its aspect ratio.
                // For example, 2160x1440 with 108-pixel tiles gives h = 1440 * 108 / 2160 = 72.
                // Null or narrower sources are shown as they are.
                if ( source != null && source.getWidth() > itemWidth) {
                    int w = itemWidth;
                    int h = source.getHeight() * w / source.getWidth();

                    Bitmap scaledSource  = CommonUtils.getInstance().scaleBitmap( source, h, itemWidth);
                    bgOriginFilter.setImageBitmap( scaledSource);
                } else{
                    bgOriginFilter.setImageBitmap( source);
                }
            }
        });
    }


    //****************
    // VISIBILITY
    //****************

    public void setListVisibility( final int visibility) {
        // Posts nothing when the views are unbound or the visibility is already the requested one.
        if ( layoutListFilter != null && layoutListFilter.getVisibility() != visibility) {
            CommonUtils.getInstance().runOnUiThread(new UiAction() {
                @Override
                public void run() {
                    layoutListFilter.setVisibility( visibility);

                    if ( visibility == View.VISIBLE) {
                        Animation animEnter = AnimationUtils.loadAnimation( activity, R.anim.fade_in);
                        layoutListFilter.startAnimation( animEnter);

                        // SeekBar
                        if ( targetImage != null) {
                            // After a filter has been applied, the slider shows the image's
                            // current alpha; otherwise it resets to the midpoint.
                            if ( pendingBitmap != null) {
                                setAlphaProgress( targetImage.getImageAlpha());
                            } else {
                                setAlphaProgress( 127.5f);  // Default Progress is 50
                            }
                        }
                    }
                }
            });
        }
    }

    private void setAlphaProgress( float alpha) {
        // Inverse of onProgressChanged: 127.5 and alpha 127 both round to 50.
        int progress = Math.round(alpha / 2.55f);
        LogUtils.debug("PHOTOFILTER", "PROGRESS: " + progress);
        seekBarAlphaFilter.setProgress( progress);
    }

    //****************
    // GET / SET
    //****************

    public void scalePendingBitmap() {
        // Replaces the applied bitmap with the default bitmap resized to its width and height, and
        // makes that current too. Does nothing when no filter has been applied.
        if ( pendingBitmap != null) {
            pendingBitmap = currentBitmap = Bitmap.createScaledBitmap( defaultBitmap, pendingBitmap.getWidth(), pendingBitmap.getHeight(), true);
        }
    }

    /**
     * The activity sets the filtered result here before the panel closes; if it is null then,
     * hideIfVisible turns the preview off.
     */
    public void setCurrentBitmap( Bitmap bitmap) {
        currentBitmap = bitmap;
    }

    public Bitmap getCurrentBitmap() {
        return currentBitmap;
    }

    public boolean isUnmodified() {
        return !modified;
    }

    public Bitmap getDefaultBitmap() {
        return defaultBitmap;
    }

    public void cancelLoad() {
        // loadTask is null until the task-created callback has run, and then nothing is cancelled.
        if ( loadTask != null) {
            loadTask.cancel( true);
        }
    }

}
