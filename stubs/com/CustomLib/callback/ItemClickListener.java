// Part of a small working replacement for the app's utility library com.CustomLib:
// hears a tap on a list item.
package com.CustomLib.callback;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(int position, View view, Object item);
}
