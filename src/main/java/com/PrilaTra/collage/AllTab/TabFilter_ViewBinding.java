/*
 * Looks up the nine views of a TabFilter panel in a source view by id and type, assigns each to
 * its field, and sets them all back to null on unbind. Each lookup is required, so a layout
 * lacking any of these ids, or holding another view type under one, fails while the binding is
 * built.
 */
package com.PrilaTra.collage.AllTab;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.PrilaTra.collage.R;

public class TabFilter_ViewBinding implements Unbinder {
  private TabFilter target;

  /**
   * Runs on the UI thread as annotated; TabFilter binds with the activity's decor view as the
   * source.
   */
  @UiThread
  public TabFilter_ViewBinding(TabFilter target, View source) {
    this.target = target;

    target.layoutListFilter = Utils.findRequiredViewAsType(source, R.id.layoutListFilter, "field 'layoutListFilter'", RelativeLayout.class);
    target.txtAlphaFilter = Utils.findRequiredViewAsType(source, R.id.txtAlphaFilter, "field 'txtAlphaFilter'", TextView.class);
    target.txtTitleAlphaFilter = Utils.findRequiredViewAsType(source, R.id.txtTitleAlphaFilter, "field 'txtTitleAlphaFilter'", TextView.class);
    target.filterOriginal = Utils.findRequiredViewAsType(source, R.id.filterOriginal, "field 'filterOriginal'", RelativeLayout.class);
    target.bgOriginFilter = Utils.findRequiredViewAsType(source, R.id.bgOriginFilter, "field 'bgOriginFilter'", ImageView.class);
    target.seekBarAlphaFilter = Utils.findRequiredViewAsType(source, R.id.seekBarAlphaFilter, "field 'seekBarAlphaFilter'", SeekBar.class);
    target.loadingListFilter = Utils.findRequiredViewAsType(source, R.id.loadingListFilter, "field 'loadingListFilter'", ProgressBar.class);
    target.listFilter = Utils.findRequiredViewAsType(source, R.id.listFilter, "field 'listFilter'", LinearLayout.class);
    target.layoutSeekBar = Utils.findRequiredViewAsType(source, R.id.layoutSeekBar, "field 'layoutSeekBar'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabFilter target = this.target;
    // A second unbind throws, since the first cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the TabFilter's view fields are null. setListVisibility checks layoutListFilter
    // for null, but most of its other methods do not check.
    target.layoutListFilter = null;
    target.txtAlphaFilter = null;
    target.txtTitleAlphaFilter = null;
    target.filterOriginal = null;
    target.bgOriginFilter = null;
    target.seekBarAlphaFilter = null;
    target.loadingListFilter = null;
    target.listFilter = null;
    target.layoutSeekBar = null;
  }
}
