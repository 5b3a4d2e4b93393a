package com.FenbeNix.AnimationCore.model;

/**
 * Count is independent of values and is not validated against its length.
 */
public class SceneTree {

    public int count = -1;
    public int[] values;

    public void setCount(int count) {
        this.count = count;
    }

    public void setValues(int[] values) {
        this.values = values;
    }
}
