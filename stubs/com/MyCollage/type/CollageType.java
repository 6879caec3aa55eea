// Small working replacement for the collage-view library com.MyCollage: CollageType values.
package com.MyCollage.type;

public enum CollageType {
    PHOTO_FRAME, PHOTO_COLLAGE
}
