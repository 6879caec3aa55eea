/*
 * Binds the background list holder's single image field to the image_background view in the item
 * layout and releases it on unbind. A second unbind throws because the first one clears the stored
 * target.
 */
package com.PrilaTra.collage.AllTab;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.PrilaTra.collage.CustomViewAndroid.RoundedImageView;
import com.PrilaTra.collage.R;

public class TabBackground$ListBackgroundAdapter$Holder_ViewBinding implements Unbinder {
    private TabBackground.ListBackgroundAdapter.Holder target;

    @UiThread
    public TabBackground$ListBackgroundAdapter$Holder_ViewBinding(TabBackground.ListBackgroundAdapter.Holder target, View source) {
        this.target = target;

        // The lookup throws if the item layout has no image_background view or if that view is not
        // a RoundedImageView.
        target.imgBackground = Utils.findRequiredViewAsType(source, R.id.image_background, "field 'imgBackground'", RoundedImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TabBackground.ListBackgroundAdapter.Holder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.imgBackground = null;
        }
    }
}
