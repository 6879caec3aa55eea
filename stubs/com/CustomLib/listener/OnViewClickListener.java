// Part of a small working replacement for the app's utility library com.CustomLib:
// hears a tap on a view.
package com.CustomLib.listener;

import android.view.MotionEvent;
import android.view.View;

public interface OnViewClickListener {
    void onViewClicked(View view, MotionEvent event);
}
