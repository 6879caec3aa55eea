package com.MyCollage.type;

/** Small working replacement for the collage-view library com.MyCollage: RotateType values. */
public enum RotateType {
    ROTATE_L, ROTATE_R
}
