/*
 * Binds the font row holder's index and preview TextViews from a row view by id, and clears them
 * again. unbind works once; a later call throws because the target was already dropped.
 */
package com.PrilaTra.collage.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.PrilaTra.collage.R;

public class ListFontAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ListFontAdapter.ViewHolder target;

    @UiThread
    public ListFontAdapter$ViewHolder_ViewBinding(ListFontAdapter.ViewHolder target, View source) {
        this.target = target;

        // The index label comes from id txtStt and the preview from txt_name. Either id missing,
        // or not a TextView, makes the lookup throw.
        target.txtIndex = Utils.findRequiredViewAsType(source, R.id.txtStt, "field 'txtIndex'", TextView.class);
        target.txtContent = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtContent'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ListFontAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtIndex = null;
        target.txtContent = null;
    }
}
