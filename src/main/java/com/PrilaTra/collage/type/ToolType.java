/*
 * Three constants naming tool kinds: filter, frame and background.
 */
package com.PrilaTra.collage.type;

public enum ToolType {
    FILTER,
    FRAME,
    BACKGROUND
}
