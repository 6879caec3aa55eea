package com.PrilaTra.collage.AllTab;

import android.view.View;

import com.PrilaTra.collage.ActivityAndroid.PhotoEditorActivity;
import com.PrilaTra.collage.R;
import com.PrilaTra.collage.listener.PhotoToolListener;
import com.PrilaTra.collage.type.EditorType;

import java.util.ArrayList;
import java.util.List;

/**
 * The editor's main bar (layoutToolsMasterBottom in activity_photo_editor). It shows the buttons of
 * the current mode: Layout, Border, Background and Colour in collage mode, Frame in frame mode,
 * Photo (pick photo) in editor and frame modes, and Sticker, Filter, Text and Save in all. A button
 * that opens a panel stays selected (coloured) until the selection is cleared.
 */
public class ToolsMasterBottom implements View.OnClickListener {
    private PhotoEditorActivity activity;
    private PhotoToolListener listener;
    private View layout;
    private List<View> buttons = new ArrayList<>();

    public ToolsMasterBottom(PhotoEditorActivity activity) {
        this.activity = activity;
        this.listener = activity;
        layout = activity.findViewById(R.id.layoutToolsMasterBottom);
        boolean collage = activity.getEditorType() == EditorType.PHOTO_COLLAGE;
        boolean frame = activity.getEditorType() == EditorType.PHOTO_FRAME;
        setupButton(R.id.btnFrameMaster, frame);
        setupButton(R.id.btnLayoutMaster, collage);
        setupButton(R.id.btnBorderMaster, collage);
        setupButton(R.id.btnBackgroundMaster, collage);
        setupButton(R.id.btnColorMaster, collage);
        setupButton(R.id.btnPickPhotoMaster, !collage);
        setupButton(R.id.btnStickerMaster, true);
        setupButton(R.id.btnFilterMaster, true);
        setupButton(R.id.btnTextMaster, true);
        setupButton(R.id.btnSaveMaster, true);
        // Reports the bar's height so the bottom tools sit above it; posted, because the activity
        // creates its bottom tools after this bar.
        layout.post(new Runnable() {
            @Override
            public void run() {
                listener.onToolsMasterHeight(getLayoutHeight());
            }
        });
    }

    private void setupButton(int id, boolean shown) {
        View button = activity.findViewById(id);
        button.setVisibility(shown ? View.VISIBLE : View.GONE);
        button.setOnClickListener(this);
        buttons.add(button);
    }

    /**
     * The bar's height from its layout params (fixed in the layout), so it is known before layout.
     */
    public int getLayoutHeight() {
        return layout.getLayoutParams().height;
    }

    public void clearSelection() {
        for (View button : buttons) {
            button.setSelected(false);
        }
    }

    public void resetSelection() {
        clearSelection();
    }

    public void resetButtonColors() {
        clearSelection();
    }

    /**
     * Closes the open panel (hideAllTabs also resets the colours) and marks the button selected.
     */
    private void select(View button) {
        activity.hideAllTabs();
        button.setSelected(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnFrameMaster:
                select(v);
                listener.onFrameClick();
                break;
            case R.id.btnStickerMaster:
                select(v);
                listener.onStickerClick();
                break;
            case R.id.btnLayoutMaster:
                select(v);
                listener.onLayoutClick();
                break;
            case R.id.btnBorderMaster:
                select(v);
                listener.onBorderClick();
                break;
            case R.id.btnFilterMaster:
                select(v);
                listener.onFilterClick();
                break;
            case R.id.btnBackgroundMaster:
                select(v);
                listener.onBackgroundClick();
                break;
            case R.id.btnColorMaster:
                select(v);
                listener.onColorClick();
                break;
            case R.id.btnSaveMaster:
                listener.onSaveClick();
                break;
            case R.id.btnTextMaster:
                listener.onTextClick();
                break;
            case R.id.btnPickPhotoMaster:
                listener.onPickPhotoClick();
                break;
        }
    }
}
