package com.FenbeNix.AnimationCore.model;

/**
 * One segment of a clip: the sprite, text or sound id it places or starts, and its type.
 */
public class SegmentData {

    public int id = -1;
    public int type = -1;
    public int arg = -1;
    /**
     * Unlike ActionData, delay defaults to -1 here, so an unset delay is not the same as zero.
     */
    public int delay = -1;

    public void setId(int id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setArg(int arg) {
        this.arg = arg;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }
}
