/*
 * Copies the three views of a TabColorPhotoEditor panel out of a source view by id into the
 * target's fields, and clears them on unbind. Each lookup is required, so a layout lacking an id,
 * or holding another view type under it, fails while the binding is built rather than leaving a
 * null field.
 */
package com.PrilaTra.collage.AllTab;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.PrilaTra.collage.R;

public class TabColorPhotoEditor_ViewBinding implements Unbinder {
  private TabColorPhotoEditor target;

  @UiThread
  public TabColorPhotoEditor_ViewBinding(TabColorPhotoEditor target, View source) {
    this.target = target;

    target.rootTabColor = Utils.findRequiredViewAsType(source, R.id.rootTabColor, "field 'rootTabColor'", LinearLayout.class);
    target.containerListColor = Utils.findRequiredViewAsType(source, R.id.containerListColor, "field 'containerListColor'", LinearLayout.class);
    target.btnChooseColorTextEditor = Utils.findRequiredViewAsType(source, R.id.btnChooseColorTextEditor, "field 'btnChooseColorTextEditor'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabColorPhotoEditor target = this.target;
    // unbind may run only once; a second call throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootTabColor = null;
    target.containerListColor = null;
    target.btnChooseColorTextEditor = null;
  }
}
