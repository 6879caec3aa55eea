/*
 * Runs the photo editor's sticker panel: a horizontal strip of categories, a grid of stickers for
 * the chosen category, a done button and a watch-ad overlay over locked categories. The
 * constructor binds views from the activity, sizes them from the screen, wires the clicks and
 * shows the first folder under assets/sticker. Choosing a category replaces the grid adapter,
 * whose lock callback records the category and shows or hides the overlay. Tapping the ad button
 * plays a rewarded video, and the reward stores a true preference keyed by that category.
 */
package com.PrilaTra.collage.AllTab;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.PrilaTra.collage.ActivityAndroid.PhotoEditorActivity;
import com.PrilaTra.collage.Adapter.DetailTabStickerAdapter;
import com.PrilaTra.collage.Adapter.StickerCategoryAdapter;
import com.PrilaTra.collage.Other.ScreenInfo;
import com.PrilaTra.collage.R;
import com.CustomLib.callback.OnTouchClickListener;
import com.CustomLib.callback.UiAction;
import com.CustomLib.Helper.AppUtils;
import com.CustomLib.Helper.LogUtils;
import com.CustomLib.Helper.PrefUtils;
import com.ads.video.RewardCallback;

import java.io.IOException;

public class TabSticker implements View.OnClickListener, StickerCategoryAdapter.CategoryListener, OnTouchClickListener {

    //GUI
    @BindView(R.id.layoutMainTabSticker)
    RelativeLayout layoutMainTabSticker;
    @BindView(R.id.btnDoneTabSticker)
    ImageView btnDoneTabSticker;
    @BindView(R.id.recycleListCategorySticker)
    RecyclerView recycleListCategorySticker;
    @BindView(R.id.listSticker)
    GridView gridViewDetailSticker;

    // Watch ad widgets
    @BindView(R.id.btnWatchAdToUnlockForSticker)
    ImageView btnWatchAdToUnlockForSticker;
    @BindView(R.id.layoutWatchAdToUnlock)
    FrameLayout layoutWatchAdToUnlock;

    //Variables
    private final String tag = "TabSticker";
    private StickerCategoryAdapter categoryAdapter;
    private LinearLayoutManager categoryLayoutManager;
    private DetailTabStickerAdapter detailAdapter;
    private PhotoEditorActivity activity;

    /**
     * Side length of a category item in pixels, and also the strip height; computed in the
     * constructor before initCategories hands it to StickerCategoryAdapter.
     */
    private int categorySize = 0;

    /**
     * Holds the category most recently reported by the lock callback. An empty string means there
     * is nothing to unlock.
     */
    private String pendingCategory = "";// Store category waiting for watching ad

    public TabSticker(final PhotoEditorActivity activity) {
        this.activity = activity;

        ButterKnife.bind(this, activity);

        // Calculate ui size
        categorySize = (int) (ScreenInfo.screenWidth / 8.5f);
        // With a screen width of 1080, categorySize is (int)(1080 / 8.5) = 127 and the done button
        // is 127 * 70 / 104 = 85 high in integer math; the grid takes 30% of the screen height.
        int doneHeight = (categorySize * 70) / 104;
        btnDoneTabSticker.getLayoutParams().width = categorySize;
        btnDoneTabSticker.getLayoutParams().height = doneHeight;
        recycleListCategorySticker.getLayoutParams().height = categorySize;

        int gridHeight = (int) ((ScreenInfo.screenHeight / 100f) * 30);
        gridViewDetailSticker.getLayoutParams().height = gridHeight;

        // Click
        AppUtils.getInstance().setPressClick(btnDoneTabSticker, new OnTouchClickListener() {
            @Override
            public void onTouchClick(View view, MotionEvent event) {
                // Done hides this panel first, then asks the activity to hide every tab and clear
                // the bottom toolbar's selection.
                setPanelVisibility(View.GONE);

                activity.hideAllTabs();

                activity.toolsMasterBottom.resetSelection();
            }
        });

        // Watch ad
        int adWidth = (int) ((ScreenInfo.screenWidth / 100f) * 60);
        // The ad button is 60% of the screen width, with its height scaled by 80 / 456; at a width
        // of 1080 that is 648 wide by 648 * 80 / 456 = 113 high.
        int adHeight = (adWidth * 80) / 456;
        btnWatchAdToUnlockForSticker.getLayoutParams().width = adWidth;
        btnWatchAdToUnlockForSticker.getLayoutParams().height = adHeight;

        // This tab's own onTouchClick handles the ad button.
        AppUtils.getInstance().setPressClick(btnWatchAdToUnlockForSticker, this);

        // Setting a click listener makes the overlay clickable, so taps that land on it are
        // handled by the overlay itself.
        layoutWatchAdToUnlock.setOnClickListener(this);

        // Init data

        initCategories();
    }

    private void initCategories() {
        recycleListCategorySticker.setHasFixedSize(true);
        categoryLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        recycleListCategorySticker.setLayoutManager(categoryLayoutManager);

        loadCategoryStickers();
    }

    private void loadCategoryStickers() {
        // Category
        categoryAdapter = new StickerCategoryAdapter(activity, categorySize);
        categoryAdapter.setListener(this);
        recycleListCategorySticker.setAdapter(categoryAdapter);

        // Only the first name returned by list is loaded at start; an empty sticker folder leaves
        // the grid without an adapter, and an IOException is logged.
        try {
            String[] listSticker = activity.getAssets().list("sticker");
            if (listSticker.length > 0) {
                loadDetailStickers(listSticker[0]);
            }
        } catch (IOException e) {
            e.printStackTrace();
            LogUtils.e(tag, "initData IOException = " + e.toString());
        }
    }


    /**
     * isShown also requires every ancestor to be visible, unlike the getVisibility check in
     * setPanelVisibility; returns true when a hide was requested.
     */
    public boolean dismissIfShown() {
        if(layoutMainTabSticker.isShown()){
            setPanelVisibility(View.GONE);
            return true;
        }
        return false;
    }

    /**
     * Skips when the visibility already matches; otherwise the change runs through runOnUi, and
     * only showing the panel fades it in.
     */
    public void setPanelVisibility(final int visibility) {
        if (layoutMainTabSticker.getVisibility() == visibility) {
            return;
        }

        AppUtils.getInstance().runOnUi(new UiAction() {
            @Override
            public void run() {
                layoutMainTabSticker.setVisibility(visibility);

                if (visibility == View.VISIBLE) {
                    //Animate the layout
                    Animation layoutAnim = AnimationUtils.loadAnimation(activity, R.anim.fade_in);
                    layoutMainTabSticker.startAnimation(layoutAnim);
                }
            }
        });
    }

    @Override
    public void onCategorySelected(String category) {
        loadDetailStickers(category);
    }

    /**
     * Each call builds a new adapter for the category and replaces the previous one on the grid;
     * sticker taps go to addStickerFromAsset.
     */
    private void loadDetailStickers(String category) {
        detailAdapter = new DetailTabStickerAdapter(activity, category, new DetailTabStickerAdapter.StickerListener() {
            @Override
            public void onStickerSelected(String imagePath) {
                LogUtils.e(tag, "Sticker click path = " + imagePath);
                activity.addStickerFromAsset(imagePath);
            }

            @Override
            public void onLockStateChanged(boolean isLocked, String category) {
                // The category is stored on every change, locked or not, and the overlay follows
                // the lock state.
                pendingCategory = category;
                if (isLocked) {
                    layoutWatchAdToUnlock.setVisibility(View.VISIBLE);
                } else {
                    layoutWatchAdToUnlock.setVisibility(View.GONE);
                }
            }
        });
        gridViewDetailSticker.setAdapter(detailAdapter);
        LogUtils.e(tag, "loadDetailTabSticker");
    }

    /**
     * pendingCategory is read when the reward arrives, not when the button is tapped, so a
     * category change in between decides which key gets written; the overlay is hidden on any
     * reward.
     */
    @Override
    public void onTouchClick(View view, MotionEvent event) {
        // Show watch ad video
        activity.showVideoAd(new RewardCallback() {
            @Override
            public void onRewarded() {
                layoutWatchAdToUnlock.setVisibility(View.GONE);
                // Saves the unlock flag under the category as the preference key, then clears it
                // so a later reward does not write it again.
                if (pendingCategory.length() != 0) {
                    PrefUtils.putBoolean(pendingCategory, true);
                    pendingCategory = "";
                }
            }
        });
    }

    @Override
    public void onClick(View view) {

    }
}
