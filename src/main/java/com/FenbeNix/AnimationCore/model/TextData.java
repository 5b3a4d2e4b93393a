package com.FenbeNix.AnimationCore.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One Text element: place and size in design units, font size, colour indexes (backgroundIndex -1
 * means no background) and its textanim lists (TextAnim).
 */
public class TextData {

    public int id = -1;
    /**
     * x, y, width, height and textSize default to 0, unlike id and the colour indexes, which
     * default to -1.
     */
    public int x, y, width, height;
    public int textSize;
    public int backgroundIndex = -1;
    public int colorIndex = -1;
    public String text = "";
    /**
     * textAnims is a raw list, so readers cast each item.
     */
    public List textAnims = new ArrayList();

    /**
     * setTextId sets id; there is no getter, so id is read from the field.
     */
    public void setTextId(int id) {
        this.id = id;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setSize(int size) {
        textSize = size;
    }

    public void setBgColor(int index) {
        backgroundIndex = index;
    }

    public void setTextColor(int index) {
        colorIndex = index;
    }

    public void setText(String text) {
        this.text = text;
    }
}
