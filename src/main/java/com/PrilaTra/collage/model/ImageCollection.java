package com.PrilaTra.collage.model;

/**
 * A numbered set of images; TabFrame shows items 1..getTotalImage().
 */
public interface ImageCollection {
    int getTotalImage();
}
