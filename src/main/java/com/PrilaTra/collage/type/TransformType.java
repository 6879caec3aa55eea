/*
 * Three transform constants: rotate, vertical flip and horizontal flip.
 */
package com.PrilaTra.collage.type;

public enum TransformType {
    ROTATE,
    FLIP_V,
    FLIP_H
}
