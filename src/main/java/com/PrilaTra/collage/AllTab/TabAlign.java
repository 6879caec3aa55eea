/*
 * Drives the text alignment panel of the text editor: three buttons set the edited text's gravity
 * to left, center or right, and the chosen one is marked by showing its backgroundSelect image.
 * The constructor binds views from the activity, makes the activity the refresh listener and
 * attaches click handlers. setPanelVisibility shows or hides the panel, sizes a spacer view to the
 * keyboard height and then asks the listener to refresh.
 */
package com.PrilaTra.collage.AllTab;

import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.PrilaTra.collage.ActivityAndroid.TextEditorActivity;
import com.PrilaTra.collage.R;
import com.PrilaTra.collage.listener.RefreshListener;
import com.CustomLib.callback.ViewClickListener;
import com.CustomLib.utils.CommonUtils;
import com.CustomLib.utils.ViewHelper;

public class TabAlign implements ViewClickListener {
    @BindView(R.id.rootTabAlign)
    LinearLayout rootTabAlign;
    @BindView(R.id.layoutContainerButtonTabAlign)
    LinearLayout layoutContainerButtonTabAlign;
    @BindView(R.id.btnAlignLeft)
    FrameLayout btnAlignLeft;
    @BindView(R.id.btnAlignCenter)
    FrameLayout btnAlignCenter;
    @BindView(R.id.btnAlignRight)
    FrameLayout btnAlignRight;
    @BindView(R.id.layoutKeyboardTabAlign)
    View layoutKeyboardTabAlign;
    private TextEditorActivity activity;
    private EditText editText;
    /**
     * Set once in the constructor to 50 dp in pixels, e.g. 150 px on a screen with density 3; it
     * is only read back through getButtonSize.
     */
    private int buttonSize = 0;
    private RefreshListener listener;

    public TabAlign(TextEditorActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
        setListener(activity);

        // Views are looked up in the activity's own layout, so the activity must already have its
        // content view set before this constructor runs.
        ButterKnife.bind(this, activity);

        buttonSize = (int) CommonUtils.dpToPx(50, activity);

        ViewHelper.getInstance().setClickEffectListener(btnAlignLeft, this);
        ViewHelper.getInstance().setClickEffectListener(btnAlignCenter, this);
        ViewHelper.getInstance().setClickEffectListener(btnAlignRight, this);
    }

    public void setPanelVisibility(int visibility, int keyboardHeight) {
        // Returning early when nothing changes also skips the spacer resize and the refresh, so a
        // new keyboard height only takes effect on an actual visibility change.
        if (rootTabAlign.getVisibility() == visibility) {
            return;
        }

        rootTabAlign.setVisibility(visibility);

        // The spacer takes the keyboard's height; requestLayout is needed because editing the
        // params object alone does not remeasure the view.
        layoutKeyboardTabAlign.getLayoutParams().height = keyboardHeight;
        layoutKeyboardTabAlign.requestLayout();

        if (listener != null) {
            listener.onRefresh();
        }
    }

    public RefreshListener getListener() {
        return listener;
    }

    public void setListener(RefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void onViewClicked(View view, MotionEvent event) {
        // Handle clicks for btnAlign
        switch (view.getId()) {
            // Each case sets the gravity first and then moves the selection mark; ids not listed
            // here are ignored.
            case R.id.btnAlignCenter:
                editText.setGravity(Gravity.CENTER);
                setButtonSelected(btnAlignCenter, View.VISIBLE);
                break;
            case R.id.btnAlignLeft:
                editText.setGravity(Gravity.LEFT);
                setButtonSelected(btnAlignLeft, View.VISIBLE);
                break;
            case R.id.btnAlignRight:
                editText.setGravity(Gravity.RIGHT);
                setButtonSelected(btnAlignRight, View.VISIBLE);
                break;
        }
    }

    private void hideAllAlignButtons() {
        setButtonSelected(btnAlignLeft, View.GONE);
        setButtonSelected(btnAlignCenter, View.GONE);
        setButtonSelected(btnAlignRight, View.GONE);
    }

    public int getButtonSize() {
        return buttonSize;
    }

    /**
     * Showing a mark first clears all three through hideAllAlignButtons, whose GONE calls do not
     * recurse. Tapping center hides the left, center and right marks, then shows center's, so at
     * most one mark is visible.
     */
    private void setButtonSelected(FrameLayout btnAlign, int visibility) {
        if (visibility == View.VISIBLE) {
            hideAllAlignButtons();
        }

        ImageView selectedView = (ImageView) btnAlign.findViewById(R.id.backgroundSelect);
        selectedView.setVisibility(visibility);
    }
}
