package com.FenbeNix.AnimationCore.model;

/**
 * All three fields use -1 as unset.
 */
public class SeekBarData {

    public int index = -1;
    public int offset = -1;
    public int count = -1;

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setIndex(int index) {
        this.index = index;
    }

}
