// Part of a small working replacement for the app's utility library com.CustomLib:
// releasing a view tree that is going away.
package com.CustomLib.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

public class ViewUtils {

    /**
     * Drops the drawables, backgrounds and touch and click listeners of the view and everything
     * under it, so they no longer hold bitmaps or callers. A null view is left alone.
     */
    public static void releaseView(View view) {
        if (view == null) {
            return;
        }
        view.setBackground(null);
        view.setOnTouchListener(null);
        // AdapterView refuses click listeners, so it has none to drop.
        if (!(view instanceof AdapterView)) {
            view.setOnClickListener(null);
        }
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(null);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                releaseView(group.getChildAt(i));
            }
        }
    }
}
