/*
 * Binds TabBorder's seven view fields from the source view by id, checking each type, and clears
 * them on unbind. TabBorder binds against its root frame, so all seven ids must be found under
 * that view or construction throws. unbind may run once: it clears the stored target first, so a
 * second call throws IllegalStateException.
 */
package com.PrilaTra.collage.AllTab;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.PrilaTra.collage.R;

public class TabBorder_ViewBinding implements Unbinder {
    private TabBorder target;

    @UiThread
    public TabBorder_ViewBinding(TabBorder target, View source) {
        this.target = target;

        // The string argument names the field in the exception thrown when its view is missing or
        // of the wrong class.
        target.layoutBorder = Utils.findRequiredViewAsType(source, R.id.layoutMainBorder, "field 'layoutBorder'", RelativeLayout.class);
        target.seekBarSizeBorder = Utils.findRequiredViewAsType(source, R.id.seekBarSizeBorder, "field 'seekBarSizeBorder'", SeekBar.class);
        target.seekBarCornerBorder = Utils.findRequiredViewAsType(source, R.id.seekBarCornerBorder, "field 'seekBarCornerBorder'", SeekBar.class);
        target.seekBarSpaceBorder = Utils.findRequiredViewAsType(source, R.id.seekBarSpaceBorder, "field 'seekBarSpaceBorder'", SeekBar.class);
        target.layoutBorderCorner = Utils.findRequiredViewAsType(source, R.id.layoutBorderCorner, "field 'layoutBorderCorner'", LinearLayout.class);
        target.txtPercentBorderTabBorder = Utils.findRequiredViewAsType(source, R.id.txtPercentBorderTabBorder, "field 'txtPercentBorderTabBorder'", TextView.class);
        target.txtPercentCornerTabBorder = Utils.findRequiredViewAsType(source, R.id.txtPercentCornerTabBorder, "field 'txtPercentCornerTabBorder'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy keeps the target reachable for clearing its views after the field is
        // nulled.
        TabBorder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.layoutBorder = null;
            target.seekBarSizeBorder = null;
            target.seekBarCornerBorder = null;
            target.seekBarSpaceBorder = null;
            target.layoutBorderCorner = null;
            target.txtPercentBorderTabBorder = null;
            target.txtPercentCornerTabBorder = null;
        }
    }
}
