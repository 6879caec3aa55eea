// Small working replacement for the collage-view library com.MyCollage: ZoomType values.
package com.MyCollage.type;

public enum ZoomType {
    ZOOM_IN, ZOOM_OUT
}
