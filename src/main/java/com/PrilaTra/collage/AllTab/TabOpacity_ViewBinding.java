/*
 * Assigns TabOpacity's panel, seek bar and percent label from views found by id under the source,
 * and nulls them in unbind. The TabOpacity constructor binds from the activity, which fills these
 * fields before the seek bar listener is set. A second unbind throws IllegalStateException because
 * the stored target is already cleared.
 */
package com.PrilaTra.collage.AllTab;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.PrilaTra.collage.R;

public class TabOpacity_ViewBinding implements Unbinder {
  private TabOpacity target;

  @UiThread
  public TabOpacity_ViewBinding(TabOpacity target, View source) {
    this.target = target;

    target.rootTabOpacity = Utils.findRequiredViewAsType(source, R.id.rootTabOpacity, "field 'rootTabOpacity'", LinearLayout.class);
    target.seekBarOpacityTextEditor = Utils.findRequiredViewAsType(source, R.id.seekBarOpacityTextEditor, "field 'seekBarOpacityTextEditor'", SeekBar.class);
    target.txtPercentOpacityTextEditor = Utils.findRequiredViewAsType(source, R.id.txtPercentOpacityTextEditor, "field 'txtPercentOpacityTextEditor'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    TabOpacity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootTabOpacity = null;
    target.seekBarOpacityTextEditor = null;
    target.txtPercentOpacityTextEditor = null;
  }
}
