/*
 * Runs the photo editor's colour panel. It binds the panel views from the activity and colours the
 * panel background. Colour choices arrive from two paths, the palette and a picker dialog, and
 * both send the colour to the activity's collage background. Both paths store the colour in
 * selectedColor, so the picker opens on the last colour if it has not been built yet. Hiding the
 * panel through setTabVisibility or hideIfVisible notifies a RefreshListener, which callers set
 * through setListener.
 */
package com.PrilaTra.collage.AllTab;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.PrilaTra.collage.ActivityAndroid.PhotoEditorActivity;
import com.PrilaTra.collage.Adapter.PhotoColorPalette;
import com.PrilaTra.collage.R;
import com.PrilaTra.collage.listener.RefreshListener;
import com.ColorPicker.ColorPickerDialog;
import com.CustomLib.callback.TouchListener;
import com.CustomLib.util.CommonUtils;
import com.CustomLib.util.ResourceUtils;

/**
 * One instance serves as the listener for palette taps (onColorSelected) and for touches on the
 * picker button (onViewTouched).
 */
public class TabColorPhotoEditor implements PhotoColorPalette.ColorSelectListener, TouchListener {

    @BindView(R.id.rootTabColor)
    LinearLayout rootTabColor;

    @BindView(R.id.containerListColor)
    LinearLayout containerListColor;

    @BindView(R.id.btnChooseColorTextEditor)
    ImageView btnChooseColorTextEditor;

    private RefreshListener listener;
    private PhotoEditorActivity activity;
    private PhotoColorPalette adapter;
    /**
     * Opaque white seeds the picker until a colour is chosen.
     */
    private int selectedColor = Color.WHITE;
    private ColorPickerDialog colorPicker;

    public TabColorPhotoEditor(PhotoEditorActivity activity){
        this.activity = activity;
        // Binding must happen first, because the next lines dereference rootTabColor and
        // btnChooseColorTextEditor.
        ButterKnife.bind( this, activity);
        int bgColor = ResourceUtils.getColor( activity, R.color.colorBackgroundTab);
        rootTabColor.setBackgroundColor( bgColor);
        CommonUtils.getInstance().setTouchListenerWithEffect(btnChooseColorTextEditor, this);

        // The palette fills containerListColor and reports each tap back through onColorSelected.
        adapter = new PhotoColorPalette( activity, containerListColor);
        adapter.setListener( this);
    }

    /**
     * Acts only on a real change, so repeated calls with GONE fire onRefresh once; INVISIBLE never
     * fires it.
     */
    public void setTabVisibility( int visibility) {
        if ( rootTabColor.getVisibility() != visibility) {
            rootTabColor.setVisibility( visibility);

            if ( listener != null && visibility == View.GONE) {
                listener.onRefresh();
            }
        }
    }

    public RefreshListener getListener() {
        return listener;
    }

    public void setListener(RefreshListener listener) {
        this.listener = listener;
    }

    /**
     * The dialog is built on the first call only, so currentColor seeds it just that once; later
     * calls ignore currentColor and show the same instance.
     */
    public void showColorPicker( Context context, int currentColor) {
        if ( colorPicker == null) {
            selectedColor = currentColor;
            colorPicker = new ColorPickerDialog( context, selectedColor);
            colorPicker.setAlphaSliderVisible( true);
            colorPicker.setOnColorChangedListener(new ColorPickerDialog.OnColorChangedListener() {
                @Override
                public void onColorChanged( int color) {
                    // Each colour the dialog reports is stored and sent straight to the collage
                    // background.
                    selectedColor = color;
                    activity.setCollageBackgroundColor( selectedColor);
                }
            });
        }
        colorPicker.show();
    }


    @Override
    public void onViewTouched(View v, MotionEvent e) {
        showColorPicker( activity, selectedColor);
    }

    @Override
    public void onColorSelected( int color) {
        // Palette picks share selectedColor with the dialog, so a palette colour becomes the seed
        // if the dialog is first opened afterwards.
        selectedColor = color;
        activity.setCollageBackgroundColor( selectedColor);
    }

    // ***** HIDE PANEL *****
    public boolean hideIfVisible() {
        // Returns true when the panel was visible and is now hidden, which also fires the refresh
        // listener; returns false when there was nothing to hide.
        if ( rootTabColor.getVisibility() == View.VISIBLE) {
            setTabVisibility( View.GONE);
            return true;
        }

        return false;
    }

    public void cancelLoading() {
       // Delegates to the palette's own cancelLoading.
       if ( adapter != null) {
           adapter.cancelLoading();
       }
    }

}
