// Part of a small working replacement for the sticker and zoom view library com.StickerView:
// the photo view, a plain ImageView.
package com.StickerView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ScaleImageView extends ImageView {
    public ScaleImageView(Context context) {
        super(context);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
