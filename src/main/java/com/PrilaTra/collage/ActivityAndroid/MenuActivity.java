/*
 * Runs the app's main menu screen: it sets up the ad manager and its keys, shows a timed loading
 * cover, a slide-up list of other apps and an exit popup, and routes photo picks to the editor.
 * Picker and frame results arrive in onActivityResult, which fills the shared path fields and
 * hands off through runAfterAd, so a full-screen ad may play before openEditorByType reads those
 * fields. While a full ad is up the window is marked not touchable, and the flag is cleared when
 * the next screen is started. A first-launch flag in preferences decides whether that ad plays
 * after picker results.
 */
package com.PrilaTra.collage.ActivityAndroid;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.PrilaTra.collage.AppConfig;
import com.PrilaTra.collage.Other.DebugInfo;
import com.PrilaTra.collage.Other.ScreenInfo;
import com.PrilaTra.collage.R;
import com.PrilaTra.collage.moreapp.FrameInfo;
import com.PrilaTra.collage.moreapp.MoreAppAdapter;
import com.PrilaTra.collage.moreapp.MoreAppProvider;
import com.PrilaTra.collage.type.EditorType;
import com.ChoosePhoto.ChoosePhotoOnDeviceActivity;
import com.CustomLib.listener.DelayListener;
import com.CustomLib.listener.FullAdListener;
import com.CustomLib.listener.OnTouchClickListener;
import com.CustomLib.utils.FileUtils;
import com.CustomLib.utils.Logger;
import com.CustomLib.utils.PrefUtils;
import com.CustomLib.utils.ToastUtils;
import com.CustomLib.utils.UiHelper;
import com.ads.AdMobHelper;
import com.ads.AdsOptions;
import com.multiads.AdConfig;
import com.multiads.AdManager;
import com.multiads.AdMobConfig;
import com.multiads.FacebookConfig;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MenuActivity extends BaseActivity implements View.OnClickListener, OnTouchClickListener {

    /**
     * Keys made from the creation time plus a 1 or 2 suffix; onDestroy passes both to
     * AdManager.removeAd.
     */
    public final String adKeyOne = (System.currentTimeMillis() + "" + 1);
    public final String adKeyTwo = (System.currentTimeMillis() + "" + 2);
    private static final String TAG = "MenuActivity";
    @BindView(R.id.btnBackTopMoreApp)
    ImageView btnBackTopMoreApp;
    @BindView(R.id.btnMoreApp)
    ImageView btnMoreApp;
    @BindView(R.id.rootLayoutMoreApp)
    LinearLayout rootLayoutMoreApp;
    @BindView(R.id.listViewMoreApp)
    ListView listViewMoreApp;
    @BindView(R.id.loading_logo)
    ImageView loadingLogo;
    @BindView(R.id.layoutLoadingMenu)
    FrameLayout layoutLoadingMenu;
    @BindView(R.id.iconExitApp)
    ImageView iconExitApp;
    @BindView(R.id.popupExit)
    FrameLayout popupExit;
    @BindView(R.id.btnNoExitApp)
    TextView btnNoExitApp;
    @BindView(R.id.btnYesExitApp)
    TextView btnYesExitApp;
    /**
     * Photos returned by the picker for a collage; its size becomes the grid style sent to the
     * editor.
     */
    private ArrayList<String> collagePhotoPaths;
    private String photoEditorPath;
    private String framePath;
    /**
     * Frame chosen in a 1001 result; passed on to the editor as a serializable extra together with
     * framePath.
     */
    private FrameInfo selectedFrame;
    /**
     * Copy of the preference read in runAfterAd; it is updated only there.
     */
    private boolean showFullWhenResult = false;
    /**
     * Set on the first hideLoading call so the fade and the delayed app launch happen at most
     * once.
     */
    private boolean loadingHidden = false;
    /**
     * Action given to the last startPhotoPicker call, 0 for collage and 1 for a single photo;
     * onActivityResult branches on this stored value rather than on anything in the result intent.
     */
    private int pendingPickAction = -1;
    private boolean hasShownAd = false;
    private int loadingDelayMs = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.logE("RUN", "MenuActivity");
        setContentView(R.layout.activity_menu);
        // Fills the @BindView fields through MenuActivity_ViewBinding; every view used below
        // depends on this running after setContentView.
        ButterKnife.bind(this);



        // Runs before the AdMobHelper branch below, since it creates the AdManager instance and
        // sets the test mode that branch reads.
        setupAds();


        // The first-launch flag defaults to true when absent; the first run clears it and turns
        // off the full ad after picker results, and every later run turns it back on.
        boolean isFirstOpen = PrefUtils.getBoolean("OPEN_FIRST_APP", true);
        if (isFirstOpen) {
            PrefUtils.putBoolean("OPEN_FIRST_APP", false);
            PrefUtils.putBoolean("isShowFullWhenActivityResult", false);
        } else {
            PrefUtils.putBoolean("isShowFullWhenActivityResult", true);
        }

        //config folder collage
        ensureFileExists(AppConfig.COLLAGE_FOLDER, AppConfig.COLLAGE_FILE);
        // The authority is the package name plus .fileprovider, stored once here in shared static
        // config.
        AppConfig.FILE_PROVIDER_AUTHORITY = getPackageName() + ".fileprovider";
        MenuNative.load(this);

        // The AdMob app id is chosen by the test mode set in setupAds.
        if (AdManager.getInstance().isTestMode()) {
            AdMobHelper.initialize(this, "ca-app-pub-3940256099942544~3347511713");
        } else {
            AdMobHelper.initialize(this, "YOUR_ADMOB_APP_ID");
        }
        AdManager.getInstance().setActivity(this);

        // blocks clicks from reaching the views behind
        rootLayoutMoreApp.setOnClickListener(this);
        rootLayoutMoreApp.setVisibility(View.GONE);

        //init more app
        final MoreAppAdapter adapter = new MoreAppAdapter(this);
        listViewMoreApp.setAdapter(adapter);
        // Each row's item is an AppEntry; tapping it opens that app by its package name through
        // UiHelper.
        listViewMoreApp.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MoreAppProvider.AppEntry appEntry = (MoreAppProvider.AppEntry) adapter.getItem(position);
                UiHelper.getInstance().openApp(MenuActivity.this, appEntry.getPackageName());
            }
        });
        // Both buttons report through onTouchClick, where either one toggles the panel.
        UiHelper.getInstance().setImageTouch(btnBackTopMoreApp, this);
        UiHelper.getInstance().setImageTouch(btnMoreApp, this);

        btnMoreApp.setImageResource(R.drawable.cat_ads);
        // The cast needs cat_ads to be an animation drawable; the 10 ms fades make the frames
        // switch almost at once.
        AnimationDrawable animBlinkIcon = (AnimationDrawable) btnMoreApp.getDrawable();
        if (animBlinkIcon != null) {
            animBlinkIcon.setEnterFadeDuration(10);
            animBlinkIcon.setExitFadeDuration(10);
            animBlinkIcon.start();
        }

        // Loading: show unless opened after saving a photo
        Bundle extras = getIntent().getExtras();
        // A missing extras bundle counts the same as the flag being false.
        boolean fromSave = (extras != null) && extras.getBoolean("CallFromSavePhoto", false);

        if (fromSave) {
            // Skip loading entirely if coming from save
            layoutLoadingMenu.setVisibility(View.GONE);
            // The same UiHelper.openApp call that hideLoading makes after its fade, made here at
            // once.
            UiHelper.getInstance().openApp(this, AppConfig.MENU_APP);
        } else {
            // Size the loading logo from the screen width
            float widthLoading = (ScreenInfo.screenWidth / 100f) * 65;
            // Keeps a 417 by 160 aspect ratio at 65 percent of the screen width; on a 1080 px wide
            // screen the logo is 702 by 269 (702 * 160 / 417 = 269.35, truncated).
            float heightLoading = (widthLoading * 160) / 417;
            loadingLogo.getLayoutParams().width = (int) widthLoading;
            loadingLogo.getLayoutParams().height = (int) heightLoading;

            // Block clicks while loading
            layoutLoadingMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });

            // After 3.5 s the cover is hidden unless the activity is already finishing;
            // skipLoading can end it sooner, and the loadingHidden guard stops the later call from
            // acting twice.
            UiHelper.getInstance().runDelayed(new DelayListener() {
                @Override
                public void onDelayDone() {
                    if (!MenuActivity.this.isFinishing()) {
                        MenuActivity.this.hideLoading();
                    }
                }
            }, 3500);
        }

        // Size the exit icon from the screen width
        float widthIcon = (ScreenInfo.screenWidth / 100f) * 35;
        // Same 417 by 160 ratio at 35 percent of the width; a 1080 px wide screen gives 378 by
        // 145.
        float heightIcon = (160 * widthIcon) / 417;
        iconExitApp.getLayoutParams().width = (int) widthIcon;
        iconExitApp.getLayoutParams().height = (int) heightIcon;

        // Tapping the popup background closes it
        popupExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideExitPopup();
            }
        });
        // Yes and No are handled in onTouchClick, which finishes the activity or hides the popup.
        UiHelper.getInstance().setTextTouch(btnNoExitApp, this);
        UiHelper.getInstance().setTextTouch(btnYesExitApp, this);
        Logger.logE(TAG, "isShowFullWhenActivityResult = " + showFullWhenResult);
    }

    /**
     * Skip loading and show content immediately
     */
    public void skipLoading() {
        // Shares the once-only guard in hideLoading, so calling it after the timer has fired does
        // nothing.
        hideLoading();
    }

    /**
     * Hide loading layout and show main content
     */
    public void hideLoading() {
        // Returns at once on any later call, whether it comes from the timer or from skipLoading.
        if (loadingHidden) return;
        loadingHidden = true;
        // The guard is set even when the cover is already gone, as on the save path, so in that
        // case nothing is launched.
        if (layoutLoadingMenu.getVisibility() == View.VISIBLE) {
            Log.d("LOADING", "HIDE LOADING");
            // A view with a running animation is still drawn while gone, so the fade plays even
            // though the cover stops taking touches at once.
            layoutLoadingMenu.setVisibility(View.GONE);
            AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
            alpha.setDuration(300);
            layoutLoadingMenu.startAnimation(alpha);
            // Waits for the 300 ms fade to end before handing off to the menu app.
            UiHelper.getInstance().runDelayed(new DelayListener() {
                @Override
                public void onDelayDone() {
                    UiHelper.getInstance().openApp(MenuActivity.this, AppConfig.MENU_APP);
                }
            }, 300);
        }
    }

    /**
     * Order matters here: the instance is created first, test mode is set before the key branches
     * read it, and the config and format switches are applied before loadAds.
     */
    private void setupAds() {
        if (Logger.isDebug()) {
            DebugInfo.log(this);
        }

        AdManager.initInstance();
        AdManager.getInstance().setTestMode(false);
        AdManager.getInstance().setEnabled(true);

        AdsOptions.getInstance().setEnabled(true);

        // AdMob keys, test ids in test mode
        AdMobConfig adMobConfig = new AdMobConfig();
        // Each key set is chosen by the test-mode flag set just above.
        if (AdManager.getInstance().isTestMode()) {
            adMobConfig.setKeyAdMobBanner("ca-app-pub-3940256099942544/6300978111");
            adMobConfig.setKeyAdMobFull("ca-app-pub-3940256099942544/1033173712");
            adMobConfig.setKeyAdMobAdvanced("ca-app-pub-3940256099942544/2247696110");
        } else {
            adMobConfig.setKeyAdMobBanner("YOUR_ADMOB_BANNER_ID");
            adMobConfig.setKeyAdMobFull("YOUR_ADMOB_FULL_ID");
            adMobConfig.setKeyAdMobAdvanced("YOUR_ADMOB_ADVANCED_ID");
        }


        // Facebook keys
        FacebookConfig facebookConfig = new FacebookConfig();
        if (AdManager.getInstance().isTestMode()) {
            facebookConfig.setKeyFacebookBanner("YOUR_PLACEMENT_ID");
            facebookConfig.setKeyFacebookFull("YOUR_PLACEMENT_ID");
            facebookConfig.setKeyFacebookAdvanced("YOUR_PLACEMENT_ID");
        } else {
            facebookConfig.setKeyFacebookBanner("");
            facebookConfig.setKeyFacebookFull("");
            facebookConfig.setKeyFacebookAdvanced("");
        }



        //apply Ads
        AdManager.getInstance().setConfig(new AdConfig(adMobConfig, facebookConfig));
        // Banner, advanced and full formats are all enabled before loading starts.
        AdManager.getInstance().setBannerEnabled(true);
        AdManager.getInstance().setAdvancedEnabled(true);
        AdManager.getInstance().setFullEnabled(true);

        //create Ads
        AdManager.getInstance().loadAds();
    }

    private void showMoreApp() {
        // Slides in only when not already showing; the list is scrolled back to its first row
        // either way.
        if (rootLayoutMoreApp != null && !rootLayoutMoreApp.isShown()) {
            rootLayoutMoreApp.setVisibility(View.VISIBLE);
            Animation moveInAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_show_bottom_to_top);
            rootLayoutMoreApp.startAnimation(moveInAnimation);
        }
        listViewMoreApp.setSelection(0);
    }

    //hide more app
    private void hideMoreApp() {
        // Hides at once, then plays the slide-out animation on the gone panel.
        if (rootLayoutMoreApp != null && rootLayoutMoreApp.isShown()) {
            rootLayoutMoreApp.setVisibility(View.GONE);
            Animation moveOutAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_hide_top_to_bottom);
            rootLayoutMoreApp.startAnimation(moveOutAnimation);

        }
    }

    private void toggleMoreApp() {
        // isShown also needs every ancestor visible, so a panel under a hidden parent counts as
        // closed and is shown.
        if (rootLayoutMoreApp != null && rootLayoutMoreApp.isShown()) {
            hideMoreApp();
        } else {
            showMoreApp();
        }
    }

    // when clicking container, then do nothing else
    public void OnContainerClick(View view) {
    }

    /**
     * Creates the folder first so the file can be made inside it; an IOException is only printed
     * and the file is left absent.
     */
    private void ensureFileExists(String folderPath, String filePath) {
        FileUtils.createFolder(folderPath);
        File file = new File(filePath);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Reads the fields filled by onActivityResult, so it must run after the matching result; for a
     * collage of 4 photos it sends grid style 4, image index 0 and the 4 paths.
     */
    public void openEditorByType(EditorType editorType) {
        Intent intent = new Intent(MenuActivity.this, PhotoEditorActivity.class);
        if (editorType == EditorType.PHOTO_EDITOR) {
            intent.putExtra("BUNDLE_KEY_PATH_FILE_EDITOR", photoEditorPath);
        } else if (editorType == EditorType.PHOTO_COLLAGE) {
            intent.putExtra("BUNDLE_KEY_GRID_STYLE", collagePhotoPaths.size());
            intent.putExtra("BUNDLE_KEY_IMAGE_INDEX", 0);
            intent.putStringArrayListExtra("BUNDLE_KEY_LIST_IMG_PICK", collagePhotoPaths);
        } else if (editorType == EditorType.PHOTO_FRAME) {
            intent.putExtra("BUNDLE_KEY_PATH_FILE_FRAME", framePath);
            intent.putExtra("BUNDLE_KEY_FRAME_SELECTED", selectedFrame);
        }
        intent.putExtra("BUNDLE_KEY_TYPE_PHOTO_EDITOR", editorType);
        startActivity(intent);
        // Lifts the touch block set before a full ad; when no ad was shown the flag is not set and
        // clearing it changes nothing.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    public void pickCollagePhotos() {
        // Action 0 marks the coming picker result as a collage pick.
        startPhotoPicker(0);
    }

    public void openGallery() {
        File[] listFile = listSavedPhotos();
        // A null result (no folder) and an empty one both lead to the toast.
        if (listFile != null && listFile.length > 0) {
            // Touches stay blocked until onClosed clears the flag; a full ad that fails to show
            // goes on as closed.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            AdManager.getInstance().showFull(new FullAdListener() {
                @Override
                public void onClosed() {
                    Intent galleryIntent = new Intent(MenuActivity.this, PhotoGalleryActivity.class);
                    startActivity(galleryIntent);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }

                @Override
                public void onShow() {

                }

                @Override
                public void onError() {
                    onClosed();
                }
            });
        } else {
            ToastUtils.show(R.string.message_no_photo);
        }
    }

    /**
     * Returns null when the saved-photo folder is missing; otherwise the matching image files in
     * reverse of their listing order.
     */
    static File[] listSavedPhotos() {
        String path = AppConfig.SAVED_PHOTO_FOLDER;
        File directory = new File(path);
        if (directory.exists()) {
            File[] files = directory.listFiles(new FilenameFilter() {
                public boolean accept(File dir, String name) {
                    for (String ext : AppConfig.IMAGE_EXTENSIONS) {
                        // A name is kept when it ends with any listed extension; the suffix match
                        // is case-sensitive.
                        if (name.endsWith(ext)) {
                            return true;
                        }
                    }
                    return false;
                }
            });
            if (files != null) {
                // Arrays.asList is a view over the array, so reversing it reorders files itself,
                // which is the array returned.
                List<File> list = Arrays.asList(files);
                Collections.reverse(list);
            }
            return files;
        }
        return null;
    }

    /**
     * Stores the action before starting, because the result handler reads it back from the field;
     * the picker is asked for between 2 and 9 images and replies under request code 1002.
     */
    void startPhotoPicker(int action) {
        pendingPickAction = action;
        Intent intent = new Intent(MenuActivity.this, ChoosePhotoOnDeviceActivity.class);
        intent.putExtra("KEY_LIMIT_MAX_IMAGE", 9);
        intent.putExtra("KEY_LIMIT_MIN_IMAGE", 2);
        intent.putExtra("KEY_ACTION", action);
        startActivityForResult(intent, 1002);
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results are dropped, and the earlier paths stay in place.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1002) {
                int action = pendingPickAction;
                if (action == 0) {
                    collagePhotoPaths = data.getExtras().getStringArrayList("KEY_DATA_RESULT");
                    Logger.logD(TAG, "LIST IMG: " + (collagePhotoPaths != null ? collagePhotoPaths.toString() : "ARR NULL"));
                    // A collage needs a non-empty list; an empty or missing list opens nothing.
                    if (collagePhotoPaths != null && !collagePhotoPaths.isEmpty()) {
                        runAfterAd(new FullAdListener() {
                            @Override
                            public void onClosed() {
                                openEditorByType(EditorType.PHOTO_COLLAGE);
                            }

                            @Override
                            public void onShow() {
                            }

                            @Override
                            public void onError() {
                                onClosed();
                            }
                        });
                    }
                } else if (action == 1) {
                    // Single-photo pick: the path is stored and the editor opens after the ad,
                    // with no check on the value.
                    photoEditorPath = data.getExtras().getString("KEY_PATH_IMAGE_RESULT");
                    runAfterAd(new FullAdListener() {
                        @Override
                        public void onClosed() {
                            openEditorByType(EditorType.PHOTO_EDITOR);
                        }

                        @Override
                        public void onShow() {

                        }

                        @Override
                        public void onError() {
                            onClosed();
                        }
                    });
                }
            } else if (requestCode == 1001) {
                // Frame results carry the frame file path and the chosen FrameInfo, both read
                // later by openEditorByType.
                framePath = data.getStringExtra("BUNDLE_KEY_FRAME_PATH");
                selectedFrame = (FrameInfo) data.getSerializableExtra("BUNDLE_KEY_FRAME_SELECTED");
                runAfterAd(new FullAdListener() {
                    @Override
                    public void onClosed() {
                        openEditorByType(EditorType.PHOTO_FRAME);
                    }

                    @Override
                    public void onShow() {

                    }

                    @Override
                    public void onError() {
                        onClosed();
                    }
                });
            }
        }
    }

    // Shows a full ad first when enabled, otherwise runs the listener right away
    private void runAfterAd(final FullAdListener listener) {
        // The preference defaults to true, so the ad shows unless the first-launch branch in
        // onCreate turned it off.
        showFullWhenResult = PrefUtils.getBoolean("isShowFullWhenActivityResult", true);
        if (showFullWhenResult) {
            // Touches stay blocked until openEditorByType clears the flag; each caller's onError
            // forwards to onClosed so the editor still opens.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            AdManager.getInstance().showFull(listener);
        } else {
            listener.onClosed();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the app panel first; otherwise it opens the exit popup only when both the
        // popup and the loading cover are gone, and closes the popup when it is open, so during
        // loading back does nothing and never closes the activity itself.
        if (rootLayoutMoreApp.isShown()) {
            toggleMoreApp();
        } else if (popupExit.getVisibility() == View.GONE && layoutLoadingMenu.getVisibility() == View.GONE) {
            // Show a full ad before the exit popup when allowed
            if (AdManager.getInstance().canShowFull()) {
                AdManager.getInstance().showFull(new FullAdListener() {
                    @Override
                    public void onClosed() {
                        // The popup appears only once the ad has closed.
                        MenuActivity.this.popupExit.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onShow() {

                    }

                    @Override
                    public void onError() {

                    }
                });
            } else {
                popupExit.setVisibility(View.VISIBLE);
            }
        } else if (popupExit.getVisibility() == View.VISIBLE) {
            hideExitPopup();
        }
    }

    @Override
    public void onTouchClick(View v, MotionEvent event) {
        // The panel buttons and the popup buttons are matched in separate checks; any id matches
        // at most one branch.
        if (v.getId() == R.id.btnBackTopMoreApp) {
            toggleMoreApp();
        } else if (v.getId() == R.id.btnMoreApp) {
            toggleMoreApp();
        }
        switch (v.getId()) {
            case R.id.btnNoExitApp:
                hideExitPopup();
                break;
            case R.id.btnYesExitApp:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any ads stored under this activity's two keys.
        AdManager.getInstance().removeAd(adKeyOne);
        AdManager.getInstance().removeAd(adKeyTwo);
    }

    private void hideExitPopup() {
        // Hides at once and plays a 200 ms fade on the gone view, as hideLoading does.
        popupExit.setVisibility(View.GONE);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(200);
        popupExit.startAnimation(alphaAnimation);
    }
}
