package com.PrilaTra.collage.AllTab;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.PrilaTra.collage.ActivityAndroid.PhotoEditorActivity;
import com.PrilaTra.collage.R;
import com.PrilaTra.collage.type.EditorType;

/**
 * Tools for the touched photo or collage cell (layoutToolsBottom in activity_photo_editor). Zoom
 * and rotate act while held: the press passes ACTION_DOWN and the release ACTION_UP. Apply sticker
 * and delete sticker act on a tap. The bar starts hidden.
 */
public class ToolsBottom implements View.OnClickListener, View.OnTouchListener {
    private PhotoEditorActivity activity;
    private View layout;

    public ToolsBottom(PhotoEditorActivity activity) {
        this.activity = activity;
        layout = activity.findViewById(R.id.layoutToolsBottom);
        activity.findViewById(R.id.btnZoomInToolsBottom).setOnTouchListener(this);
        activity.findViewById(R.id.btnZoomOutToolsBottom).setOnTouchListener(this);
        activity.findViewById(R.id.btnRotateLeftToolsBottom).setOnTouchListener(this);
        activity.findViewById(R.id.btnRotateRightToolsBottom).setOnTouchListener(this);
        activity.findViewById(R.id.btnApplyStickerToolsBottom).setOnClickListener(this);
        activity.findViewById(R.id.btnDeleteStickerToolsBottom).setOnClickListener(this);
        refresh();
    }

    public void setMarginBottom(int margin) {
        ((ViewGroup.MarginLayoutParams) layout.getLayoutParams()).bottomMargin = margin;
        layout.requestLayout();
    }

    public void show() {
        layout.setVisibility(View.VISIBLE);
    }

    public void hide() {
        layout.setVisibility(View.GONE);
    }

    /**
     * Returns true when the bar was shown and is now hidden.
     */
    public boolean hideIfShown() {
        if (layout.getVisibility() == View.VISIBLE) {
            hide();
            return true;
        }
        return false;
    }

    /**
     * Shows the buttons that act in the current mode: rotating left or right does nothing in the
     * editor mode.
     */
    public void refresh() {
        int rotate = activity.getEditorType() == EditorType.PHOTO_EDITOR ? View.GONE : View.VISIBLE;
        activity.findViewById(R.id.btnRotateLeftToolsBottom).setVisibility(rotate);
        activity.findViewById(R.id.btnRotateRightToolsBottom).setVisibility(rotate);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnApplyStickerToolsBottom:
                activity.onApplySticker();
                break;
            case R.id.btnDeleteStickerToolsBottom:
                activity.onDeleteSticker();
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A cancel (e.g. the bar scrolls away under the finger) ends the hold like a release.
        int action = event.getActionMasked() == MotionEvent.ACTION_CANCEL ? MotionEvent.ACTION_UP : event.getActionMasked();
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_UP) {
            return true;
        }
        v.setPressed(action == MotionEvent.ACTION_DOWN);
        switch (v.getId()) {
            case R.id.btnZoomInToolsBottom:
                activity.onZoomIn(action);
                break;
            case R.id.btnZoomOutToolsBottom:
                activity.onZoomOut(action);
                break;
            case R.id.btnRotateLeftToolsBottom:
                activity.onRotateLeft(action);
                break;
            case R.id.btnRotateRightToolsBottom:
                activity.onRotateRight(action);
                break;
        }
        return true;
    }
}
