/*
 * Routes the top bar's buttons to a PhotoToolListener: back, done and the two flips act on a tap,
 * and rotate acts on press and release. The title label is set from outside. setListener must be
 * called before any button is used, because every handler calls the listener without a check.
 */
package com.PrilaTra.collage.AllTab;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.PrilaTra.collage.ActivityAndroid.PhotoEditorActivity;
import com.PrilaTra.collage.R;
import com.PrilaTra.collage.listener.PhotoToolListener;
import com.PrilaTra.collage.type.EditorType;

/**
 * The editor's top bar (layoutToolsTop in activity_photo_editor): back, title, flip vertical,
 * flip horizontal, rotate and done.
 */
public class ToolsTop implements View.OnClickListener, View.OnTouchListener {
    private PhotoEditorActivity activity;
    private TextView txtTitle;
    private PhotoToolListener listener;

    /**
     * The activity is kept only so its editor mode can be read when rotate is touched.
     */
    public ToolsTop(PhotoEditorActivity activity) {
        this.activity = activity;
        txtTitle = (TextView) activity.findViewById(R.id.txtTitleToolsTop);
        activity.findViewById(R.id.btnBackToolsTop).setOnClickListener(this);
        activity.findViewById(R.id.btnDoneToolsTop).setOnClickListener(this);
        activity.findViewById(R.id.btnFlipVToolsTop).setOnClickListener(this);
        activity.findViewById(R.id.btnFlipHToolsTop).setOnClickListener(this);
        activity.findViewById(R.id.btnRotateToolsTop).setOnTouchListener(this);
    }

    public void setListener(PhotoToolListener listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        txtTitle.setText(title);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBackToolsTop:
                listener.onBackClick();
                break;
            case R.id.btnDoneToolsTop:
                listener.onDoneClick();
                break;
            case R.id.btnFlipVToolsTop:
                listener.onFlipVertical();
                break;
            case R.id.btnFlipHToolsTop:
                listener.onFlipHorizontal();
                break;
        }
    }

    /**
     * Rotate is pressed and held: the frame mode turns until the release. The editor mode turns the
     * photo once per call, so there only the press is passed on.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A cancel is treated as a release, so outside the editor mode each DOWN that is passed on
        // is followed by an UP that is passed on.
        int action = event.getActionMasked() == MotionEvent.ACTION_CANCEL ? MotionEvent.ACTION_UP : event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
            v.setPressed(action == MotionEvent.ACTION_DOWN);
            // In the editor mode a press calls onRotate(ACTION_DOWN) and the release calls
            // nothing. In any other mode both the press and the release call it.
            if (action == MotionEvent.ACTION_DOWN || activity.getEditorType() != EditorType.PHOTO_EDITOR) {
                listener.onRotate(action);
            }
        }
        // Consuming every event, including ACTION_DOWN, keeps the rest of the gesture coming to
        // this view.
        return true;
    }
}
