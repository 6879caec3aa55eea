// Small working replacement for the collage-view library com.MyCollage: RotateType values.
package com.MyCollage.type;

public enum RotateType {
    ROTATE_L, ROTATE_R
}
