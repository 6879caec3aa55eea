/*
 * Assigns the activity's view fields from the views found by id and clears them again. The
 * one-argument constructor searches the window's decor view, and the two-argument one looks up
 * each id in the given source through Utils.findRequiredViewAsType, which fails if a view is
 * absent or of another class. unbind nulls every field it set plus the stored target, and a second
 * call throws IllegalStateException.
 */
package com.PrilaTra.collage.ActivityAndroid;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.PrilaTra.collage.R;

public class TextEditorActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind; unbind uses a null value to detect a repeated
     * call.
     */
    private TextEditorActivity target;

    @UiThread
    public TextEditorActivity_ViewBinding(TextEditorActivity target) {
        // The decor view is the root of the whole window, so every id in the content layout can be
        // found under it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TextEditorActivity_ViewBinding(TextEditorActivity target, View source) {
        this.target = target;
        // The quoted text names the field in the error raised when the view is missing or not of
        // the given class.
        target.layoutTopBarTextEditor = Utils.findRequiredViewAsType(source, R.id.layoutTopBarTextEditor, "field 'layoutTopBarTextEditor'", RelativeLayout.class);
        target.btnBackTopBarTextEditor = Utils.findRequiredViewAsType(source, R.id.btnBackTopBarTextEditor, "field 'btnBackTopBarTextEditor'", ImageView.class);
        target.btnSaveTopBarTextEditor = Utils.findRequiredViewAsType(source, R.id.btnSaveTopBarTextEditor, "field 'btnSaveTopBarTextEditor'", TextView.class);
        target.txtTitleTopBarTextEditor = Utils.findRequiredViewAsType(source, R.id.txtTitleTopBarTextEditor, "field 'txtTitleTopBarTextEditor'", TextView.class);
        target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
        target.scrollViewEditText = Utils.findRequiredViewAsType(source, R.id.scrollViewEditText, "field 'scrollViewEditText'", ScrollView.class);
        target.btnEditTextEditor = Utils.findRequiredViewAsType(source, R.id.btnEditTextEditor, "field 'btnEditTextEditor'", LinearLayout.class);
        target.btnFontTextEditor = Utils.findRequiredViewAsType(source, R.id.btnFontTextEditor, "field 'btnFontTextEditor'", LinearLayout.class);
        target.btnColorTextEditor = Utils.findRequiredViewAsType(source, R.id.btnColorTextEditor, "field 'btnColorTextEditor'", LinearLayout.class);
        target.btnOpacityTextEditor = Utils.findRequiredViewAsType(source, R.id.btnOpacityTextEditor, "field 'btnOpacityTextEditor'", LinearLayout.class);
        target.btnStyleTextEditor = Utils.findRequiredViewAsType(source, R.id.btnStyleTextEditor, "field 'btnStyleTextEditor'", LinearLayout.class);
        target.layoutContainerTab = Utils.findRequiredViewAsType(source, R.id.layoutContainerTab, "field 'layoutContainerTab'", FrameLayout.class);
        target.layoutAds = Utils.findRequiredViewAsType(source, R.id.layoutAds, "field 'layoutAds'", LinearLayout.class);
        target.layoutBottomTextEditor = Utils.findRequiredViewAsType(source, R.id.layoutBottomTextEditor, "field 'layoutBottomTextEditor'", LinearLayout.class);
        target.rootTabColor = Utils.findRequiredViewAsType(source, R.id.rootTabColor, "field 'rootTabColor'", LinearLayout.class);
        target.rootTabFont = Utils.findRequiredViewAsType(source, R.id.rootTabFont, "field 'rootTabFont'", LinearLayout.class);
        target.rootTabOpacity = Utils.findRequiredViewAsType(source, R.id.rootTabOpacity, "field 'rootTabOpacity'", LinearLayout.class);
        target.rootTabStyle = Utils.findRequiredViewAsType(source, R.id.rootTabStyle, "field 'rootTabStyle'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TextEditorActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target marks the binding as released, so any later unbind call throws.
        this.target = null;
        target.layoutTopBarTextEditor = null;
        target.btnBackTopBarTextEditor = null;
        target.btnSaveTopBarTextEditor = null;
        target.txtTitleTopBarTextEditor = null;
        target.editText = null;
        target.scrollViewEditText = null;
        target.btnEditTextEditor = null;
        target.btnFontTextEditor = null;
        target.btnColorTextEditor = null;
        target.btnOpacityTextEditor = null;
        target.btnStyleTextEditor = null;
        target.layoutContainerTab = null;
        target.layoutAds = null;
        target.layoutBottomTextEditor = null;
        target.rootTabColor = null;
        target.rootTabFont = null;
        target.rootTabOpacity = null;
        target.rootTabStyle = null;
    }
}
