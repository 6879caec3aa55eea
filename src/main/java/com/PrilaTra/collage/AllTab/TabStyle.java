package com.PrilaTra.collage.AllTab;

import android.graphics.Typeface;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.PrilaTra.collage.ActivityAndroid.TextEditorActivity;
import com.PrilaTra.collage.R;
import com.PrilaTra.collage.listener.RefreshListener;

/**
 * Style panel of the text editor. Its buttons set the typeface style of the edited text (normal,
 * bold, italic, bold italic) on the current font family.
 */
public class TabStyle {
    private LinearLayout rootTabStyle;
    private EditText editText;
    private RefreshListener listener;

    public TabStyle(TextEditorActivity activity, EditText editText) {
        this.editText = editText;
        // The activity gets onRefresh when the panel hides.
        this.listener = activity;
        // Views are looked up in the activity's content view.
        rootTabStyle = (LinearLayout) activity.findViewById(R.id.rootTabStyle);
        setStyleButton(activity.findViewById(R.id.btnStyleNormal), Typeface.NORMAL);
        setStyleButton(activity.findViewById(R.id.btnStyleBold), Typeface.BOLD);
        setStyleButton(activity.findViewById(R.id.btnStyleItalic), Typeface.ITALIC);
        setStyleButton(activity.findViewById(R.id.btnStyleBoldItalic), Typeface.BOLD_ITALIC);
    }

    private void setStyleButton(View button, final int style) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Typeface.create keeps the family of the current typeface and only changes the style.
                editText.setTypeface(Typeface.create(editText.getTypeface(), style), style);
            }
        });
    }

    public void setPanelVisibility(int visibility) {
        if (rootTabStyle.getVisibility() == visibility) {
            return;
        }

        rootTabStyle.setVisibility(visibility);

        // Notified only when the panel is hidden.
        if (listener != null && visibility == View.GONE) {
            listener.onRefresh();
        }
    }

    /**
     * Returns false after hiding the panel and true when it was not visible.
     */
    public boolean hidePanelIfShown() {
        if (rootTabStyle.getVisibility() == View.VISIBLE) {
            setPanelVisibility(View.GONE);
            return false;
        }

        return true;
    }
}
