/*
 * Binds TabAlign's annotated view fields by looking up each id under the source view and casting
 * it, and clears them again on unbind. Construction is meant for the UI thread. unbind may run
 * once: it nulls the stored target first, so a later call finds it null and throws.
 */
package com.PrilaTra.collage.AllTab;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.PrilaTra.collage.R;

public class TabAlign_ViewBinding implements Unbinder {
    private TabAlign target;

    @UiThread
    public TabAlign_ViewBinding(TabAlign target, View source) {
        this.target = target;

        // Each lookup throws when its id is missing or the view has another type, so the source
        // layout must hold all six views.
        target.rootTabAlign = Utils.findRequiredViewAsType(source, R.id.rootTabAlign, "field 'rootTabAlign'", LinearLayout.class);
        target.layoutContainerButtonTabAlign = Utils.findRequiredViewAsType(source, R.id.layoutContainerButtonTabAlign, "field 'layoutContainerButtonTabAlign'", LinearLayout.class);
        target.btnAlignLeft = Utils.findRequiredViewAsType(source, R.id.btnAlignLeft, "field 'btnAlignLeft'", FrameLayout.class);
        target.btnAlignCenter = Utils.findRequiredViewAsType(source, R.id.btnAlignCenter, "field 'btnAlignCenter'", FrameLayout.class);
        target.btnAlignRight = Utils.findRequiredViewAsType(source, R.id.btnAlignRight, "field 'btnAlignRight'", FrameLayout.class);
        target.layoutKeyboardTabAlign = Utils.findRequiredView(source, R.id.layoutKeyboardTabAlign, "field 'layoutKeyboardTabAlign'");
    }

    @Override
    @CallSuper
    public void unbind() {
        // Keeping the target in a local lets the field be cleared before the views, which marks
        // the binding as used up.
        TabAlign target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.rootTabAlign = null;
            target.layoutContainerButtonTabAlign = null;
            target.btnAlignLeft = null;
            target.btnAlignCenter = null;
            target.btnAlignRight = null;
            target.layoutKeyboardTabAlign = null;
        }
    }
}
