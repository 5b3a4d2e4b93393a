/*
 * Seven int attributes with plain setters and no getters, so readers use the public fields. No
 * value is range-checked.
 */
package com.FenbeNix.AnimationCore.model;

/**
 * A progessdlg element's attributes, each -1 until set.
 */
public class ProgressDialogData {

    public int id = -1;
    public int x = -1;
    public int y = -1;
    public int style = -1;
    public int width = -1;
    public int color = -1;
    /**
     * max is stored as given; zero and negative values are not rejected.
     */
    public int max = -1;

    public void setStyle(int style) {
        this.style = style;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }
}
