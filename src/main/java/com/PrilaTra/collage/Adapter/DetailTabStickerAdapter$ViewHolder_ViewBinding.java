/*
 * Fills the sticker item holder's image and frame fields from a row view, and clears them again
 * later. The constructor looks up each view by id and checks its type. unbind nulls both fields
 * and drops the target, so a second unbind throws IllegalStateException.
 */
package com.PrilaTra.collage.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.PrilaTra.collage.R;

public class DetailTabStickerAdapter$ViewHolder_ViewBinding implements Unbinder {
    private DetailTabStickerAdapter.ViewHolder target;

    @UiThread
    public DetailTabStickerAdapter$ViewHolder_ViewBinding(DetailTabStickerAdapter.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the row layout lacks this id or the view is not of the
        // requested type, so item_detail_sticker must contain both ids with matching view classes.
        target.iconDetailSticker = Utils.findRequiredViewAsType(source, R.id.iconDetailSticker, "field 'iconDetailSticker'", ImageView.class);
        target.layoutMainItemDetailSticker = Utils.findRequiredViewAsType(source, R.id.layoutMainItemDetailSticker, "field 'layoutMainItemDetailSticker'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DetailTabStickerAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iconDetailSticker = null;
        target.layoutMainItemDetailSticker = null;
    }
}
