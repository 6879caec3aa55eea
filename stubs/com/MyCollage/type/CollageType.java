package com.MyCollage.type;

/** Small working replacement for the collage-view library com.MyCollage: CollageType values. */
public enum CollageType {
    PHOTO_FRAME, PHOTO_COLLAGE
}
