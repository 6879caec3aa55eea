// Part of a small working replacement for the app's utility library com.CustomLib:
// hears a tap on a view (the same listener under a second name).
package com.CustomLib.callback;

public interface OnTouchClickListener extends com.CustomLib.listener.OnTouchClickListener {
}
