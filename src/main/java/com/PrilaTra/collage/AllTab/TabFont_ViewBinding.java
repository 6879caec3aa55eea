/*
 * Assigns a TabFont's root panel and font-list container from a source view by id, and nulls both
 * on unbind. It fails while the binding is built if either id is absent or holds another view
 * type.
 */
package com.PrilaTra.collage.AllTab;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.PrilaTra.collage.R;

public class TabFont_ViewBinding implements Unbinder {
  private TabFont target;

  @UiThread
  public TabFont_ViewBinding(TabFont target, View source) {
    this.target = target;

    target.rootTabFont = Utils.findRequiredViewAsType(source, R.id.rootTabFont, "field 'rootTabFont'", LinearLayout.class);
    target.containerListFont = Utils.findRequiredViewAsType(source, R.id.containerListFont, "field 'containerListFont'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabFont target = this.target;
    // A second unbind throws, because the first cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootTabFont = null;
    target.containerListFont = null;
  }
}
