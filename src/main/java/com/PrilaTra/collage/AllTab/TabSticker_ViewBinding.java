/*
 * Binds six views of TabSticker to its fields by id under a given root, and clears them again.
 * unbind drops the target and nulls the same fields, so TabSticker must not use them after it.
 */
package com.PrilaTra.collage.AllTab;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.PrilaTra.collage.R;

public class TabSticker_ViewBinding implements Unbinder {
  private TabSticker target;

  /**
   * There is no window-based constructor, so the caller supplies the root view whose tree holds
   * these ids.
   */
  @UiThread
  public TabSticker_ViewBinding(TabSticker target, View source) {
    this.target = target;

    target.layoutMainTabSticker = Utils.findRequiredViewAsType(source, R.id.layoutMainTabSticker, "field 'layoutMainTabSticker'", RelativeLayout.class);
    target.btnDoneTabSticker = Utils.findRequiredViewAsType(source, R.id.btnDoneTabSticker, "field 'btnDoneTabSticker'", ImageView.class);
    target.recycleListCategorySticker = Utils.findRequiredViewAsType(source, R.id.recycleListCategorySticker, "field 'recycleListCategorySticker'", RecyclerView.class);
    // The field gridViewDetailSticker is bound to the id listSticker; the names differ, so
    // renaming one does not rename the other.
    target.gridViewDetailSticker = Utils.findRequiredViewAsType(source, R.id.listSticker, "field 'gridViewDetailSticker'", GridView.class);
    target.btnWatchAdToUnlockForSticker = Utils.findRequiredViewAsType(source, R.id.btnWatchAdToUnlockForSticker, "field 'btnWatchAdToUnlockForSticker'", ImageView.class);
    target.layoutWatchAdToUnlock = Utils.findRequiredViewAsType(source, R.id.layoutWatchAdToUnlock, "field 'layoutWatchAdToUnlock'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabSticker target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Mirrors the constructor field for field, so a newly bound view needs a line here too.
    target.layoutMainTabSticker = null;
    target.btnDoneTabSticker = null;
    target.recycleListCategorySticker = null;
    target.gridViewDetailSticker = null;
    target.btnWatchAdToUnlockForSticker = null;
    target.layoutWatchAdToUnlock = null;
  }
}
