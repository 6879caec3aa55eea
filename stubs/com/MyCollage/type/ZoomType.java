package com.MyCollage.type;

/** Small working replacement for the collage-view library com.MyCollage: ZoomType values. */
public enum ZoomType {
    ZOOM_IN, ZOOM_OUT
}
