/*
 * A FrameModel with no members of its own, so it behaves the same.
 */
package com.PrilaTra.collage.moreapp;

import com.PrilaTra.collage.model.FrameModel;

public class FrameInfo extends FrameModel {
}
