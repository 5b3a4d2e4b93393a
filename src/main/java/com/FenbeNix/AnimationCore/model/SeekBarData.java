/*
 * Holds id, style and max as ints, each -1 until set; there are no getters, so reads use the
 * fields.
 */
package com.FenbeNix.AnimationCore.model;

public class SeekBarData {

    public int id = -1;
    public int style = -1;
    public int max = -1;

    public void setStyle(int style) {
        this.style = style;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setId(int id) {
        this.id = id;
    }

}
