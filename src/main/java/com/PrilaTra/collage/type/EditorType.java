/*
 * Three constants naming editor kinds: photo editor, collage and frame.
 */
package com.PrilaTra.collage.type;

public enum EditorType {
    PHOTO_EDITOR,
    PHOTO_COLLAGE,
    PHOTO_FRAME
}
