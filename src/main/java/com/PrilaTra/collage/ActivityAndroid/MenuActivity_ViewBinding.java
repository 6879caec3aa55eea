/*
 * Binds MenuActivity's annotated view fields by id for ButterKnife: the constructor looks each
 * view up in the activity's decor view, or in a given source view, and assigns it with the
 * declared type. Each lookup is required, so a missing view or a wrong type makes binding fail.
 * unbind clears the target and all ten fields, and a second call throws IllegalStateException.
 */
package com.PrilaTra.collage.ActivityAndroid;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.PrilaTra.collage.R;

public class MenuActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private MenuActivity target;

  @UiThread
  public MenuActivity_ViewBinding(MenuActivity target) {
    // Uses the whole window's view tree as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MenuActivity_ViewBinding(MenuActivity target, View source) {
    this.target = target;

    target.rootLayoutMoreApp = Utils.findRequiredViewAsType(source, R.id.rootLayoutMoreApp, "field 'rootLayoutMoreApp'", LinearLayout.class);
    target.listViewMoreApp = Utils.findRequiredViewAsType(source, R.id.listViewMoreApp, "field 'listViewMoreApp'", ListView.class);
    target.btnBackTopMoreApp = Utils.findRequiredViewAsType(source, R.id.btnBackTopMoreApp, "field 'btnBackTopMoreApp'", ImageView.class);
    target.btnMoreApp = Utils.findRequiredViewAsType(source, R.id.btnMoreApp, "field 'btnMoreApp'", ImageView.class);
    target.loadingLogo = Utils.findRequiredViewAsType(source, R.id.loading_logo, "field 'loadingLogo'", ImageView.class);
    target.layoutLoadingMenu = Utils.findRequiredViewAsType(source, R.id.layoutLoadingMenu, "field 'layoutLoadingMenu'", FrameLayout.class);
    target.iconExitApp = Utils.findRequiredViewAsType(source, R.id.iconExitApp, "field 'iconExitApp'", ImageView.class);
    target.popupExit = Utils.findRequiredViewAsType(source, R.id.popupExit, "field 'popupExit'", FrameLayout.class);
    target.btnNoExitApp = Utils.findRequiredViewAsType(source, R.id.btnNoExitApp, "field 'btnNoExitApp'", TextView.class);
    target.btnYesExitApp = Utils.findRequiredViewAsType(source, R.id.btnYesExitApp, "field 'btnYesExitApp'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so any repeat call hits the check above.
    this.target = null;

    target.rootLayoutMoreApp = null;
    target.listViewMoreApp = null;
    target.btnBackTopMoreApp = null;
    target.btnMoreApp = null;
    target.loadingLogo = null;
    target.layoutLoadingMenu = null;
    target.iconExitApp = null;
    target.popupExit = null;
    target.btnNoExitApp = null;
    target.btnYesExitApp = null;
  }
}
