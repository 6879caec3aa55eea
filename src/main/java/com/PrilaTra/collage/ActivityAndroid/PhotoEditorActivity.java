/*
 * Hosts one editing screen that runs in one of three modes, chosen by the EditorType in the
 * launching intent: a single photo (PHOTO_EDITOR), a multi-photo collage (PHOTO_COLLAGE), or
 * photos placed in a frame image loaded from assets (PHOTO_FRAME). onCreate loads the chosen mode
 * in a tracked task. When that task finishes, it builds the collage views and tool tabs, and in
 * collage mode it runs the ReloadCallback to size and fill the canvas. Tool bars and tabs call
 * back through the listener interfaces: single-photo edits rewrite photoBitmap and the filter
 * overlay, while collage and frame edits go to ManagerCollage. Stickers live in a StickerView
 * stacked over the picture, and saving captures the views into a JPEG, shows an interstitial and
 * opens the result. isSaved decides whether back asks before leaving, and pendingTasks lets
 * onDestroy cancel work still running.
 */
package com.PrilaTra.collage.ActivityAndroid;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.PrilaTra.collage.Constants;
import com.PrilaTra.collage.R;
import com.PrilaTra.collage.AllTab.FastBlur;
import com.PrilaTra.collage.AllTab.ImageLoaderHelper;
import com.PrilaTra.collage.AllTab.ImageViewTarget;
import com.PrilaTra.collage.AllTab.TabBackground;
import com.PrilaTra.collage.AllTab.TabBorder;
import com.PrilaTra.collage.AllTab.TabColorPhotoEditor;
import com.PrilaTra.collage.AllTab.TabFilter;
import com.PrilaTra.collage.AllTab.TabFrame;
import com.PrilaTra.collage.AllTab.TabLayout;
import com.PrilaTra.collage.AllTab.TabSticker;
import com.PrilaTra.collage.AllTab.ToolsBottom;
import com.PrilaTra.collage.AllTab.ToolsMasterBottom;
import com.PrilaTra.collage.AllTab.ToolsTop;
import com.PrilaTra.collage.CustomViewAndroid.FrameView;
import com.PrilaTra.collage.Other.BitmapUtils;
import com.PrilaTra.collage.Other.ScreenInfo;
import com.PrilaTra.collage.dialog.AlertDialogHelper;
import com.PrilaTra.collage.dialog.PhotoEditorExitDialog;
import com.PrilaTra.collage.listener.AdjustListener;
import com.PrilaTra.collage.listener.EditToolListener;
import com.PrilaTra.collage.listener.ImageProgressListener;
import com.PrilaTra.collage.listener.IndexListener;
import com.PrilaTra.collage.listener.NamedValueListener;
import com.PrilaTra.collage.listener.PanelListener;
import com.PrilaTra.collage.listener.PhotoToolListener;
import com.PrilaTra.collage.listener.PositionListener;
import com.PrilaTra.collage.listener.VisibilityListener;
import com.PrilaTra.collage.model.FrameDefine;
import com.PrilaTra.collage.model.FrameModel;
import com.PrilaTra.collage.type.EditorType;
import com.PrilaTra.collage.type.ToolType;
import com.PrilaTra.collage.type.TransformType;
import com.ChoosePhoto.ChoosePhotoOnDeviceActivity;
import com.CustomLib.callback.BaseTask;
import com.CustomLib.callback.InterstitialCallback;
import com.CustomLib.callback.TaskCallback;
import com.CustomLib.callback.TaskCreatedCallback;
import com.CustomLib.callback.UiCallback;
import com.CustomLib.utils.AppUtils;
import com.CustomLib.utils.CommonUtils;
import com.CustomLib.utils.LogUtils;
import com.CustomLib.utils.PrefUtils;
import com.MyCollage.ManagerCollage;
import com.MyCollage.listener.VisibilityCallback;
import com.MyCollage.type.CollageType;
import com.MyCollage.type.RotateType;
import com.MyCollage.type.ZoomType;
import com.StickerView.BitmapStickerIcon;
import com.StickerView.DeleteIconEvent;
import com.StickerView.DrawableSticker;
import com.StickerView.FlipHorizontallyEvent;
import com.StickerView.ScaleImageView;
import com.StickerView.Sticker;
import com.StickerView.StickerView;
import com.StickerView.ZoomCallback;
import com.StickerView.ZoomIconEvent;
import com.StickerView.ZoomLayout;
import com.ads.AdsManager;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.video.RewardedVideo;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Implements every listener interface the tool bars, tabs and ManagerCollage call back into, so
 * one instance receives all editing events; editorType decides which branch each handler takes.
 */
public class PhotoEditorActivity extends BaseActivity implements View.OnClickListener,
        AdjustListener, IndexListener, NamedValueListener, PhotoToolListener, PositionListener, VisibilityCallback {
    private final static String TAG = "PhotoEditorActivity";
    //========== VIEWS ===========================================================
    private ToolsTop toolsTop;
    /**
     * Created in initTabs, so it stays null until onCreate's load task has finished; handlers that
     * use it without a null check rely on that load having run.
     */
    public ToolsMasterBottom toolsMasterBottom;
    private ToolsBottom toolsBottom;
    private TabFilter tabFilter;
    private TabLayout tabLayout;
    private TabFrame tabFrame;
    private TabBackground tabBackground;
    private TabBorder tabBorder;
    private TabSticker tabSticker;
    private TabColorPhotoEditor tabColor;
    @BindView(R.id.mainView)
    FrameLayout mainView;
    @BindView(R.id.managerCollage)
    ManagerCollage managerCollage;
    @BindView(R.id.photo_main)
    ScaleImageView photoMain;
    @BindView(R.id.photo_filter_overlay)
    ScaleImageView photoFilter;
    @BindView(R.id.layout_zoom_photo)
    ZoomLayout layoutZoom;
    @BindView(R.id.root_collage)
    FrameLayout rootCollage;

    @BindView(R.id.frameView)
    FrameView frameView;
    @BindView(R.id.viewBackgroundCollage)
    RelativeLayout viewBackgroundCollage;
    @BindView(R.id.root_layout_sticker_view)
    RelativeLayout layoutRootSticker;
    @BindView(R.id.sticker_view)
    StickerView stickerView;
    @BindView(R.id.layoutAds)
    LinearLayout layoutAds;
    @BindView(R.id.layoutLoadingAdsPhotoEditor)
    LinearLayout layoutLoadingAdsPhotoEditor;
    //============================================================================
    private ReloadCallback reloadCallback;
    //=========== MAIN BITMAP ====================================================
    private Bitmap photoBitmap;
    /**
     * Border view scale saved before saveCollageImage sets its scaleX to 0 for the background
     * capture; the save task later scales the separately captured border bitmap by these values.
     */
    private float savedScaleX;
    private float savedScaleY;
    /**
     * Capture of rootCollage without the border; the save task draws the border and stickers onto
     * it before writing it. In frame mode it is replaced by a capture of layoutZoom.
     */
    private Bitmap savedRootBitmap;
    private Bitmap savedBorderBitmap;
    //============================================================================
    private EditorType editorType;
    private FrameModel frameModel;
    private String pathFileFrame;
    private String pathFileEditor;
    private ArrayList<String> imagePaths;
    //============================================================================
    private int indexDefineCollage = -1;
    private int totalCollageItems = -1;
    /**
     * Set when a flip or rotate starts and cleared when a new photo is picked in single-photo
     * mode.
     */
    private boolean pendingEdit = false;
    /**
     * Action code given to the photo chooser and passed back to handlePickResult; only 1 is
     * handled there, and every caller in this class passes 1.
     */
    private int pickAction = 0;
    /**
     * Asset path of the frame last applied by onItemSelected; it starts empty, so any non-empty
     * first selection loads.
     */
    private String framePath = "";
    /**
     * Asset path of the last tiled background; setBackgroundPath compares against it to skip
     * reloading the same asset.
     */
    private String backgroundPath = "";
    /**
     * Cleared while loadTabImage fetches an image and set again on completion or failure;
     * onItemSelected ignores frame picks while it is false.
     */
    private boolean canUpdateFrame = true;
    private Sticker currentSticker;
    /**
     * Frame canvas size computed by setFrameBitmap; updateFilterPreview uses it in PHOTO_FRAME
     * mode, so setFrameBitmap stores it before calling that method.
     */
    private int frameWidth = 0;
    private int frameHeight = 0;
    /**
     * True when leaving loses nothing: loadPhotoEditor starts it true, loadCollage and
     * loadFrameEditor start it false, edits clear it, and openSavedPhoto sets it again.
     * onBackPressed shows the exit dialog only while it is false.
     */
    private boolean isSaved = true;
    /**
     * Each runTask call in this class adds its task here in onCreated and removes it in
     * onFinished, so the list holds only unfinished tasks for onDestroy to cancel.
     */
    private ArrayList<BaseTask> pendingTasks = new ArrayList<>();
    /**
     * Fixed once per activity instance and passed to AdsManager.loadBanner together with the
     * banner container.
     */
    private final String timeStamp = "" + System.currentTimeMillis();
    private Handler adTimeoutHandler = new Handler();
    /**
     * Runs adTimeoutMs after a rewarded ad starts loading without arriving. It hides the loading
     * overlay, shows a message, and detaches the listener so a late load no longer calls show.
     */
    private Runnable adTimeoutTask = new Runnable() {
        @Override
        public void run() {
            layoutLoadingAdsPhotoEditor.setVisibility(View.GONE);
            Toast.makeText(PhotoEditorActivity.this, R.string.message_loading_video_ads, Toast.LENGTH_LONG).show();
            if (videoAd != null) {
                videoAd.listener = null;
            }
            Log.d("loadVideoAds", "Hết " + adTimeoutMs + "s không load được quảng cáo, tắt loading và show message");
        }
    };
    /**
     * 5 * 1000 = 5000 ms, the delay showVideoAd passes to postDelayed for adTimeoutTask.
     */
    private int adTimeoutMs = 5 * 1000;

    public RewardedVideo videoAd;

    //=====================================================================================================================
    //
    //                                          INIT
    //
    //=====================================================================================================================
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
        setContentView(R.layout.activity_photo_editor);
        ButterKnife.bind(this);
        PrefUtils.putBoolean("isShowFullWhenActivityResult", true);
        // Default mode, replaced below by the intent extra; a launch without extras finishes
        // instead.
        editorType = EditorType.PHOTO_EDITOR;
        final Bundle extras = getIntent().getExtras();
        if (extras != null) {

            // Banner setup happens only when extras are present, because the else branch finishes
            // the activity.
            initAdsBanner();

            // The extra must hold an EditorType; a null or other value loads nothing in onExecute
            // but still reaches onFinished, which builds the views and tabs.
            editorType = (EditorType) extras.getSerializable("BUNDLE_KEY_TYPE_PHOTO_EDITOR");
            toolsTop = new ToolsTop(this);
            toolsTop.setListener(this);
            if (editorType == EditorType.PHOTO_COLLAGE) {
                String title = getResources().getString(R.string.title_photo_collage);
                toolsTop.setTitle(title);
            }
            // The loading indicator stays up until onFinished hides it, covering the whole
            // mode-specific load.
            AppUtils.getInstance().showLoading(this);
            AppUtils.getInstance().runTask(new TaskCallback() {
                @Override
                public void onExecute(boolean fullyLoaded) {
                    // The mode loaders run in onExecute; work they do on views is passed to
                    // runOnUi or to setMainPhoto's UI callback.
                    if (editorType == EditorType.PHOTO_EDITOR) {
                        loadPhotoEditor(extras);
                    } else if (editorType == EditorType.PHOTO_COLLAGE) {
                        loadCollage(extras);
                    } else if (editorType == EditorType.PHOTO_FRAME) {
                        loadFrameEditor(extras);
                    }

                    LogUtils.e(TAG, "typePhotoEditor = " + String.valueOf(editorType));
                    LogUtils.e(TAG, "totalCollageItemContainer = " + totalCollageItems);
                    LogUtils.e(TAG, "indexDefineCollage = " + indexDefineCollage);
                }

                @Override
                public void onFinished(BaseTask action) {
                    // initTabs runs before onReload, so the tool tabs exist when the collage
                    // reload sizes the canvas and sets its background. reloadCallback is assigned
                    // only by loadCollage, so the other modes skip that step.
                    managerCollage.initViews();
                    initTabs();
                    if (reloadCallback != null) {
                        reloadCallback.onReload();
                    }
                    AppUtils.getInstance().hideLoading();
                    // The finished task is dropped from pendingTasks so onDestroy cancels only
                    // work that is still running.
                    pendingTasks.remove(action);
                }
            }, new TaskCreatedCallback() {
                @Override
                public void onCreated(BaseTask action) {
                    pendingTasks.add(action);
                }
            });
        } else {
            finish();
        }
    }


    private void initAdsBanner() {

        if (AppUtils.getInstance().isNetworkConnected(this)) {
            AdsManager.getInstance().init(this);

            // Screen height in dp picks the banner height: at most 400 dp gets 32 dp, above 720 dp
            // gets 90 dp, anything between gets 50 dp. For example, 640 dp falls in the middle
            // band, and 50 dp is converted back to pixels for the container height.
            float screenHeightDP = CommonUtils.pxToDp(ScreenInfo.screenHeight, this);
            LogUtils.e("loadAds", "loadAds screenHeightDP = " + screenHeightDP);

            int heightAdsDP = 50;
            if (screenHeightDP <= 400) {
                heightAdsDP = 32;
            } else if (screenHeightDP > 720) {
                heightAdsDP = 90;
            }
            layoutAds.getLayoutParams().height = (int) CommonUtils.dpToPx(heightAdsDP, this);
            AdsManager.getInstance().loadBanner(this, layoutAds, timeStamp);
        } else {
            // When offline, the banner container is removed from layout instead of loading an ad.
            layoutAds.setVisibility(View.GONE);
        }


        // The spinning icon in the ad loading overlay is started whether or not the device is
        // online; only showVideoAd makes the overlay visible.
        ImageView iconLoadingLoadAds = (ImageView) layoutLoadingAdsPhotoEditor.findViewById(R.id.iconLoadingLoadAdsDefaultPhotoEditor);
        iconLoadingLoadAds.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anin_rotate_icon_loading_ads_default));
    }

    /**
     * Shows a rewarded video and hands callback to RewardedVideo.show. While it works, the loading
     * overlay covers the screen; its click listener is this activity's empty onClick, so taps land
     * on the overlay instead of the views below. onBackPressed ignores back while it is visible.
     * When offline, only a toast is shown.
     */
    public void showVideoAd(final RewardedVideo.RewardCallback callback) {

        if (AppUtils.getInstance().isNetworkConnected(this)) {
            layoutLoadingAdsPhotoEditor.setVisibility(View.VISIBLE);
            layoutLoadingAdsPhotoEditor.setOnClickListener(this);

            // A preloaded ad is shown at once; its new listener only hides the overlay when the ad
            // closes.
            if (videoAd != null && videoAd.isLoaded()) {
                Log.d("loadVideoAds", "Có sẵn video để show");


                videoAd.listener = new RewardedVideo.Listener() {
                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onVideoStarted() {
                    }

                    @Override
                    public void onAdClosed() {
                        hideVideoLoading();
                    }

                    @Override
                    public void onRewarded() {
                    }

                    @Override
                    public void onAdLeftApplication() {
                    }

                    @Override
                    public void onAdFailedToLoad() {
                    }
                };
                videoAd.show(callback);
            } else {
                // Otherwise a new RewardedVideo is created, with the unit chosen by AdsManager's
                // test mode, and its listener shows the ad as soon as it loads.
                if (AdsManager.getInstance().isTestMode()) {
                    videoAd = new RewardedVideo(this, "ca-app-pub-3940256099942544/5224354917");
                } else {
                    videoAd = new RewardedVideo(this, "YOUR_REWARDED_AD_UNIT_ID");
                }
                Log.d("loadVideoAds", "Load quảng cáo");
                videoAd.listener = new RewardedVideo.Listener() {
                    @Override
                    public void onAdLoaded() {
                        // Cancelling the timeout first stops adTimeoutTask from hiding the overlay
                        // and detaching this listener while the ad is already showing.
                        adTimeoutHandler.removeCallbacks(adTimeoutTask);
                        videoAd.show(callback);
                    }

                    @Override
                    public void onAdOpened() {

                    }

                    @Override
                    public void onVideoStarted() {

                    }

                    @Override
                    public void onAdClosed() {
                        hideVideoLoading();

                    }

                    @Override
                    public void onRewarded() {
                        hideVideoLoading();

                    }

                    @Override
                    public void onAdLeftApplication() {

                    }

                    @Override
                    public void onAdFailedToLoad() {
                        // A failed load hides the overlay and cancels the timeout through
                        // hideVideoLoading before the failure toast, so only one message appears.
                        hideVideoLoading();
                        Toast.makeText(PhotoEditorActivity.this, R.string.message_loading_video_ads, Toast.LENGTH_SHORT).show();
                    }
                };

                // removeCallbacks before postDelayed keeps a single pending timeout when
                // showVideoAd is called again before the previous timeout fires.
                adTimeoutHandler.removeCallbacks(adTimeoutTask);
                adTimeoutHandler.postDelayed(adTimeoutTask, adTimeoutMs);

            }
        } else {
            Toast.makeText(this, R.string.message_not_connect_network, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Also cancels the pending timeout, so the timeout toast does not appear after the ad has
     * closed, rewarded or failed.
     */
    public void hideVideoLoading() {
        adTimeoutHandler.removeCallbacks(adTimeoutTask);
        layoutLoadingAdsPhotoEditor.setVisibility(View.GONE);
    }


    /**
     * Runs inside onCreate's task. It reads the frame asset path and FrameModel from the intent
     * and derives the collage define for the model's current position. It then builds TabFrame,
     * and on the UI thread initialises ManagerCollage in PHOTO_FRAME mode and applies the frame
     * bitmap.
     */
    private void loadFrameEditor(Bundle extras) {
        isSaved = false;
        // Pinch zoom on layoutZoom is used only in single-photo mode; collage and frame modes zoom
        // through ManagerCollage.
        setZoomTouchEnabled(false);
        this.pathFileFrame = extras.getString("BUNDLE_KEY_PATH_FILE_FRAME", "");
        frameModel = (FrameModel) getIntent().getSerializableExtra("BUNDLE_KEY_FRAME_SELECTED");
        if (frameModel == null) finish();
        if (frameModel.getDefines().size() < 0) finish();
        // Must run before managerCollage.init, which receives the totalCollageItems and
        // indexDefineCollage values set here.
        loadFramePosition();
        tabFrame = new TabFrame(this, mainView, frameModel);
        LogUtils.e(TAG, "pathFileFrame = " + pathFileFrame);
        // Decoded before the UI callback; setFrameBitmap divides by the bitmap's width and height,
        // so the asset has to decode to a bitmap with non-zero size.
        final Bitmap frameBitmap = AppUtils.getInstance().getBitmapFromAsset(getAssets(), pathFileFrame);
        AppUtils.getInstance().runOnUi(new UiCallback() {
            @Override
            public void onRun() {
                managerCollage.init(PhotoEditorActivity.this, ScreenInfo.screenWidth, imagePaths, totalCollageItems, indexDefineCollage, CollageType.PHOTO_FRAME, PhotoEditorActivity.this);
                setFrameBitmap(frameBitmap);
            }
        });

        LogUtils.e(TAG, "modelFrames = " + frameModel.getDefines().toString());
        if (frameBitmap != null) {
            LogUtils.e(TAG, "bitmap.getWidth() = " + frameBitmap.getWidth());
            LogUtils.e(TAG, "bitmap.getHeight() = " + frameBitmap.getHeight());
        }
    }

    /**
     * Picks the first FrameDefine whose inclusive start..end range contains the model's
     * photo-frame position and copies its item count and define index into the fields. For
     * example, position 7 with defines covering 0..4 and 5..9 picks the second one.
     */
    private void loadFramePosition() {
        int position = frameModel.getPhotoFramePosition();
        FrameDefine currentDefine = null;
        for (FrameDefine define : frameModel.getDefines()) {
            if (position >= define.getStart() && position <= define.getEnd()) {
                currentDefine = define;
                break;
            }
        }
        if (currentDefine == null) finish();
        this.totalCollageItems = currentDefine.getTotalCollageItemContainer();
        this.indexDefineCollage = currentDefine.getIndexDefineCollage();
    }

    /**
     * Runs inside onCreate's task. It reads grid style, image index and picked paths from extras,
     * creates TabLayout and TabBorder, and initialises ManagerCollage in PHOTO_COLLAGE mode.
     * Sizing and background are left to reloadCallback, which onCreate runs after initTabs.
     */
    private void loadCollage(Bundle extras) {
        isSaved = false;
        setZoomTouchEnabled(false);
        totalCollageItems = extras.getInt("BUNDLE_KEY_GRID_STYLE");
        indexDefineCollage = extras.getInt("BUNDLE_KEY_IMAGE_INDEX");
        imagePaths = extras.getStringArrayList("BUNDLE_KEY_LIST_IMG_PICK");
        tabLayout = new TabLayout(this, mainView, totalCollageItems);
        managerCollage.init(this, ScreenInfo.screenWidth, imagePaths, 0, 1, CollageType.PHOTO_COLLAGE, this);
        tabBorder = new TabBorder(this, mainView);
        int maxProgressSpace;
        // A single picked photo becomes its own blurred background: it is decoded, shrunk to a
        // half-screen-width square, blurred, and kept in singlePhotoBitmap until onReload applies
        // it. The corner control is then hidden, and the third maximum given to TabBorder is 200
        // instead of 100.
        if (imagePaths.size() == 1) {
            maxProgressSpace = 200;
            singlePhotoBitmap = BitmapFactory.decodeFile(imagePaths.get(0));
            singlePhotoBitmap = AppUtils.getInstance().resizeBitmap(singlePhotoBitmap, ScreenInfo.screenWidth / 2, ScreenInfo.screenWidth / 2);
            singlePhotoBitmap = FastBlur.blur(singlePhotoBitmap, 1.0f, 50);
            tabBorder.hideCorner();
        } else {
            maxProgressSpace = 100;
        }
        tabBorder.setProgressValues(managerCollage.getCorner(), managerCollage.getSpace(), 100);
        tabBorder.setMaxValues(managerCollage.getMaxProgressCorner(), managerCollage.getMaxProgressSpace(), maxProgressSpace);
        LogUtils.e(TAG, "managerCollage.getCorner() = " + managerCollage.getCorner());
        LogUtils.e(TAG, "managerCollage.getSpace() = " + managerCollage.getSpace());
        LogUtils.e(TAG, ">>>>>>>>>>>>>>>>>>>>>>>>>");
        reloadCallback = new ReloadCallback() {
            @Override
            public void onReload() {
                // Collage mode has no frame, so frameView is removed and set to null;
                // onAlphaChanged checks for that null.
                mainView.removeView(frameView);
                frameView = null;
                tabBackground = new TabBackground(PhotoEditorActivity.this);
                tabColor = new TabColorPhotoEditor(PhotoEditorActivity.this);
                LogUtils.e(TAG, "pathList = " + imagePaths.toString());
                // Zoom, background and sticker views are all sized to a square as wide as the
                // screen, the same size updateFilterPreview targets in collage mode.
                setZoomSize(ScreenInfo.screenWidth, ScreenInfo.screenWidth);
                setBackgroundSize(ScreenInfo.screenWidth, ScreenInfo.screenWidth);
                setStickerSize(ScreenInfo.screenWidth, ScreenInfo.screenWidth);
                if (imagePaths.size() == 1) {
                    setBackgroundImage(singlePhotoBitmap, true);
                    // Released after use; handlePickResult fills it again when a background photo
                    // is picked later.
                    singlePhotoBitmap = null;
                } else {
                    setCollageBackgroundColor(Color.WHITE);
                }
            }
        };
    }

    /**
     * Single-photo mode: one item at define index 0, pinch zoom on, and isSaved true until the
     * first edit. initZoomAndLoad then loads and downscales the photo at pathFileEditor.
     */
    private void loadPhotoEditor(Bundle extras) {
        isSaved = true;
        setZoomTouchEnabled(true);
        totalCollageItems = 1;
        indexDefineCollage = 0;
        this.pathFileEditor = extras.getString("BUNDLE_KEY_PATH_FILE_EDITOR", "");
        LogUtils.e(TAG, "pathFileEditor = " + pathFileEditor);
        initZoomAndLoad();
    }

    /**
     * New layout params take effect only after a layout pass, hence requestLayout; invalidate
     * redraws the view at the new size.
     */
    private void setZoomSize(int width, int height) {
        layoutZoom.getLayoutParams().width = width;
        layoutZoom.getLayoutParams().height = height;
        layoutZoom.requestLayout();
        layoutZoom.invalidate();
    }

    /**
     * Sizes the frame canvas to the screen width while keeping the bitmap's aspect, then caps it
     * at frameView's height once that height is non-zero. For example, a 1000x1500 frame on a 1080
     * px wide screen gives 1080x1620; if frameView is 1400 high, that becomes 933x1400 by integer
     * division. Zoom, sticker and background views take that size, and frameWidth and frameHeight
     * are stored before updateFilterPreview reads them.
     */
    private void setFrameBitmap(Bitmap bitmap) {
        LogUtils.e("FRAME_VIEW", "SET FRAME");
        frameView.setImageBitmap(bitmap);
        int widthNew = ScreenInfo.screenWidth;
        int heightNew = (bitmap.getHeight() * widthNew) / bitmap.getWidth();
        LogUtils.e("FRAME_VIEW", "widthNew = " + widthNew);
        LogUtils.e("FRAME_VIEW", "heightNew = " + heightNew);
        LogUtils.e("FRAME_VIEW", "frameView.getHeightFrameView() = " + frameView.getHeightFrameView());
        if (heightNew > frameView.getHeightFrameView() && frameView.getHeightFrameView() != 0) {
            heightNew = frameView.getHeightFrameView();
            widthNew = (bitmap.getWidth() * heightNew) / bitmap.getHeight();
        }
        LogUtils.e("FRAME_VIEW", " ");
        LogUtils.e("FRAME_VIEW", "widthNew = " + widthNew);
        LogUtils.e("FRAME_VIEW", "heightNew = " + heightNew);
        LogUtils.e("FRAME_VIEW", " ");
        LogUtils.e("FRAME_VIEW", " ");
        setZoomSize(widthNew, heightNew);
        setStickerSize(widthNew, heightNew);
        setBackgroundSize(widthNew, heightNew);
        frameWidth = widthNew;
        frameHeight = heightNew;
        updateFilterPreview();
        managerCollage.setCollageSize(widthNew, heightNew);
    }
    //=====================================================================================================================
    //
    //                                          EVENT FOR TOOL BOTTOM MASTER
    //
    //=====================================================================================================================

    @Override
    public void onFrameClick() {
        tabFrame.setListVisibility(View.VISIBLE);
    }

    @Override
    public void onStickerClick() {
        tabSticker.setPanelVisibility(View.VISIBLE);
    }

    @Override
    public void onLayoutClick() {
        tabLayout.setListVisibility(View.VISIBLE);
    }

    @Override
    public void onBorderClick() {
        tabBorder.setBorderVisibility(View.VISIBLE);
    }

    @Override
    public void onFilterClick() {
        // resetZoom also returns the sticker view's zoom scale to 1, so the filter list opens over
        // an unzoomed canvas.
        resetZoom();
        tabFilter.setListVisibility(View.VISIBLE);
    }

    @Override
    public void onSaveClick() {
        saveImage();
    }

    @Override
    public void onTextClick() {
        Intent i = new Intent(this, TextEditorActivity.class);
        // Request code 1003 sends the result to addStickerFromText, which reads the rendered text
        // image from Constants.TEMP_TEXT.
        startActivityForResult(i, 1003);
    }

    @Override
    public void onBackgroundClick() {
        tabBackground.setBackgroundVisibility(View.VISIBLE);
    }

    @Override
    public void onColorClick() {
        tabColor.setTabVisibility(View.VISIBLE);
    }

    @Override
    public void onToolsMasterHeight(int progress) {
        // toolsBottom's bottom margin follows the height the master bar reports; toolsBottom is
        // null until initTabs has run.
        if (toolsBottom != null) toolsBottom.setMarginBottom(progress);
    }

    @Override
    public void onPickPhotoClick() {
        // Action 1 is the only pick action handlePickResult handles; how the result is used
        // depends on the mode.
        openPhotoChooser(1);
    }

    //=====================================================================================================================
    //
    //                                          EVENT FOR TOOL BOTTOM
    //
    //=====================================================================================================================
    private void applyViewScale(View view, float scaleX, float scaleY) {
        lastScale = scaleX;
        view.setScaleX(scaleX);
        view.setScaleY(scaleY);
        layoutZoom.setLastScale(scaleX);
    }

    /**
     * Schedules one zoom step 30 ms ahead; zoomRunnable posts itself again, so stepping continues
     * until an ACTION_UP removes it.
     */
    private void postZoomStep() {
        zoomHandler.postDelayed(zoomRunnable, 30);
    }

    private View getZoomView() {
        return layoutZoom.getChild();
    }

    /**
     * Hands the button-driven scale to layoutZoom so its scale and translation are applied
     * together once the button is released.
     */
    private void endZoom() {
        layoutZoom.applyScaleAndTranslation();
    }

    @Override
    public void onZoomIn(int action) {
        // In single-photo mode, any action other than ACTION_UP schedules zoom steps, and
        // ACTION_UP cancels pending steps and commits the scale. zoomDirection is set first
        // because the runnable reads it on every step. Other modes forward to ManagerCollage's
        // zoom and stopZoom.
        if (editorType == EditorType.PHOTO_EDITOR) {
            zoomDirection = 1;
            isSaved = false;
            if (action == MotionEvent.ACTION_UP) {
                zoomHandler.removeCallbacks(zoomRunnable);   // DỪNG KHI THẢ TAY
                LogUtils.d(TAG, "ZOOM IN >> TOUCH UP");
                endZoom();
            } else {
                postZoomStep();
            }
        } else {
            isSaved = false;
            if (action == MotionEvent.ACTION_UP) {
                managerCollage.stopZoom();
            } else {
                managerCollage.zoom(ZoomType.ZOOM_IN);
            }
        }
    }

    @Override
    public void onZoomOut(int action) {
        // Mirror of onZoomIn with zoomDirection 0, which the runnable treats as zooming out toward
        // a scale of 1.
        if (editorType == EditorType.PHOTO_EDITOR) {
            zoomDirection = 0;
            isSaved = false;
            if (action == MotionEvent.ACTION_UP) {
                zoomHandler.removeCallbacks(zoomRunnable);   // DỪNG KHI THẢ TAY
                LogUtils.d(TAG, "ZOOM OUT >> TOUCH UP");
                endZoom();
            } else {
                postZoomStep();
            }
        } else {
            isSaved = false;
            if (action == MotionEvent.ACTION_UP) {
                managerCollage.stopZoom();
            } else {
                managerCollage.zoom(ZoomType.ZOOM_OUT);
            }
        }
    }

    @Override
    public void onRotateLeft(int action) {
        // Single-photo mode ignores this button, though isSaved is still cleared. Collage mode
        // rotates once per ACTION_DOWN; frame mode rotates continuously from any non-UP action
        // until ACTION_UP calls stopRotate.
        isSaved = false;
        if (editorType == EditorType.PHOTO_EDITOR) return;
        if (action == MotionEvent.ACTION_DOWN && editorType == EditorType.PHOTO_COLLAGE) {
            managerCollage.rotateLeft();
        }
        if (editorType == EditorType.PHOTO_FRAME) {
            if (action == MotionEvent.ACTION_UP) {
                managerCollage.stopRotate();
            } else {
                managerCollage.rotate(RotateType.ROTATE_L);
            }
        }
    }

    @Override
    public void onRotateRight(int action) {
        isSaved = false;
        if (editorType == EditorType.PHOTO_EDITOR) return;
        if (action == MotionEvent.ACTION_DOWN && editorType == EditorType.PHOTO_COLLAGE) {
            managerCollage.rotateRight();
            // The early return keeps a collage ACTION_DOWN out of the frame branch; in
            // onRotateLeft the frame check simply fails in collage mode.
            return;
        }
        if (editorType == EditorType.PHOTO_FRAME) {
            if (action == MotionEvent.ACTION_UP) {
                managerCollage.stopRotate();
            } else {
                managerCollage.rotate(RotateType.ROTATE_R);
            }
        }
    }

    //=====================================================================================================================
    //
    //                                          EVENT FOR TOOL TOP
    //
    //=====================================================================================================================

    @Override
    public synchronized void onFlipVertical() {
        isSaved = false;
        if (editorType == EditorType.PHOTO_EDITOR) {
            flipOrRotatePhoto(TransformType.FLIP_V);
        } else {
            managerCollage.flipVertical();
        }
    }

    @Override
    public synchronized void onFlipHorizontal() {
        isSaved = false;
        if (editorType == EditorType.PHOTO_EDITOR) {
            flipOrRotatePhoto(TransformType.FLIP_H);
        } else {
            managerCollage.flipHorizontal();
        }
    }

    /**
     * Top-bar rotate: single-photo mode turns the bitmap 90 degrees, and the other modes act like
     * the right-rotate button with the same action code.
     */
    @Override
    public synchronized void onRotate(int action) {
        isSaved = false;
        if (editorType == EditorType.PHOTO_EDITOR) {
            flipOrRotatePhoto(TransformType.ROTATE);
        } else {
            onRotateRight(action);
        }
    }

    //=====================================================================================================================
    //
    //                                          EVENT FOR COLLAGE ITEM CONTAINER
    //
    //=====================================================================================================================

    @Override
    public synchronized void onShowHideLayoutToolsBottom(final int visibility) {
        // GONE in collage mode hides the item tools and deselects the selected cell; any other
        // visibility closes every tab and clears the master bar's selection.
        LogUtils.d(TAG, " ======>> OnShowHideLayoutToolsBottom: " + visibility);
        if (visibility == View.GONE) {
            if (managerCollage != null && editorType == EditorType.PHOTO_COLLAGE) {
                managerCollage.setToolsVisibility(View.GONE);
                managerCollage.setCollageItemContainerIsSelected(null);
            }
        } else {
            if (toolsMasterBottom != null) {
                hideAllTabs();
                toolsMasterBottom.clearSelection();
            }
        }
    }

    //=====================================================================================================================
    //
    //                                          ROTATE BITMAP
    //
    //=====================================================================================================================
    private void flipOrRotatePhoto(final TransformType transformType) {
        // Transforms the photo on a background task, which replaces photoBitmap so that a next
        // transform starts from it; onFinished shows it.
        pendingEdit = true;
        // A zoom above 1 is reset before transforming, and lastScale goes back to 0, so later
        // transforms do not reset again until the user zooms.
        if (lastScale > 1) {
            resetZoom();
            lastScale = 0;
        }
        AppUtils.getInstance().runTask(new TaskCallback() {

            @Override
            public void onExecute(boolean fullyLoaded) {
                // Works on a mutable copy. A flip scales one axis by -1; ROTATE turns 90 degrees
                // clockwise, which swaps the sides, so 800x600 becomes 600x800.
                Bitmap bitmap = photoBitmap.copy(photoBitmap.getConfig(), true);
                Matrix matrix = new Matrix();
                switch (transformType) {
                    case FLIP_H:
                        matrix.postScale(-1, 1);
                        break;
                    case FLIP_V:
                        matrix.postScale(1, -1);
                        break;
                    case ROTATE:
                        matrix.setRotate(90);
                        break;
                }

                photoBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }

            @Override
            public void onFinished(BaseTask action) {
                // setMainPhoto refits the filter overlay to the new size; the overlay is then
                // reset to the default filter. A later transform may already have replaced
                // photoBitmap, so that one is shown.
                setMainPhoto(photoBitmap);
                resetFilterPreviewIfPhotoEditor();
                pendingTasks.remove(action);
            }
        }, new TaskCreatedCallback() {
            @Override
            public void onCreated(BaseTask action) {
                pendingTasks.add(action);
            }
        });
    }

    //=====================================================================================================================
    //
    //                                          APPLY / DELETE STICKER
    //
    //=====================================================================================================================
    @Override
    public void onApplySticker() {
        // Single-photo mode merges the stickers into the photo. On the UI thread it swaps the
        // overlay to the default filter, shows loading, and runs applyStickerToPhoto in a tracked
        // task whose onFinished shows the overlay again; zoom is reset. Other modes only hide
        // sticker handles and borders and leave the stickers live on the canvas.
        if (editorType == EditorType.PHOTO_EDITOR) {
            AppUtils.getInstance().runOnUi(new UiCallback() {
                @Override
                public void onRun() {
                    // The capture takes the photo and stickers without the filter, which
                    // setMainPhoto lays over the new photo again.
                    showFilterPreview(false);
                    AppUtils.getInstance().showLoading(PhotoEditorActivity.this);
                    AppUtils.getInstance().runTask(new TaskCallback() {
                        @Override
                        public void onExecute(boolean fullyLoaded) {
                            applyStickerToPhoto();
                        }

                        @Override
                        public void onFinished(BaseTask action) {
                            showFilterPreview(true);
                            AppUtils.getInstance().hideLoading();
                            pendingTasks.remove(action);
                        }
                    }, new TaskCreatedCallback() {
                        @Override
                        public void onCreated(BaseTask action) {
                            pendingTasks.add(action);
                        }
                    });

                }
            });
            resetZoom();
        } else {

            setStickerIconsVisible(false);
        }

    }

    @Override
    public void onDeleteSticker() {
        // Single-photo mode removes the selected sticker, if there is one; other modes only hide
        // the handles and border.
        if (editorType == EditorType.PHOTO_EDITOR) {
            if (currentSticker != null) {
                stickerView.remove(currentSticker);
            }

        } else {

            setStickerIconsVisible(false);
        }
    }

    //=====================================================================================================================
    //
    //                                          SAVE PHOTO
    //
    //=====================================================================================================================
    @Override
    public void onBackClick() {
        onBackPressed();
    }

    @Override
    public void onDoneClick() {
        saveImage();
    }
    //=====================================================================================================================
    //
    //                                          APPLY FILTER
    //
    //=====================================================================================================================

    @Override
    public void onPositionChanged(int position) {
        // Filters are numbered asset images; for example, position 3 loads filter/filter3.png and
        // applies it through applyFilterBitmap.
        String filterFile = "filter/filter" + position + ".png";
        final Bitmap bitmapFilter = AppUtils.getInstance().getBitmapFromAsset(getAssets(), filterFile);
        applyFilterBitmap(bitmapFilter);
    }

    /**
     * Records the choice in tabFilter and shows it raw, then updateFilterPreview replaces it with
     * a copy cropped to the canvas, and the overlay is made visible, which also clears isSaved.
     */
    private void applyFilterBitmap(Bitmap bitmapFilter) {
        tabFilter.setCurrentBitmap(bitmapFilter);
        photoFilter.setImageBitmap(bitmapFilter);
        updateFilterPreview();
        showFilterPreview(true);

    }

    /**
     * With reallyShow, the current overlay bitmap is made visible and the photo counts as changed.
     * Otherwise the overlay is replaced by TabFilter's default bitmap stretched, not cropped, to
     * the photo's size in single-photo mode or to layoutZoom's size in the other modes; isSaved is
     * left as it is.
     */
    public void showFilterPreview(boolean reallyShow) {
        if (photoFilter == null || reallyShow) {
            isSaved = false;
            photoFilter.setVisibility(View.VISIBLE);
        } else {
            Bitmap bitmapFilter = null;
            if (editorType == EditorType.PHOTO_EDITOR) {
                bitmapFilter = Bitmap.createScaledBitmap(tabFilter.getDefaultBitmap(), photoBitmap.getWidth(), photoBitmap.getHeight(), true);
            } else {
                bitmapFilter = Bitmap.createScaledBitmap(tabFilter.getDefaultBitmap(), layoutZoom.getLayoutParams().width, layoutZoom.getLayoutParams().height, true);
            }

            photoFilter.setImageBitmap(bitmapFilter);
            photoFilter.setVisibility(View.VISIBLE);
        }
    }

    //=====================================================================================================================
    //
    //                                          UPDATE TAB FILTER
    //
    //=====================================================================================================================

    public void updateFilterPreview() {
        // Returns without change until initTabs has created tabFilter, and when no filter bitmap
        // is current.
        if (tabFilter == null) return;

        int width;
        int height;
        // Target size is the photo's size in single-photo mode, a screen-width square in collage
        // mode, and the stored frame canvas size in frame mode.
        if (editorType == EditorType.PHOTO_EDITOR) {
            width = photoBitmap.getWidth();
        } else {
            width = ScreenInfo.screenWidth;
        }
        if (editorType == EditorType.PHOTO_EDITOR) {
            height = photoBitmap.getHeight();
        } else {
            height = ScreenInfo.screenWidth;
        }
        if (editorType == EditorType.PHOTO_FRAME) {

            width = frameWidth;
            height = frameHeight;
        }


        Bitmap bitmapFilter = tabFilter.getCurrentBitmap();
        if (bitmapFilter == null) return;


        LogUtils.e(TAG, "bitmapFilter  [" + bitmapFilter.getWidth() + "][" + bitmapFilter.getHeight() + "]");

        // Cover scaling: the filter is first fitted to the target width, and if that leaves it
        // shorter than the target, it is fitted to the height instead. For example, a 1280x720
        // filter over a 1080x1080 target gives 1080x607.5, too short, so it becomes 1920x1080.
        float widthNew = width;

        float heightNew = (bitmapFilter.getHeight() * widthNew) / (float) bitmapFilter.getWidth();

        if (heightNew < height) {
            heightNew = height;
            widthNew = (bitmapFilter.getWidth() * heightNew) / bitmapFilter.getHeight();
        }


        LogUtils.e(TAG, "new  [" + widthNew + "][" + heightNew + "]");

        Bitmap filterBitmapScaleByView = AppUtils.getInstance().resizeBitmap(bitmapFilter, (int) heightNew, (int) widthNew);

        // The crop offsets come from the resized bitmap's actual size, so the width-by-height
        // window is centred in it; for a 1920x1080 result and a 1080x1080 target, x is 420 and y
        // is 0.
        float x = (filterBitmapScaleByView.getWidth() - width) / 2.0f;
        float y = (filterBitmapScaleByView.getHeight() - height) / 2.0f;
        LogUtils.e(TAG, "Position  [" + x + "][" + y + "]");

        Bitmap filterBitmapFit = Bitmap.createBitmap(filterBitmapScaleByView, (int) x, (int) y, width, height);
        LogUtils.e(TAG, "bitmapFilter final [" + filterBitmapFit.getWidth() + "][" + filterBitmapFit.getHeight() + "]");
        LogUtils.e(TAG, ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>\n");

        photoFilter.setImageBitmap(filterBitmapFit);
    }

    //=====================================================================================================================
    //
    //                                          LOAD PHOTO
    //
    //=====================================================================================================================

    private void loadPhoto(String photoPathLoad, boolean scaleImage) {

        // With scaleImage, the source is downscaled to a quality-85 JPEG in
        // Constants.FOLDER_CHECK_RATIO, and that copy becomes pathFileEditor and the main photo.
        // If the downscale runs out of memory, the method falls through and decodes the full-size
        // original, turned upright by CommonUtils.fixOrientation.
        if (scaleImage) {
            String pathDirSave = Constants.FOLDER_CHECK_RATIO;
            CommonUtils.createFolder(pathDirSave);
            pathFileEditor = pathDirSave + "photo_main.jpg";
            try {
                resizePhotoToFile(photoPathLoad, pathFileEditor, 85);
                setMainPhoto(BitmapFactory.decodeFile(pathFileEditor));
                LogUtils.d(TAG, "PHOTO IS REDUCE DONE");
                return;
            } catch (OutOfMemoryError error) {
                error.printStackTrace();
            }
        }
        Bitmap bitmapFull = BitmapFactory.decodeFile(photoPathLoad);
        Bitmap bitmapCrop = CommonUtils.fixOrientation(bitmapFull, photoPathLoad);
        setMainPhoto(bitmapCrop);
        LogUtils.e(TAG, "FIX ORIGIN SIZE: " + bitmapCrop.getByteCount());
    }

    /**
     * The field is assigned on the calling thread, and the UI callback reads the field when it
     * runs, not bitmapNew. The overlay is refitted only once tabFilter exists.
     */
    private void setMainPhoto(final Bitmap bitmapNew) {
        LogUtils.d(TAG, "loadPhotoBitmap");
        photoBitmap = bitmapNew;
        AppUtils.getInstance().runOnUi(new UiCallback() {
            @Override
            public void onRun() {
                photoMain.setImageBitmap(photoBitmap);
                if (tabFilter != null) {
                    LogUtils.d(TAG, "LIST FILTER IS SHOW >>>>>");
                    updateFilterPreview();
                }
            }
        });
    }

    /**
     * Makes a downscaled, orientation-corrected JPEG copy. It reads the bounds, fits the target
     * size into a box dmheight wide and dmwidth high, and decodes with a sample size. It then
     * draws the result scaled into an exact-size ARGB_8888 bitmap, rotates it by EXIF and
     * compresses it. IOExceptions are printed and not rethrown, while OutOfMemoryError reaches
     * loadPhoto.
     */
    public void resizePhotoToFile(String srcPath, String dstPath, int quality) throws OutOfMemoryError {
        //decode and check the bounds of the image
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, opts);
        int height = opts.outHeight;
        int width = opts.outWidth;
        DisplayMetrics dm = getResources().getDisplayMetrics();

        float dmwidth = dm.widthPixels;
        float dmheight = dm.heightPixels;
        final float imageRoundBorder = (float) width / (float) height;
        final float screenRoundBorder = dmheight / dmwidth;

        // Worked example: a 3000 wide by 4000 high source on a 1080x1920 screen is a ratio of 0.75
        // against 1.78, so width becomes 1080/4000*3000 = 810 and height becomes 1080. The output
        // is 810 wide and 1080 high.
        if (height > dmwidth || width > dmheight) {
            // A source taller than the box ratio gets height dmwidth and a matching width; a wider
            // one gets width dmheight and a matching height; an equal ratio takes the whole box.
            // Images already inside the box keep their size.
            if (imageRoundBorder < screenRoundBorder) {
                width = (int) (dmwidth / height * width);
                height = (int) dmwidth;
            } else if (imageRoundBorder > screenRoundBorder) {
                height = (int) (dmheight / width * height);
                width = (int) dmheight;
            } else {
                width = (int) dmheight;
                height = (int) dmwidth;
            }
        }
        //scale bitmap
        opts.inSampleSize = calculateSampleSize(opts, width, height);
        opts.inJustDecodeBounds = false;
        opts.inPurgeable = true;
        opts.inInputShareable = true;
        opts.inTempStorage = new byte[16 * 1024];

        // Decode bitmap with inSampleSize set
        Bitmap srcBitmap = BitmapFactory.decodeFile(srcPath, opts);
        Bitmap dstBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        //scale
        float scaleX = (float) width / (float) opts.outWidth;
        float scaleY = (float) height / (float) opts.outHeight;
        float pivotX = (float) width / (float) 2;
        float pivotY = (float) height / (float) 2;
        Matrix matrix = new Matrix();
        matrix.setScale(scaleX, scaleY, pivotX, pivotY);
        Canvas canvas = new Canvas(dstBitmap);
        canvas.setMatrix(matrix);
        // The source is drawn centred on the pivot and the matrix scales about that same pivot, so
        // the drawn image fills the destination exactly.
        canvas.drawBitmap(srcBitmap, pivotX - srcBitmap.getWidth() / 2, pivotY - srcBitmap.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));
        //rotate
        try {
            android.media.ExifInterface exif = new android.media.ExifInterface(srcPath);
            // The default 0 means no tag. That, and any value other than 90, 180 or 270, including
            // the mirrored orientations, leaves the rotation matrix as identity, so the bitmap is
            // copied unrotated.
            int exifOrientation = exif.getAttributeInt(android.media.ExifInterface.TAG_ORIENTATION, 0);
            LogUtils.d(TAG, "Exif: " + exifOrientation);
            Matrix rotationMatrix = new Matrix();
            if (exifOrientation == android.media.ExifInterface.ORIENTATION_ROTATE_90) {
                rotationMatrix.postRotate(90);
                LogUtils.d(TAG, "Exif: " + exifOrientation);
            } else if (exifOrientation == android.media.ExifInterface.ORIENTATION_ROTATE_180) {
                rotationMatrix.postRotate(180);
                LogUtils.d(TAG, "Exif: " + exifOrientation);
            } else if (exifOrientation == android.media.ExifInterface.ORIENTATION_ROTATE_270) {
                rotationMatrix.postRotate(270);
                LogUtils.d(TAG, "Exif: " + exifOrientation);
            }
            dstBitmap = Bitmap.createBitmap(dstBitmap, 0, 0, dstBitmap.getWidth(), dstBitmap.getHeight(), rotationMatrix, true);
        } catch (IOException e) {
            e.printStackTrace();
        }
        //write bitmap to file
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(dstPath);
            dstBitmap.compress(Bitmap.CompressFormat.JPEG, quality, fileOutputStream);
            fileOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts from the smaller of the rounded height and width ratios, then raises it by one until
     * the sampled pixel count is at most twice the requested area. For 3000x4000 into 810x1080,
     * both ratios round 3.70 to 4, and 12,000,000 / 16 = 750,000 is under the 1,749,600 cap, so 4
     * is returned.
     */
    public int calculateSampleSize(BitmapFactory.Options opts, int reqWidth, int reqHeight) {
        // Raw height and width of image
        int height = opts.outHeight;
        int width = opts.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            // Calculate ratios of height and width to requested height and width
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            // Choose the smallest ratio as inSampleSize value
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        float totalPixels = width * height;
        // Anything more than 2x the requested pixels we'll sample down further
        final float totalReqPixelsCap = reqWidth * reqHeight * 2;
        while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
            inSampleSize++;
        }
        return inSampleSize;
    }

    //=====================================================================================================================
    //
    //                                          INIT TAB
    //
    //=====================================================================================================================
    private void initTabs() {
        // Runs in onCreate's onFinished after managerCollage.initViews. Sticker listener and icons
        // are installed first, toolsBottom's margin comes from the master bar's height, and
        // TabFilter receives the overlay view.
        initStickerIcons();
        tabSticker = new TabSticker(this);
        toolsMasterBottom = new ToolsMasterBottom(this);
        toolsBottom = new ToolsBottom(this);
        toolsBottom.setMarginBottom(toolsMasterBottom.getLayoutHeight());
        tabFilter = new TabFilter(this, photoFilter);
    }

    //=====================================================================================================================
    //
    //                                          INIT ZOOM
    //
    //=====================================================================================================================
    private void initZoomAndLoad() {
        // Installs the zoom listener before loading the photo. A finished gesture stores offsets
        // and scale in prevDx, prevDy and lastScale, a touch down shows the bottom tools, and
        // every scale change is passed to stickerView.setZoomLayoutScale.
        layoutZoom.setListener(new ZoomCallback() {
            @Override
            public void onScale(float scaleX) {
                LogUtils.d(TAG, "SCALE FACTOR X: " + scaleX);
            }

            @Override
            public void onScaleFinished(float scale) {
                LogUtils.d(TAG, "onScaleFinished: " + scale);
                prevDx = layoutZoom.getPrevDx();
                prevDy = layoutZoom.getPrevDy();
                lastScale = scale;
            }

            @TargetApi(19)
            @Override
            public void onTouchDown() {
                LogUtils.d(TAG, "onTouchDown");
                showMainPhotoTools(true);
            }

            @Override
            public void onTouchUp() {

            }

            @Override
            public void onScaleChanged(float scale) {
                stickerView.setZoomLayoutScale(scale);
            }
        });
        loadPhoto(pathFileEditor, true);

    }

    private void setZoomTouchEnabled(boolean touch) {
        layoutZoom.setEnableTouch(touch);
    }

    /**
     * Gesture state written by initZoomAndLoad's listener; applyViewScale also writes lastScale,
     * and flipOrRotatePhoto reads it.
     */
    private float prevDx = 0;
    private float prevDy = 0;
    private float lastScale = 0;
    // 1 zooms in, anything else zooms out
    private int zoomDirection = 1;


    /**
     * Overwritten on each step with +0.05 or -0.05 according to zoomDirection.
     */
    float zoomStep = 0.05f;
    private Handler zoomHandler = new Handler();
    /**
     * Each run moves the scale by 0.05 within 1 to 8; from 1, reaching 8 takes 140 steps, at least
     * 4.2 s at 30 ms each. At or past a limit it clamps X and keeps the current Y. The step posts
     * itself again in every case, so it runs until an ACTION_UP removes it.
     */
    private Runnable zoomRunnable = new Runnable() {
        @Override
        public void run() {
            zoomStep = zoomDirection == 1 ? 0.05f : -0.05f;
            View zoomView = getZoomView();
            float scaleX = zoomView.getScaleX();
            float scaleY = zoomView.getScaleY();
            LogUtils.i(TAG, "ZOOM X:" + scaleX);
            LogUtils.i(TAG, "ZOOM TYPE:" + zoomDirection);

            if (zoomDirection == 1) {
                if (scaleX > 8) {      // ZOOM IN MAX
                    applyViewScale(zoomView, 8, scaleY);

                } else if (scaleX < 8) {
                    applyViewScale(zoomView, (scaleX + zoomStep), scaleY + zoomStep);
                }
            } else {            //ZOOM OUT
                if (scaleX <= 1.0f) {
                    applyViewScale(zoomView, 1.0f, scaleY);

                } else if (scaleX > 1.0f) {
                    applyViewScale(zoomView, (scaleX + zoomStep), scaleY + zoomStep);
                }
            }
            postZoomStep();
        }
    };

    /**
     * Resets the zoom layout and tells stickerView the scale is back to 1.
     */
    private void resetZoom() {
        layoutZoom.reset();
        stickerView.setZoomLayoutScale(1.0f);
    }

    /**
     * Loads an image by path through the image loader with a progress dialog, then routes it by
     * ToolType: FILTER to the overlay, BACKGROUND as a tiled background, FRAME as the frame
     * bitmap. canUpdateFrame stays false until the load completes or fails; a failure shows the
     * no-network dialog on the UI thread.
     */
    private void loadTabImage(final String imagePicker, ToolType typeTool) {
        canUpdateFrame = false;
        loadTabImageAsync(imagePicker, new ImageProgressListener() {
            @Override
            public void onLoadingStarted(String path) {
                AppUtils.getInstance().showProgressLoading(PhotoEditorActivity.this);
            }

            @Override
            public void onLoadingComplete(Bitmap bitmap) {
                if (typeTool == ToolType.FILTER) {
                    applyFilterBitmap(bitmap);
                } else if (typeTool == ToolType.BACKGROUND) {
                    setBackgroundImage(bitmap, false);
                } else if (typeTool == ToolType.FRAME) {
                    setFrameBitmap(bitmap);
                }
                AppUtils.getInstance().hideProgressLoading();
                canUpdateFrame = true;
            }

            @Override
            public void onLoadingFailed() {
                AppUtils.getInstance().hideProgressLoading();
                canUpdateFrame = true;
                AppUtils.getInstance().runOnUi(new UiCallback() {
                    @Override
                    public void onRun() {
                        AlertDialogHelper.showNoNetworkDialog(PhotoEditorActivity.this);
                    }
                });
            }

            @Override
            public void onProgressChanged(int percent) {
                AppUtils.getInstance().setProgressLoading(percent);
            }
        }, typeTool);
    }

    private void loadTabImageAsync(final String imagePicker, final ImageProgressListener progressListener, final ToolType typeTool) {
        progressListener.onLoadingStarted(imagePicker);
        ImageLoaderHelper.displayImage(this, imagePicker, new ImageViewTarget(ImageLoaderHelper.getImageView(this, imagePicker)) {

            @Override
            public void onLoadingCancelled(final String imagePathStart, View view) {
                // A cancelled load is started again through loadTabImage with the same path and
                // tool, which also shows the progress dialog again.
                loadTabImage(imagePathStart, typeTool);
            }

            @Override
            public void onLoadingFailed(final String imagePicker, View view, FailReason failReason) {
                progressListener.onLoadingFailed();
            }

            @Override
            public void onLoadingComplete(final String imagePicker, View view, Bitmap loadedImage) {
                progressListener.onLoadingComplete(loadedImage);
            }

            @Override
            public void onLoadingStarted(final String imagePicker, View view) {
            }
        }, new ImageLoadingProgressListener() {
            @Override
            public void onProgressUpdate(String imageUri, View view, int current, int total) {
                // Percent of bytes loaded, e.g. current 512 of total 2048 gives 25.
                progressListener.onProgressChanged((int) (((float) current / total) * 100));
            }
        });

    }

    //=====================================================================================================================
    //
    //                                          ACTIVITY RESULT
    //
    //=====================================================================================================================
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only RESULT_OK is handled: request 1002 is the photo chooser, 1003 the text editor.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case 1002:
                    handlePickResult(data, pickAction);
                    break;
                case 1003:
                    addStickerFromText();
                    break;
            }
        }
        // Cleared after any result, including a cancelled one, so an abandoned background pick
        // does not turn the next collage pick into a background; handlePickResult has already read
        // the flag by this point.
        awaitingCollagePhoto = false;
        super.onActivityResult(requestCode, resultCode, data);
    }


    // Add sticker Edit text
    @SuppressLint("NewApi")
    private void addStickerFromText() {

        // Text stickers pass needCompress true, so they skip the 1.5x padding other stickers get.
        Bitmap stickerBitmap = BitmapFactory.decodeFile(Constants.TEMP_TEXT);
        if (stickerBitmap != null) {
            addStickerBitmap(stickerBitmap, 255, true);
            resetZoom();
            LogUtils.e(TAG, "createSticker done from text done");
        }
        isSaved = false;
    }

    // Add sticker from a picked file path
    @SuppressLint("NewApi")
    private void addStickerFromIntent(Intent data) {
        if (data == null) return;
        String file = data.getStringExtra("BUNDLE_KEY_STICKER_PATH");
        LogUtils.d(TAG, "STICKER PATH >>" + file);
        int alpha = 255;
        // Paths containing "Tattoo" get alpha 125 of 255, about half opacity; the path extra must
        // be present, since contains is called on it.
        if (file.contains("Tattoo")) {
            alpha = 125;
        }
        LogUtils.d(TAG, "STICKER ALPHA >>" + alpha);
        Bitmap stickerBitmap = BitmapFactory.decodeFile(file);
        if (stickerBitmap != null) {
            addStickerBitmap(stickerBitmap, alpha, false);
            resetZoom();
        }
        isSaved = false;
    }

    // Add sticker from assets
    @TargetApi(19)
    public void addStickerFromAsset(String file) {
        // Load bitmap from assets
        Bitmap stickerBitmap = loadAssetBitmap(file);
        LogUtils.e(TAG, "createSticker bitmap = " + stickerBitmap);

        // Asset stickers are padded and fully opaque; if the asset does not decode, only isSaved
        // changes.
        if (stickerBitmap != null) {
            addStickerBitmap(stickerBitmap, 255, false);
            resetZoom();
            LogUtils.e(TAG, "createSticker done");
        }
        isSaved = false;
    }

    /**
     * Returns null when the asset cannot be opened or decoded; the stream is closed in finally,
     * and close failures are ignored.
     */
    public Bitmap loadAssetBitmap(String file) {
        AssetManager am = getAssets();
        InputStream is = null;
        Bitmap result = null;
        try {
            is = am.open(file);
            result = BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            // unreadable asset: return what was decoded so far (null)
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }
        return result;
    }


    /**
     * Only pickAction 1 is handled, and the chosen file arrives under KEY_PATH_IMAGE_RESULT.
     * Single-photo mode loads it as the new main photo and resets zoom and overlay, and frame mode
     * passes it to replacePhoto. Collage mode builds a blurred background from it when
     * openPhotoPicker asked for one, and otherwise passes it to replacePhoto.
     */
    private void handlePickResult(Intent data, int pickAction) {
        if (pickAction == 1) {
            isSaved = false;


            final String newPathFile = data.getExtras().getString("KEY_PATH_IMAGE_RESULT");
            if (editorType == EditorType.PHOTO_EDITOR) {
                pathFileEditor = newPathFile;
                pendingEdit = false;
                tabFilter.scalePendingBitmap();
                loadPhoto(pathFileEditor, true);
                resetZoom();
                resetFilterPreviewIfPhotoEditor();
                LogUtils.d(TAG, "NEW PHOTO LOADED" + pathFileEditor);
            } else if (editorType == EditorType.PHOTO_FRAME) {
                this.pathFileFrame = newPathFile;
                managerCollage.replacePhoto(newPathFile);
            } else if (editorType == EditorType.PHOTO_COLLAGE) {
                LogUtils.d(TAG, "NEW PHOTO LOADED" + newPathFile);
                if (awaitingCollagePhoto) {
                    // The flag is cleared here as well as in onActivityResult, before the
                    // background task starts.
                    awaitingCollagePhoto = false;
                    AppUtils.getInstance().showLoading(this);
                    AppUtils.getInstance().runTask(new TaskCallback() {
                        @Override
                        public void onExecute(boolean fullyLoaded) {
                            // Same pipeline as the single-photo background in loadCollage plus
                            // orientation correction: decode, turn upright, shrink to a
                            // half-screen-width square, blur. setBackgroundImage then enlarges it
                            // to a full-screen-width square.
                            singlePhotoBitmap = BitmapFactory.decodeFile(newPathFile);
                            singlePhotoBitmap = CommonUtils.fixOrientation(singlePhotoBitmap, newPathFile);
                            singlePhotoBitmap = AppUtils.getInstance().resizeBitmap(singlePhotoBitmap, ScreenInfo.screenWidth / 2, ScreenInfo.screenWidth / 2);
                            singlePhotoBitmap = FastBlur.blur(singlePhotoBitmap, 1.0f, 50);
                        }

                        @Override
                        public void onFinished(BaseTask action) {
                            setBackgroundImage(singlePhotoBitmap, true);
                            AppUtils.getInstance().hideLoading();
                            pendingTasks.remove(action);
                        }
                    }, new TaskCreatedCallback() {
                        @Override
                        public void onCreated(BaseTask action) {
                            pendingTasks.add(action);
                        }
                    });

                } else {
                    managerCollage.replacePhoto(newPathFile);
                }
            }
        }
    }
    //=====================================================================================================================
    //
    //                                                  STICKER VIEW #1
    //
    //=====================================================================================================================

    private void initStickerIcons() {
        // Icon size is 7% of screen width, e.g. 1080 px gives 75 px after truncation. The delete,
        // zoom and flip icons go to stickerView in that list order, and the minimum sticker width
        // is 1.3 times the delete icon's width.
        stickerView.setOnStickerOperationListener(stickerListener);
        int borderColor = CommonUtils.getColor(this, R.color.colorStrokeToolSticker);
        int btnSize = (int) ((ScreenInfo.screenWidth / 100f) * 7);
        Drawable drawableClose = scaleDrawable(ContextCompat.getDrawable(this, R.drawable.sticker_ic_close), btnSize, btnSize);
        BitmapStickerIcon deleteIcon = new BitmapStickerIcon(drawableClose, 0);
        deleteIcon.setIconEvent(new DeleteIconEvent());
        Drawable drawableScale = scaleDrawable(ContextCompat.getDrawable(this, R.drawable.sticker_ic_scale), btnSize, btnSize);
        BitmapStickerIcon zoomIcon = new BitmapStickerIcon(drawableScale, 3);
        zoomIcon.setIconEvent(new ZoomIconEvent());
        Drawable drawableFlip = scaleDrawable(ContextCompat.getDrawable(this, R.drawable.sticker_ic_flip), btnSize, btnSize);
        BitmapStickerIcon flipIcon = new BitmapStickerIcon(drawableFlip, 2);
        flipIcon.setIconEvent(new FlipHorizontallyEvent());
        List<BitmapStickerIcon> icons = Arrays.asList(deleteIcon, zoomIcon, flipIcon);
        stickerView.setIcons(icons);
        stickerView.setMinScaleWidth(deleteIcon.getWidth() * 1.3f);
        stickerView.setBackgroundColor(Color.TRANSPARENT);
        stickerView.setLocked(false);
        stickerView.setConstrained(true);
        stickerView.setStrokeBorderLinePaint(borderColor);
    }

    /**
     * Requires a BitmapDrawable, otherwise the cast throws ClassCastException; the bitmap is
     * scaled to the exact size without filtering.
     */
    private Drawable scaleDrawable(Drawable drawable, int width, int height) {
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        return new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(bitmap, width, height, false));
    }

    /**
     * Only the layout params change; the new size applies when stickerView is next laid out.
     */
    private void setStickerSize(int width, int height) {
        stickerView.getLayoutParams().width = width;
        stickerView.getLayoutParams().height = height;

    }

    /**
     * Non-text stickers are centred on a transparent canvas 1.5 times their size, e.g. 200x100
     * becomes 300x150 with the image at (50, 25). The sticker is then added with the given alpha,
     * and its handles and border are shown.
     */
    @RequiresApi(api = 19)
    private void addStickerBitmap(Bitmap bitmap, int alpha, boolean needCompress) {
        // Pad the bitmap to 1.5x its size, centered
        if (!needCompress) {
            int paddedWidth = (int) (bitmap.getWidth() * 1.5f);
            int paddedHeight = (int) (bitmap.getHeight() * 1.5f);
            Bitmap paddedBitmap = Bitmap.createBitmap(paddedWidth, paddedHeight, Bitmap.Config.ARGB_8888);
            float left = paddedWidth / 2.0f - bitmap.getWidth() / 2.0f;
            float top = paddedHeight / 2.0f - bitmap.getHeight() / 2.0f;
            Canvas canvas = new Canvas(paddedBitmap);
            canvas.drawBitmap(bitmap, left, top, null);
            bitmap = paddedBitmap;
        }
        Drawable drawable = CommonUtils.toDrawable(getResources(), bitmap);
        DrawableSticker sticker = new DrawableSticker(drawable).setAlpha(alpha);
        stickerView.addSticker(sticker);
        updateStickerSelection(true);
    }

    /**
     * Keeps currentSticker in step with stickerView's selection. Touch, add, click and drag-end
     * select it, show its handles and hide the bottom photo tools; delete clears it.
     */
    private StickerView.OnStickerOperationListener stickerListener = new StickerView.OnStickerOperationListener() {
        @Override
        @RequiresApi(api = 19)
        public void onStickerTouchedDown(@NonNull Sticker sticker) {
            LogUtils.d(TAG, "onStickerTouchDown");
            // Touches that arrive while stickerView holds no sticker are ignored; otherwise
            // single-photo mode resets the overlay to the default filter first.
            if (!stickerView.isNoneSticker()) {
                LogUtils.d(TAG, "SHOW STICKER TOOLS");
                resetFilterPreviewIfPhotoEditor();
                currentSticker = stickerView.getCurrentSticker();
                updateStickerSelection(true);
                showMainPhotoTools(false);
            }
        }

        @Override
        @RequiresApi(api = 19)
        public void onStickerAdded(@NonNull Sticker sticker) {
            LogUtils.d(TAG, "onStickerAdded");
            if (!stickerView.isNoneSticker()) {
                if (editorType == EditorType.PHOTO_EDITOR) {
                    showFilterPreview(false);
                }
                resetFilterPreviewIfPhotoEditor();
                currentSticker = stickerView.getCurrentSticker();
                updateStickerSelection(true);
                showMainPhotoTools(false);
            }

        }

        @Override
        @RequiresApi(api = 19)
        public void onStickerClicked(@NonNull Sticker sticker) {
            currentSticker = stickerView.getCurrentSticker();
            updateStickerSelection(true);
            showMainPhotoTools(false);

        }

        @Override
        @RequiresApi(api = 19)
        public void onStickerDeleted(@NonNull Sticker sticker) {
            // When the last sticker is removed, single-photo mode resets the overlay; otherwise
            // the handles are hidden because nothing is selected.
            currentSticker = null;
            if (stickerView.isNoneSticker()) {
                resetFilterPreviewIfPhotoEditor();
            } else {
                updateStickerSelection(false);
            }

        }

        @Override
        @RequiresApi(api = 19)
        public void onStickerDragFinished(@NonNull Sticker sticker) {

            LogUtils.d(TAG, "onStickerDragFinished: ");
            currentSticker = stickerView.getCurrentSticker();
            updateStickerSelection(true);
            showMainPhotoTools(false);
        }

        @Override
        public void onStickerFlipped(@NonNull Sticker sticker) {
        }

        @Override
        public void onStickerZoomFinished(@NonNull Sticker sticker) {
        }

        @Override
        public void onStickerDoubleTapped(@NonNull Sticker sticker) {
        }
    };

    /**
     * runOnUiThread lets callers on any thread use this; toolsBottom is created in initTabs, so
     * this needs the initial load to have finished.
     */
    private void showMainPhotoTools(final boolean willShow) {
        LogUtils.d(TAG, "showMainPhotoTools: " + willShow);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (willShow) {
                    toolsBottom.show();
                } else {
                    toolsBottom.hide();
                }
            }
        });
    }

    private void resetFilterPreviewIfPhotoEditor() {
        if (editorType == EditorType.PHOTO_EDITOR) {
            showFilterPreview(false);
        }
    }

    @RequiresApi(api = 19)
    private void updateStickerSelection(boolean isShow) {
        setStickerIconsVisible(isShow);
    }

    /**
     * After applyStickerToPhoto bakes the stickers into the photo, single-photo mode clears the
     * live stickers so they are not shown twice.
     */
    public void refreshSticker() {
        if (editorType == EditorType.PHOTO_EDITOR) {
            stickerView.removeAllStickers();
        }
    }

    /**
     * postInvalidate queues a redraw and may be called off the UI thread, as captureStickerBitmap
     * does from a task.
     */
    private void setStickerIconsVisible(boolean isShow) {
        stickerView.setShowIcons(isShow);
        stickerView.setShowBorder(isShow);
        stickerView.postInvalidate();
    }
    //=====================================================================================================================
    //
    //                                  OTHER EVENT
    //
    //=====================================================================================================================

    @Override
    public void onBackPressed() {
        // Back does nothing while the rewarded-ad overlay is visible. Otherwise the first open
        // panel in this order closes and consumes the press: background, border, frame, bottom
        // tools, layout, filter, sticker, color.
        if (layoutLoadingAdsPhotoEditor.getVisibility() == View.VISIBLE) {
            return;
        }
        if (tabBackground != null && tabBackground.hideIfShown()) {
            toolsMasterBottom.clearSelection();
            LogUtils.e("BACK", "tabBackground");
            return;
        } else if (tabBorder != null && tabBorder.hideIfShown()) {
            toolsMasterBottom.clearSelection();
            LogUtils.e("BACK", "borderLayout");
            return;
        } else if (tabFrame != null && tabFrame.dismissIfVisible()) {
            toolsMasterBottom.clearSelection();
            LogUtils.e("BACK", "tabFrame");
            return;
        } else if (toolsBottom != null && toolsBottom.hideIfShown()) {
            toolsMasterBottom.clearSelection();
            LogUtils.e("BACK", "toolsBottom");
            return;
        } else if (tabLayout != null && tabLayout.dismissIfVisible()) {
            toolsMasterBottom.clearSelection();
            LogUtils.e("BACK", "tabLayout");
            return;
        } else if (tabFilter != null && tabFilter.hideIfVisible()) {
            toolsMasterBottom.clearSelection();
            LogUtils.e("BACK", "tabFilter");
            return;
        } else if (tabSticker != null && tabSticker.dismissIfShown()) {
            toolsMasterBottom.clearSelection();
            LogUtils.e("BACK", "tabSticker");
            return;
        } else if (tabColor != null && tabColor.hideIfVisible()) {
            toolsMasterBottom.clearSelection();
            LogUtils.e("BACK", "tabColorPhotoEditor");
            return;
        }
        // With unsaved changes the exit dialog asks first; otherwise back goes straight to the
        // menu.
        if (!isSaved) {
            PhotoEditorExitDialog popup = new PhotoEditorExitDialog(this, R.style.AppCompatAlertDialogStyle);
            popup.show();
        } else {
            goToMenu();
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoAd != null) {
            videoAd.resume();

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoAd != null) {
            videoAd.pause();

        }
    }

    @Override
    protected void onDestroy() {
        // Destroys the rewarded ad, cancels each task still listed in pendingTasks, empties the
        // list, and stops loads in the color, filter and layout tabs.
        super.onDestroy();
        if (videoAd != null) {
            videoAd.destroy();
        }
        for (BaseTask action : pendingTasks) {
            if (action != null) {
                action.cancel(true);
            }
        }
        pendingTasks.clear();
        if (tabColor != null) {
            tabColor.cancelLoading();
        }
        if (tabFilter != null) {
            tabFilter.cancelLoad();
        }
        if (tabLayout != null) {
            tabLayout.cancelLoading();
        }
    }

    /**
     * Deferred collage setup assigned by loadCollage and run by onCreate once the tabs exist.
     */
    interface ReloadCallback {
        void onReload();
    }
    //=====================================================================================================================
    //
    //                                  OTHER EVENT COLLAGE
    //
    //=====================================================================================================================

    @Override
    public void onIndexSelected(int indexItem) {
        // Layout picks from TabLayout: changeLayout runs in a tracked task behind the loading
        // indicator, and refreshLayout follows in onFinished.
        LogUtils.e(TAG, "OnItemLayoutClick index = " + indexItem);
        final int index = indexItem;
        AppUtils.getInstance().showLoading(this);
        AppUtils.getInstance().runTask(new TaskCallback() {
            @Override
            public void onExecute(boolean fullyLoaded) {
                isSaved = false;
                managerCollage.changeLayout(index);
            }

            @Override
            public void onFinished(BaseTask action) {
                AppUtils.getInstance().hideLoading();
                managerCollage.refreshLayout();
                pendingTasks.remove(action);
            }
        }, new TaskCreatedCallback() {
            @Override
            public void onCreated(BaseTask action) {
                pendingTasks.add(action);
            }
        });

    }

    @RequiresApi(api = 19)
    @Override
    public void onCollageTouched(boolean touch) {
        // Touching the collage resets the single-photo overlay and hides sticker handles. When
        // touch is false, the bottom tools return and the layout and frame lists close.
        LogUtils.d(TAG, "COLLAGE TOUCHED!");
        resetFilterPreviewIfPhotoEditor();
        updateStickerSelection(false);
        if (!touch) {
            toolsBottom.show();
            if (tabLayout != null) tabLayout.setListVisibility(View.GONE);
            if (tabFrame != null) tabFrame.setListVisibility(View.GONE);
        }

    }

    @Override
    public void onChangePhoto() {
        // awaitingCollagePhoto is not set here, so in collage mode the picked file replaces a
        // photo instead of becoming the background.
        showMainPhotoTools(false);
        openPhotoChooser(1);
    }


    @Override
    public void onAlphaChanged(float alpha) {
        // frameView is null in collage mode after onReload, hence the check.
        if (frameView != null) {
            frameView.setAlpha(alpha);
        }

    }

    @Override
    public void onRefreshToolsBottom() {
        toolsBottom.refresh();
    }

    @Override
    public void onItemSelected(String path, int position) {
        // Ignored while a tab image load runs or when the same frame is picked again. A new frame
        // resizes the canvas, moves the model to position and derives the define again. A change
        // in item count calls changeCollageDefine, a change in define index calls
        // setIndexDefineCollage, and both run when both change.
        if (!canUpdateFrame) return;
        if (!this.framePath.equals(path)) {
            this.framePath = path;
            setFrameBitmap(AppUtils.getInstance().getBitmapFromAsset(getAssets(), this.framePath));
            // Stored before loadFramePosition, which reads this position.
            frameModel.setPhotoFramePosition(position);
            int previousIndexDefineCollage = indexDefineCollage;
            int previousTotalCollageItems = totalCollageItems;
            loadFramePosition();
            LogUtils.e("TAG_FRAME", "");
            LogUtils.e("TAG_FRAME", "previousIndexDefineCollage = " + previousIndexDefineCollage);
            LogUtils.e("TAG_FRAME", "previousTotalCollageItems = " + previousTotalCollageItems);
            LogUtils.e("TAG_FRAME", "indexDefineCollage = " + indexDefineCollage);
            LogUtils.e("TAG_FRAME", "totalCollageItemContainer = " + totalCollageItems);
            LogUtils.e("TAG_FRAME", "=============================================================");
            if (previousIndexDefineCollage != indexDefineCollage || previousTotalCollageItems != totalCollageItems) {
                if (previousTotalCollageItems != totalCollageItems) {
                    managerCollage.changeCollageDefine(totalCollageItems, indexDefineCollage);
                }
                if (previousIndexDefineCollage != indexDefineCollage) {
                    managerCollage.setIndexDefineCollage(indexDefineCollage);
                }
            }


        }
    }

    @Override
    public void onBorderWidthChanged(int borderWidth) {
        isSaved = false;
        // Border, corner and space sliders go straight to ManagerCollage and mark the work
        // unsaved.
        managerCollage.setBorderWidth(borderWidth);
    }

    @Override
    public void onCornerChanged(int cornerRadius) {
        isSaved = false;
        managerCollage.setCorner(cornerRadius);
    }

    @Override
    public void onSpaceChanged(int spaceDistance) {
        isSaved = false;
        managerCollage.setSpace(spaceDistance);
    }

    /**
     * Blurred square collage background produced by loadCollage or handlePickResult and used by
     * onReload or handlePickResult's onFinished.
     */
    private Bitmap singlePhotoBitmap = null;

    /**
     * Color.parseColor accepts #RRGGBB or #AARRGGBB and throws IllegalArgumentException for other
     * text.
     */
    public void setCollageBackgroundHex(String color) {
        isSaved = false;
        setCollageBackgroundColor(Color.parseColor(color));
    }

    /**
     * The colour goes both to the on-screen background view and to ManagerCollage's own background
     * colour.
     */
    public void setCollageBackgroundColor(int color) {
        viewBackgroundCollage.setBackgroundColor(color);
        managerCollage.setBackgroundColorCollage(color);
    }

    /**
     * Blur mode stretches the bitmap to a screen-width square for both the view and
     * ManagerCollage. Tile mode repeats the bitmap across the view and renders the same tiling
     * into a bitmap of the view's current size for ManagerCollage, so the view must already be
     * laid out with non-zero size.
     */
    private void setBackgroundImage(Bitmap bitmap, boolean isBlur) {
        isSaved = false;
        if (isBlur) {
            bitmap = AppUtils.getInstance().resizeBitmap(bitmap, ScreenInfo.screenWidth, ScreenInfo.screenWidth);
            managerCollage.setBackgroundBitmapCollage(bitmap);
            BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), bitmap);
            viewBackgroundCollage.setBackground(bitmapDrawable);
            LogUtils.e(TAG, "Blur for background");
        } else {
            BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
            drawable.setTileModeX(Shader.TileMode.REPEAT);
            drawable.setTileModeY(Shader.TileMode.REPEAT);
            viewBackgroundCollage.setBackground(drawable);
            int width = viewBackgroundCollage.getWidth();
            int height = viewBackgroundCollage.getHeight();
            Bitmap bitmapOut = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmapOut);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
            managerCollage.setBackgroundBitmapCollage(bitmapOut);
        }
    }

    private void setBackgroundSize(int width, int height) {
        viewBackgroundCollage.getLayoutParams().width = width;
        viewBackgroundCollage.getLayoutParams().height = height;
        viewBackgroundCollage.setVisibility(View.VISIBLE);
    }

    /**
     * Skips reloading the same asset unless forceLoading is set.
     */
    public void setBackgroundPath(String path, boolean forceLoading) {
        if (forceLoading || !this.backgroundPath.equals(path)) {
            this.backgroundPath = path;
            setBackgroundImage(AppUtils.getInstance().getBitmapFromAsset(getAssets(), this.backgroundPath), false);
        }
    }

    public EditorType getEditorType() {
        return editorType;
    }

    public ToolsTop getToolsTop() {
        return toolsTop;
    }

    /**
     * Hides every tab created for the current mode and resets the master bar's button colours;
     * tabs never created in this mode are null and skipped.
     */
    public void hideAllTabs() {

        if (tabLayout != null) tabLayout.setListVisibility(View.GONE);
        if (tabFrame != null) tabFrame.setListVisibility(View.GONE);
        if (tabBorder != null) tabBorder.setBorderVisibility(View.GONE);
        if (tabBackground != null) tabBackground.setBackgroundVisibility(View.GONE);
        if (tabFilter != null) tabFilter.setListVisibility(View.GONE);
        if (tabSticker != null) tabSticker.setPanelVisibility(View.GONE);
        if (toolsMasterBottom != null) toolsMasterBottom.resetButtonColors();
        if (tabColor != null) tabColor.setTabVisibility(View.GONE);

    }

    @Override
    public void onPanelOpen() {

    }

    @Override
    public void onPanelClose() {

    }

    /**
     * Set by openPhotoPicker so that the next collage pick becomes the blurred background.
     */
    private boolean awaitingCollagePhoto = false;

    public void openPhotoPicker() {


        awaitingCollagePhoto = true;
        openPhotoChooser(1);
    }

    /**
     * CLEAR_TOP with SINGLE_TOP returns to an existing MenuActivity in the task instead of
     * stacking a new one, and this activity finishes.
     */
    public void goToMenu() {

        Intent intent = new Intent(this, MenuActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();

    }

    /**
     * Remembers the action for handlePickResult and opens the device chooser as request 1002, with
     * image limits 2 to 9 and the action code.
     */
    private void openPhotoChooser(int action) {
        this.pickAction = action;
        Intent intent = new Intent(this, ChoosePhotoOnDeviceActivity.class);
        intent.putExtra("KEY_LIMIT_MAX_IMAGE", 9);
        intent.putExtra("KEY_LIMIT_MIN_IMAGE", 2);
        intent.putExtra("KEY_ACTION", this.pickAction);
        startActivityForResult(intent, 1002);
    }

    // METHOD FOR SAVE & SHOW
    // =============================================================================================
    private void applyStickerToPhoto() {
        // Runs in the task started by onApplySticker. With no stickers nothing is captured and the
        // photo stays as it is. Otherwise the handle-free capture becomes the main photo and the
        // live stickers are cleared through photoMain.post. The capture is also written to a
        // dot-named temp file that becomes pathFileEditor.
        final Bitmap stickerBitmap = captureStickerBitmap();
        if (stickerBitmap == null) return;
        photoMain.post(new Runnable() {
            @Override
            public void run() {
                setMainPhoto(stickerBitmap);
                refreshSticker();
            }
        });
        pathFileEditor = Constants.FOLDER_CHECK_RATIO + ".tmp_photo_sticker.jpg";
        boolean saveStatus = CommonUtils.saveBitmap(stickerBitmap, pathFileEditor);
        if (saveStatus) {
            LogUtils.d("OnApplyToolsSticker", "pathFileEditor = " + pathFileEditor);
        }

    }

    /**
     * Uses runOnUiThread because the save tasks call it from onExecute.
     */
    private void saveAndShow(final String pathFileSave) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The window ignores touches from here until the interstitial closes or fails to
                // show; either opens the saved photo.
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                AdsManager.getInstance().showInterstitial(new InterstitialCallback() {
                    @Override
                    public void onClosed() {
                        openSavedPhoto(pathFileSave);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                    }

                    @Override
                    public void onFailed() {
                        // Delegating to onClosed means an interstitial that cannot show still
                        // opens the saved photo and restores touch.
                        onClosed();
                    }

                    @Override
                    public void onShown() {

                    }
                });

            }
        });

    }

    private void saveImage() {
        // Output name is "image" plus current millis, e.g. image1700000000000.jpg, under
        // Constants.FOLDER_SAVE.
        String fileName = "image" + System.currentTimeMillis() + ".jpg";
        final String pathFileSave = Constants.FOLDER_SAVE + fileName;
        // Handles, item tools and tabs are hidden and the master selection cleared so none of them
        // appear in the capture; the 100 ms delay lets that reach the screen before saving starts.
        setStickerIconsVisible(false);
        managerCollage.setToolsVisibility(View.GONE);
        hideAllTabs();
        toolsMasterBottom.clearSelection();
        AppUtils.getInstance().runOnUiDelayed(new UiCallback() {
            @Override
            public void onRun() {
                if (editorType == EditorType.PHOTO_EDITOR) {
                    saveEditorImage(pathFileSave);
                } else {
                    saveCollageImage(pathFileSave);
                }
            }
        }, 100);


    }

    private void saveCollageImage(final String pathFileSave) {
        // Collage mode captures on the calling thread: the border view's scaleX is set to 0 to
        // leave it out of the rootCollage capture, then restored and captured alone.
        if (editorType == EditorType.PHOTO_COLLAGE) {
            savedScaleX = managerCollage.getViewBorder().getScaleX();
            savedScaleY = managerCollage.getViewBorder().getScaleY();
            managerCollage.getViewBorder().setScaleX(0);
            savedRootBitmap = BitmapUtils.getBitmapFromView(rootCollage);
            managerCollage.getViewBorder().setScaleX(savedScaleX);
            savedBorderBitmap = BitmapUtils.getBitmapFromView(managerCollage.getViewBorder());

        }
        AppUtils.getInstance().showLoading(this);
        AppUtils.getInstance().runTask(new TaskCallback() {
            @Override
            public void onExecute(boolean fullyLoaded) {
                if (editorType == EditorType.PHOTO_COLLAGE) {
                    // The border capture is scaled by its saved view scale, resized by
                    // ManagerCollage's scale and centred on the root capture; a 900 px wide border
                    // on a 1080 px root is drawn at x 90. The sticker capture is then drawn over
                    // it at the origin.
                    Matrix matrix = new Matrix();
                    matrix.postScale(savedScaleX, savedScaleY);
                    float scale = managerCollage.getScaleX();
                    savedBorderBitmap = Bitmap.createBitmap(savedBorderBitmap, 0, 0, savedBorderBitmap.getWidth(), savedBorderBitmap.getHeight(), matrix, true);
                    savedBorderBitmap = AppUtils.getInstance().resizeBitmap(savedBorderBitmap, (int) (savedBorderBitmap.getHeight() * scale), (int) (savedBorderBitmap.getWidth() * scale));
                    Bitmap stickerBitmap = BitmapUtils.getBitmapFromView(stickerView);
                    Canvas canvas = new Canvas(savedRootBitmap);
                    Paint paint = new Paint();

                    float xPos = (savedRootBitmap.getWidth() / 2) - (savedBorderBitmap.getWidth() / 2);
                    float yPos = (savedRootBitmap.getHeight() / 2) - (savedBorderBitmap.getHeight() / 2);
                    canvas.drawBitmap(savedBorderBitmap, xPos, yPos, paint);
                    canvas.drawBitmap(stickerBitmap, 0, 0, paint);

                } else {
                    // Frame mode saves a single capture of layoutZoom.
                    savedRootBitmap = BitmapUtils.getBitmapFromView(layoutZoom);
                }


                boolean saveStatus = CommonUtils.saveBitmap(savedRootBitmap, pathFileSave);
                // saveAndShow runs only when the write succeeded; onFinished hides loading and
                // passes the path to BitmapUtils.scanFile either way.
                if (saveStatus) {
                    saveAndShow(pathFileSave);
                }
            }

            @Override
            public void onFinished(BaseTask action) {
                AppUtils.getInstance().hideLoading();
                BitmapUtils.scanFile(PhotoEditorActivity.this, pathFileSave);
                pendingTasks.remove(action);
            }
        }, new TaskCreatedCallback() {
            @Override
            public void onCreated(BaseTask action) {
                pendingTasks.add(action);
            }
        });

    }

    /**
     * When tabFilter reports isUnmodified, the saved image is the capture of stickerView;
     * otherwise it is photoBitmap alone.
     */
    private void saveEditorImage(final String pathFileSave) {
        AppUtils.getInstance().showLoading(this);
        AppUtils.getInstance().runTask(new TaskCallback() {
            @Override
            public void onExecute(boolean fullyLoaded) {
                if (isFilterShowing()) {
                    boolean saveStatus = CommonUtils.saveBitmap(getStickerBitmap(), pathFileSave);
                    if (saveStatus) {
                        saveAndShow(pathFileSave);
                    }
                } else {
                    boolean saveStatus = CommonUtils.saveBitmap(photoBitmap, pathFileSave);
                    if (saveStatus) {
                        saveAndShow(pathFileSave);
                    }
                }
            }

            @Override
            public void onFinished(BaseTask action) {
                AppUtils.getInstance().hideLoading();
                BitmapUtils.scanFile(PhotoEditorActivity.this, pathFileSave);
                pendingTasks.remove(action);
            }
        }, new TaskCreatedCallback() {
            @Override
            public void onCreated(BaseTask action) {
                pendingTasks.add(action);
            }
        });
    }

    /**
     * True only when tabFilter exists and its isUnmodified returns true.
     */
    public boolean isFilterShowing() {
        return tabFilter != null && tabFilter.isUnmodified();
    }

    private Bitmap getStickerBitmap() {
        return BitmapUtils.getBitmapFromView(stickerView);
    }

    /**
     * Handles and border are hidden before the capture so they are not part of the bitmap; returns
     * null when there are no stickers.
     */
    private Bitmap captureStickerBitmap() {
        Bitmap tmpBitmap = null;
        if (!stickerView.isNoneSticker()) {
            setStickerIconsVisible(false);
            tmpBitmap = getStickerBitmap();
        }
        return tmpBitmap;
    }

    /**
     * Marks the work saved, so back from this screen later goes straight to the menu, and opens
     * SavedPhotoActivity with the saved path.
     */
    private void openSavedPhoto(String path) {
        isSaved = true;
        Intent intent = new Intent(this, SavedPhotoActivity.class);
        intent.putExtra("BUNDLE_KEY_PHOTO_SAVED_PATH", path);
        startActivity(intent);
    }
}
