/*
 * A FrameDefine that passes its four values straight to the parent constructor and adds nothing.
 */
package com.PrilaTra.collage.model;

public class FrameGroup extends FrameDefine {
    public FrameGroup(int start, int end, int totalCollageItemContainer, int indexDefineCollage) {
        super(start, end, totalCollageItemContainer, indexDefineCollage);
    }
}
