/*
 * Binds TabBackground's three view fields from the source view by id, checking each type, and
 * nulls them on unbind. A second unbind throws because the stored target is cleared on the first.
 */
package com.PrilaTra.collage.AllTab;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.PrilaTra.collage.R;

public class TabBackground_ViewBinding implements Unbinder {
    private TabBackground target;

    @UiThread
    public TabBackground_ViewBinding(TabBackground target, View source) {
        this.target = target;

        // A missing or mistyped view makes the lookup throw, so the layout must contain all three
        // ids.
        target.layoutBackground = Utils.findRequiredViewAsType(source, R.id.layoutMainBackground, "field 'layoutBackground'", RelativeLayout.class);
        target.linearContainer = Utils.findRequiredViewAsType(source, R.id.linear_container_bkg, "field 'linearContainer'", LinearLayout.class);
        target.mListBkg = Utils.findRequiredViewAsType(source, R.id.recycle_list_bkg, "field 'mListBkg'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TabBackground target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.layoutBackground = null;
            target.linearContainer = null;
            target.mListBkg = null;
        }
    }
}
