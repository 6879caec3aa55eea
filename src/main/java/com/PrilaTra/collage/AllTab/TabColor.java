/*
 * Handles text color in the text editor: a palette of preset colors and a button that opens a
 * color picker dialog both set the edited text's color and hint color and store the choice in
 * color. The constructor binds views from the activity, makes the activity the refresh listener
 * and fills the palette container. Hiding the panel triggers a refresh, while showing it does not.
 */
package com.PrilaTra.collage.AllTab;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.PrilaTra.collage.ActivityAndroid.TextEditorActivity;
import com.PrilaTra.collage.Adapter.TextColorPalette;
import com.PrilaTra.collage.R;
import com.PrilaTra.collage.listener.RefreshListener;
import com.ColorPicker.ColorPickerDialog;
import com.CustomLib.callback.ViewClickListener;
import com.CustomLib.utils.ViewHelper;

public class TabColor implements TextColorPalette.ColorSelectListener, ViewClickListener {
    @BindView(R.id.rootTabColor)
    LinearLayout rootTabColor;
    @BindView(R.id.containerListColor)
    LinearLayout containerListColor;
    @BindView(R.id.btnChooseColorTextEditor)
    ImageView btnChooseColorTextEditor;
    private TextEditorActivity activity;
    private EditText editText;
    private TextColorPalette colorAdapter;
    private RefreshListener listener;
    private ColorPickerDialog colorPicker;
    /**
     * Last chosen color, starting at white; it seeds the picker when the button is tapped.
     */
    private int color = Color.WHITE;

    public TabColor(TextEditorActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;

        setListener(activity);

        ButterKnife.bind(this, activity);

        ViewHelper.getInstance().setClickEffectListener(btnChooseColorTextEditor, this);

        colorAdapter = new TextColorPalette(activity, containerListColor);
        colorAdapter.setListener(this);
    }

    public void setPanelVisibility(int visibility) {
        if (rootTabColor.getVisibility() == visibility) {
            return;
        }

        rootTabColor.setVisibility(visibility);

        if (listener != null && visibility == View.GONE) {
            listener.onRefresh();
        }
    }

    public RefreshListener getListener() {
        return listener;
    }

    public void setListener(RefreshListener listener) {
        this.listener = listener;
    }

    public void showColorPicker(Context context, int initialColor) {
        // The dialog is built only once and later calls reuse it, so initialColor only counts on
        // the first call.
        if (colorPicker == null) {
            color = initialColor;
            colorPicker = new ColorPickerDialog(context, color);
            // With the alpha slider shown, picked colors can be translucent.
            colorPicker.setAlphaSliderVisible(true);
            colorPicker.setOnColorChangedListener(new ColorPickerDialog.OnColorChangedListener() {
                @Override
                public void onColorChanged(int color) {
                    TabColor.this.color = color;
                    editText.setTextColor(color);
                    editText.setHintTextColor(color);
                }
            });
        }
        colorPicker.show();
    }

    @Override
    public void onViewClicked(View view, MotionEvent event) {
        showColorPicker(activity, color);
    }

    ///// implement ColorSelectListener
    @Override
    public void onColorSelected(int color) {
        this.color = color;
        editText.setTextColor(color);
        editText.setHintTextColor(color);
    }

    public boolean hidePanelIfShown() {
        // Returns false when it has just hidden the panel and true when the panel was not visible.
        if (rootTabColor.getVisibility() == View.VISIBLE) {
            setPanelVisibility(View.GONE);
            return false;
        }

        return true;
    }

    public void cancelLoading() {
        // Passes cancelLoading on to the palette, guarded against a null adapter.
        if (colorAdapter != null) {
            colorAdapter.cancelLoading();
        }
    }
}
