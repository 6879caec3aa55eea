/*
 * Hosts a text editor screen: one EditText inside a scroll view, a bottom row of buttons that open
 * colour, font, opacity and style panels, and a save button that renders the text to an image
 * file. A global layout listener on the content view works out the soft keyboard height from the
 * visible display frame. Whenever that height changes, updateTabLayout resizes the scroll view,
 * reapplies gravity through adjustEditTextGravity and shows or hides the align panel. Tab state is
 * kept in selectedTab plus a highlight image inside each bottom-row child, and several paths reset
 * both together. Saving checks the storage permission first, and once it is granted
 * onRequestPermissionsResult calls saveText again.
 */
package com.PrilaTra.collage.ActivityAndroid;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.PrilaTra.collage.AllTab.TabAlign;
import com.PrilaTra.collage.AllTab.TabColor;
import com.PrilaTra.collage.AllTab.TabFont;
import com.PrilaTra.collage.AllTab.TabOpacity;
import com.PrilaTra.collage.AllTab.TabStyle;
import com.PrilaTra.collage.AppConstants;
import com.PrilaTra.collage.Other.AppUtils;
import com.PrilaTra.collage.Other.ScreenUtils;
import com.PrilaTra.collage.R;
import com.PrilaTra.collage.listener.RefreshListener;
import com.PrilaTra.collage.listener.TypefaceListener;
import com.CustomLib.BannerHeight;
import com.CustomLib.listener.AdListener;
import com.CustomLib.listener.OnViewClickListener;
import com.CustomLib.utils.CommonUtils;
import com.CustomLib.utils.LogUtils;
import com.CustomLib.utils.UiHelper;
import com.ads.AdManager;

import java.io.File;
import java.io.IOException;

/**
 * Serves as its own TypefaceListener, RefreshListener and click listener, so font picks, refresh
 * requests and all registered button clicks come back to methods of this class.
 */
public class TextEditorActivity extends BaseActivity implements TypefaceListener, RefreshListener, OnViewClickListener {
    @BindView(R.id.btnBackTopBarTextEditor)
    ImageView btnBackTopBarTextEditor;
    @BindView(R.id.btnColorTextEditor)
    LinearLayout btnColorTextEditor;
    @BindView(R.id.btnEditTextEditor)
    LinearLayout btnEditTextEditor;
    @BindView(R.id.btnFontTextEditor)
    LinearLayout btnFontTextEditor;
    @BindView(R.id.btnOpacityTextEditor)
    LinearLayout btnOpacityTextEditor;
    @BindView(R.id.btnSaveTopBarTextEditor)
    TextView btnSaveTopBarTextEditor;
    @BindView(R.id.btnStyleTextEditor)
    LinearLayout btnStyleTextEditor;
    private TabAlign tabAlign;
    private TabColor tabColor;
    @BindView(R.id.editText)
    EditText editText;
    private TabFont tabFont;
    private TabOpacity tabOpacity;
    private TabStyle tabStyle;
    @BindView(R.id.layoutAds)
    LinearLayout layoutAds;
    @BindView(R.id.layoutBottomTextEditor)
    LinearLayout layoutBottomTextEditor;
    @BindView(R.id.layoutContainerTab)
    FrameLayout layoutContainerTab;
    @BindView(R.id.layoutTopBarTextEditor)
    RelativeLayout layoutTopBarTextEditor;
    @BindView(R.id.rootTabColor)
    LinearLayout rootTabColor;
    @BindView(R.id.rootTabFont)
    LinearLayout rootTabFont;
    @BindView(R.id.rootTabOpacity)
    LinearLayout rootTabOpacity;
    @BindView(R.id.rootTabStyle)
    LinearLayout rootTabStyle;
    @BindView(R.id.scrollViewEditText)
    ScrollView scrollViewEditText;
    @BindView(R.id.txtTitleTopBarTextEditor)
    TextView txtTitleTopBarTextEditor;
    private final String logTag = "TextEditorActivity";
    /**
     * Request code passed to requestPermission; onRequestPermissionsResult ignores results
     * carrying any other code.
     */
    private final int permissionRequestCode = 1010;
    /**
     * Bottom-row button whose panel is open, or null when none is; toggleTab compares by
     * reference, so a second tap on the same button closes its panel.
     */
    private LinearLayout selectedTab = null;
    /**
     * Height in px subtracted from the free space in the layout math; onCreate sets it to 40 dp
     * and onAdLoaded adds the banner height, so layouts computed before the banner loads reserve
     * less room.
     */
    private int adsHeight = 0;
    /**
     * Same tag is passed to loadBanner and later to destroyAds in onDestroy, so the banner is
     * released under the key it was created with.
     */
    private String adTag = "" + System.currentTimeMillis();
    /**
     * Last keyboard height seen by the layout listener, 0 when hidden; updateTabLayout writes it,
     * and the gravity math and align panel read it.
     */
    private int keyboardHeight = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_editor);
        // Binding comes first because every later step uses the bound views.
        ButterKnife.bind(this);
        // ScreenUtils.screenHeight feeds the keyboard and gravity math, so it must be initialised
        // before the layout listener can fire.
        ScreenUtils.init(this);
        this.adsHeight = (int) CommonUtils.dpToPx(40.0f, this);
        // Clicks on these seven views are routed through UiHelper to onViewClicked.
        UiHelper.getInstance().setOnViewClickListener(this.btnBackTopBarTextEditor, this);
        UiHelper.getInstance().setOnViewClickListener(this.btnSaveTopBarTextEditor, this);
        UiHelper.getInstance().setOnViewClickListener(this.btnEditTextEditor, this);
        UiHelper.getInstance().setOnViewClickListener(this.btnColorTextEditor, this);
        UiHelper.getInstance().setOnViewClickListener(this.btnOpacityTextEditor, this);
        UiHelper.getInstance().setOnViewClickListener(this.btnStyleTextEditor, this);
        UiHelper.getInstance().setOnViewClickListener(this.btnFontTextEditor, this);
        // Each tab gets the same EditText so its changes apply to the text directly; the tabs
        // exist before the layout listener and text watcher are set up because both callbacks use
        // tabAlign.
        this.tabAlign = new TabAlign(this, this.editText);
        this.tabColor = new TabColor(this, this.editText);
        this.tabFont = new TabFont(this, this.editText, this);
        this.tabOpacity = new TabOpacity(this, this.editText);
        this.tabStyle = new TabStyle(this, this.editText);
        registerLayoutListener();
        // After every edit, re-decides whether the align panel shows and whether the text still
        // fits at full centering.
        this.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The align panel is only offered for multi-line text
                if (TextEditorActivity.this.tabAlign != null && TextEditorActivity.this.countLines() > 1) {
                    TextEditorActivity.this.tabAlign.setPanelVisibility(View.VISIBLE, TextEditorActivity.this.keyboardHeight);
                } else {
                    TextEditorActivity.this.tabAlign.setPanelVisibility(View.GONE, TextEditorActivity.this.keyboardHeight);
                }
                // Runs on each edit because text growing past the free height has to switch from
                // full to horizontal-only centering.
                TextEditorActivity.this.adjustEditTextGravity();
            }
        });
        AdManager.getInstance().loadBanner(this, this.layoutAds, BannerHeight.HEIGHT_100DP, new AdListener() {
            @Override
            public void onAdFailed() {
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdLoaded() {
                // Adds the 100 dp banner to the 40 dp base, so later layout passes keep the text
                // above the banner.
                TextEditorActivity.this.adsHeight += (int) CommonUtils.dpToPx(BannerHeight.HEIGHT_100DP.getValue(), TextEditorActivity.this);
            }
        }, this.adTag);
    }

    /**
     * Centers the text both ways while it fits the space left above the buttons, keyboard and
     * ads. Once the text reaches that height, only horizontal centering is kept, so the text
     * grows from the top and scrolls. Example: screen 1920, buttons 120, keyboard 700 and ads 300
     * give 1920 - 120 - 700 - 300 = 800 px.
     */
    public void adjustEditTextGravity() {
        int editTextAndScrollViewAvailableHeight = (ScreenUtils.screenHeight - this.tabAlign.getButtonSize()) - this.keyboardHeight;
        int scrollAvailableHeight = editTextAndScrollViewAvailableHeight - this.adsHeight;
        // getHeight is the height from the last layout pass, so the decision follows the most
        // recent measured size of the EditText.
        if (this.editText.getHeight() >= scrollAvailableHeight) {
            FrameLayout.LayoutParams editTextParams = (FrameLayout.LayoutParams) this.editText.getLayoutParams();
            editTextParams.gravity = Gravity.CENTER_HORIZONTAL;
            this.editText.setLayoutParams(editTextParams);
        } else {
            FrameLayout.LayoutParams editTextParams = (FrameLayout.LayoutParams) this.editText.getLayoutParams();
            editTextParams.gravity = Gravity.CENTER;
            this.editText.setLayoutParams(editTextParams);
        }
        // Asks for a new layout pass so the changed gravity takes effect.
        this.editText.requestLayout();
        this.editText.invalidate();
    }

    /**
     * Applies a new keyboard height. A height of 0 restores the full-size scroll view and closes
     * every panel. Any other height shrinks the scroll view to the space left above buttons,
     * keyboard and ads.
     */
    private void updateTabLayout(int inputKeyboardHeight) {
        this.keyboardHeight = inputKeyboardHeight;
        // Keyboard hidden: the scroll view goes back to MATCH_PARENT on both axes, the align
        // panel is hidden and any open style panel is closed.
        if (this.keyboardHeight == 0) {
            if (this.tabAlign != null) {
                this.tabAlign.setPanelVisibility(View.GONE, this.keyboardHeight);
            }
            FrameLayout.LayoutParams scrollViewEditTextParams = (FrameLayout.LayoutParams) this.scrollViewEditText.getLayoutParams();
            scrollViewEditTextParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            scrollViewEditTextParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
            this.scrollViewEditText.setLayoutParams(scrollViewEditTextParams);
            this.scrollViewEditText.requestLayout();
            this.scrollViewEditText.invalidate();
            adjustEditTextGravity();
            this.editText.requestLayout();
            this.editText.invalidate();
            hideTabRoots();
            clearTabSelection();
            this.selectedTab = null;
            LogUtils.e(logTag, "Hide tab align");
            return;
        }
        // A single line is centered in both directions.
        if (countLines() <= 1) {
            this.editText.setGravity(Gravity.CENTER);
        }
        // Example: screen 1920, buttons 150, keyboard 800 and ads 120 give 1920 - 150 - 800 - 120
        // = 850 px for the scroll view.
        int editTextAndScrollViewAvailableHeight = (ScreenUtils.screenHeight - this.tabAlign.getButtonSize()) - this.keyboardHeight;
        int scrollAvailableHeight = editTextAndScrollViewAvailableHeight - this.adsHeight;
        FrameLayout.LayoutParams scrollViewEditTextParams = (FrameLayout.LayoutParams) this.scrollViewEditText.getLayoutParams();
        scrollViewEditTextParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
        scrollViewEditTextParams.height = scrollAvailableHeight;
        this.scrollViewEditText.setLayoutParams(scrollViewEditTextParams);
        this.scrollViewEditText.requestLayout();
        this.scrollViewEditText.invalidate();
        adjustEditTextGravity();
        this.editText.requestLayout();
        this.editText.invalidate();
        // Uses the laid-out line count, so wrapped lines count here, unlike countLines in the text
        // watcher, which counts only newline-separated lines.
        if (this.tabAlign != null && this.editText.getLineCount() > 1) {
            this.tabAlign.setPanelVisibility(View.VISIBLE, this.keyboardHeight);
        }
        LogUtils.e(logTag, "Show tab align tabAlign.getHeightButtonTabAlign() = " + this.tabAlign.getButtonSize());
    }

    /**
     * Counts newline-separated lines of the trimmed text; wrapped lines are not counted. Empty
     * text gives 1, since splitting an empty string yields one element. Trailing blank lines are
     * removed by the trim, so "a\n\n" counts as 1.
     */
    private int countLines() {
        String text = this.editText.getText().toString().trim();
        String[] lines = text.split("\n");
        return lines.length;
    }

    private void hideKeyboard() {
        ((InputMethodManager) this.editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.editText.getWindowToken(), 0);
    }

    private void showKeyboard() {
        ((InputMethodManager) this.editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this.editText, 0);
    }

    /**
     * Watches every global layout of the content view and compares the keyboard height derived
     * from the visible window frame with the last known value.
     */
    private void registerLayoutListener() {
        final Window window = getWindow();
        View decorView = window.getDecorView();
        decorView.findViewById(android.R.id.content).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect windowRect = new Rect();
                View root = window.getDecorView();
                root.getWindowVisibleDisplayFrame(windowRect);
                // The part of the screen not covered by the visible frame is taken by the keyboard
                int keyboardHeight = ScreenUtils.screenHeight - windowRect.height();
                // Acting only on a change stops the requestLayout below from re-entering this
                // callback endlessly, since each layout pass fires it again.
                if (keyboardHeight != TextEditorActivity.this.keyboardHeight) {
                    TextEditorActivity.this.updateTabLayout(keyboardHeight);
                    root.requestLayout();
                    root.invalidate();
                }
            }
        });
    }

    /**
     * Forces a new layout and redraw of the whole window from the decor view down.
     */
    private void refreshDecorView() {
        View v = getWindow().getDecorView();
        v.requestLayout();
        v.invalidate();
    }

    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // permissionRequestCode is the code passed in requestStoragePermission. The permission is
        // re-checked here rather than read from grantResults.
        if (requestCode == permissionRequestCode) {
            if (AppUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                saveText();
            } else if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                AppUtils.openPermissionSettings(this);
            } else {
                // Otherwise a rationale dialog is shown, and its button runs
                // requestStoragePermission again.
                showPermissionRationale();
                LogUtils.e(logTag, "DENIED");
            }
        }
    }

    private void showPermissionRationale() {
        AppUtils.showPermissionRationaleDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                TextEditorActivity.this.requestStoragePermission();
            }
        });
    }

    /**
     * Dispatches by view id: colour, font, opacity and style go through toggleTab, edit closes all
     * panels and brings the keyboard back, save starts the permission-checked save.
     */
    @Override
    public void onViewClicked(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.btnBackTopBarTextEditor:
                onBackPressed();
                return;
            case R.id.btnColorTextEditor:
                toggleTab(this.btnColorTextEditor);
                return;
            case R.id.btnEditTextEditor:
                // Clears panels, highlights and selectedTab together so the tab state stays
                // consistent before the keyboard returns.
                hideTabRoots();
                clearTabSelection();
                this.selectedTab = null;
                showKeyboard();
                return;
            case R.id.btnFontTextEditor:
                toggleTab(this.btnFontTextEditor);
                return;
            case R.id.btnOpacityTextEditor:
                toggleTab(this.btnOpacityTextEditor);
                return;
            case R.id.btnSaveTopBarTextEditor:
                saveText();
                return;
            case R.id.btnStyleTextEditor:
                toggleTab(this.btnStyleTextEditor);
                return;
            default:
                return;
        }
    }

    /**
     * Hides the highlight image in every bottom-row child; each child must be a LinearLayout
     * containing bgSelectTabTextEditor, or the cast or the lookup fails.
     */
    private void clearTabSelection() {
        int numberOfChildren = this.layoutBottomTextEditor.getChildCount();
        for (int i = 0; i < numberOfChildren; i++) {
            LinearLayout child = (LinearLayout) this.layoutBottomTextEditor.getChildAt(i);
            ImageView bgSelectTab = (ImageView) child.findViewById(R.id.bgSelectTabTextEditor);
            bgSelectTab.setVisibility(View.GONE);
        }
    }

    /**
     * Example: tapping font sets selectedTab, highlights it and opens its panel; tapping font
     * again finds it equal, resets selectedTab to null and hides every panel; tapping colour
     * instead moves the highlight and opens colour.
     */
    private void toggleTab(LinearLayout tab) {
        clearTabSelection();
        if (this.selectedTab == tab) {
            this.selectedTab = null;
            hideTabRoots();
            return;
        }
        this.selectedTab = tab;
        ImageView bgSelectTab = (ImageView) this.selectedTab.findViewById(R.id.bgSelectTabTextEditor);
        bgSelectTab.setVisibility(View.VISIBLE);
        openTab(tab);
    }

    /**
     * Hides all panel roots first so the previously open panel disappears before the new one is
     * shown; font uses setTabVisibility while the others use setPanelVisibility.
     */
    private void openTab(LinearLayout tab) {
        hideTabRoots();
        switch (tab.getId()) {
            case R.id.btnColorTextEditor:
                this.tabColor.setPanelVisibility(View.VISIBLE);
                return;
            case R.id.btnFontTextEditor:
                this.tabFont.setTabVisibility(View.VISIBLE);
                return;
            case R.id.btnOpacityTextEditor:
                this.tabOpacity.setPanelVisibility(View.VISIBLE);
                return;
            case R.id.btnStyleTextEditor:
                this.tabStyle.setPanelVisibility(View.VISIBLE);
                return;
            default:
                return;
        }
    }

    /**
     * With write-storage permission the image is written at once; otherwise permission is
     * requested and onRequestPermissionsResult calls this again once it is granted.
     */
    public void saveText() {
        if (AppUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            saveTextToFile();
        } else {
            requestStoragePermission();
        }
    }

    private void requestStoragePermission() {
        AppUtils.requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, permissionRequestCode);
    }

    /**
     * Renders the trimmed text to a bitmap at AppConstants.TEXT_IMAGE_PATH; empty or
     * whitespace-only text shows a toast and writes nothing.
     */
    private void saveTextToFile() {
        String text = this.editText.getText().toString().trim();
        if (text.length() != 0) {
            // Writing back the trimmed text and dropping background, cursor and selection before
            // capture keeps edit decorations and edge whitespace out of the image.
            this.editText.setText(text);
            this.editText.setBackground(null);
            this.editText.setCursorVisible(false);
            this.editText.setSelectAllOnFocus(false);
            this.editText.setSelected(false);
            this.editText.clearComposingText();
            Bitmap textBitmap = AppUtils.getBitmapFromView(this.editText);
            File textOutFile = new File(AppConstants.TEXT_IMAGE_PATH);
            // Any earlier image at the path is deleted and an empty file created; an IOException
            // there is only printed, and saveBitmap still runs.
            if (textOutFile.exists()) {
                textOutFile.delete();
            }
            try {
                textOutFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // On success the caller gets RESULT_OK and reads the image from the fixed path.
            // On failure the editor stays open with no message.
            if (CommonUtils.saveBitmap(textBitmap, AppConstants.TEXT_IMAGE_PATH)) {
                setResult(RESULT_OK);
                LogUtils.e(logTag, "Save text done PATH = " + AppConstants.TEXT_IMAGE_PATH);
                AdManager.getInstance().setAdListener(null);
                finish();
                return;
            }
            return;
        }
        String textMessage = getResources().getString(R.string.textMessageEmptyInputText);
        UiHelper.getInstance().showToast(this, textMessage);
    }

    /**
     * Hides only the four panel roots; highlights and selectedTab are left as they are, so callers
     * clear those themselves.
     */
    private void hideTabRoots() {
        this.rootTabColor.setVisibility(View.GONE);
        this.rootTabFont.setVisibility(View.GONE);
        this.rootTabOpacity.setVisibility(View.GONE);
        this.rootTabStyle.setVisibility(View.GONE);
    }

    /**
     * RefreshListener callback that clears the highlights and the selected tab and closes all
     * panels.
     */
    @Override
    public void onRefresh() {
        clearTabSelection();
        this.selectedTab = null;
        hideTabRoots();
    }

    /**
     * Applies the chosen typeface straight to the EditText.
     */
    @Override
    public void onTypefaceSelected(Typeface font) {
        this.editText.setTypeface(font);
    }

    /**
     * Leaves the activity only when every tab call returns true or the tab is null; the first call
     * returning false stops the chain and clears selectedTab, so Back then closes a panel instead
     * of leaving.
     */
    @Override
    public void onBackPressed() {
        if (this.tabColor == null || this.tabColor.hidePanelIfShown()) {
            if (this.tabFont == null || this.tabFont.hideIfVisible()) {
                if (this.tabOpacity == null || this.tabOpacity.dismissIfVisible()) {
                    if (this.tabStyle == null || this.tabStyle.hidePanelIfShown()) {
                        super.onBackPressed();
                    } else {
                        this.selectedTab = null;
                    }
                } else {
                    this.selectedTab = null;
                }
            } else {
                this.selectedTab = null;
            }
        } else {
            this.selectedTab = null;
        }
    }

    /**
     * Releases the banner under the same adTag and calls the cancel methods of the colour and font
     * tabs.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdManager.getInstance().destroyAds(this.adTag);
        if (this.tabColor != null) {
            this.tabColor.cancelLoading();
        }
        if (this.tabFont != null) {
            this.tabFont.cancelLoad();
        }
    }
}
