package com.FenbeNix.AnimationCore.model;

/**
 * Count is kept separately from values and is not checked against values.length.
 */
public class ClipTree {

    public int count = -1;
    public int[] values;

    public void setCount(int count) {
        this.count = count;
    }

    public void setValues(int[] values) {
        this.values = values;
    }
}
