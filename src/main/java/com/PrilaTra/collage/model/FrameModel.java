package com.PrilaTra.collage.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The frame defines and the chosen frame number (from 1). The frames are numbered without gaps, so
 * their count is the last define's end.
 */
public class FrameModel implements ImageCollection, Serializable {
    private ArrayList<FrameDefine> defines = new ArrayList<>();
    private int photoFramePosition;

    public List<FrameDefine> getDefines() {
        return defines;
    }

    public void setDefines(List<? extends FrameDefine> defines) {
        this.defines = new ArrayList<FrameDefine>(defines);
    }

    public int getPhotoFramePosition() {
        return photoFramePosition;
    }

    public void setPhotoFramePosition(int photoFramePosition) {
        this.photoFramePosition = photoFramePosition;
    }

    @Override
    public int getTotalImage() {
        return defines.get(defines.size() - 1).getEnd();
    }
}
