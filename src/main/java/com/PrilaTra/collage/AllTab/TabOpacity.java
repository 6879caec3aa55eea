/*
 * Lets a seek bar set the opacity of a text field in the text editor and shows the current value
 * beside it. Views are bound from the TextEditorActivity's own layout. Hiding the panel notifies a
 * RefreshListener, which is the activity unless it is replaced through setListener.
 */
package com.PrilaTra.collage.AllTab;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.PrilaTra.collage.ActivityAndroid.TextEditorActivity;
import com.PrilaTra.collage.listener.RefreshListener;
import com.PrilaTra.collage.R;

public class TabOpacity implements SeekBar.OnSeekBarChangeListener {

    //GUI
    @BindView(R.id.rootTabOpacity)
    LinearLayout rootTabOpacity;

    @BindView(R.id.seekBarOpacityTextEditor)
    SeekBar seekBarOpacityTextEditor;

    @BindView(R.id.txtPercentOpacityTextEditor)
    TextView txtPercentOpacityTextEditor;

    //Variables
    private EditText targetText;
    private TextEditorActivity activity;
    private RefreshListener listener;


    public TabOpacity(TextEditorActivity activity, EditText targetText) {
        this.activity = activity;
        this.targetText = targetText;
        this.listener = activity;

        ButterKnife.bind(this, activity);

        // Set seekbar listener
        seekBarOpacityTextEditor.setOnSeekBarChangeListener(this);
    }

    public void setPanelVisibility(int visibility) {
        if (rootTabOpacity.getVisibility() == visibility) {
            return;
        }

        rootTabOpacity.setVisibility(visibility);

        // onRefresh fires only on a change to GONE; a change to INVISIBLE or an unchanged
        // visibility does not call it.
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

    /**
     * Returns false when it hides a visible panel, and true when the panel was not visible.
     */
    public boolean dismissIfVisible() {
        if(rootTabOpacity.getVisibility() == View.VISIBLE){
            setPanelVisibility(View.GONE);
            return false;
        }
        return true;
    }

    // Event

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is divided by 100, so 45 sets alpha 0.45; the alpha is applied for user drags
        // and programmatic changes alike.
        targetText.setAlpha(progress / 100f);
        txtPercentOpacityTextEditor.setText("" + progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
