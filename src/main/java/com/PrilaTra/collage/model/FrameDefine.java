package com.PrilaTra.collage.model;

import java.io.Serializable;

/**
 * The frames numbered start..end (inclusive, from 1) share one cell set: totalCollageItemContainer
 * cells placed by layout indexDefineCollage of the collage view's layouts for that cell count.
 */
public class FrameDefine implements Serializable {
    private int start;
    private int end;
    private int totalCollageItemContainer;
    private int indexDefineCollage;

    public FrameDefine(int start, int end, int totalCollageItemContainer, int indexDefineCollage) {
        this.start = start;
        this.end = end;
        this.totalCollageItemContainer = totalCollageItemContainer;
        this.indexDefineCollage = indexDefineCollage;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public int getTotalCollageItemContainer() {
        return totalCollageItemContainer;
    }

    public int getIndexDefineCollage() {
        return indexDefineCollage;
    }
}
