package com.FenbeNix.AnimationCore.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Unlike the other models, spriteName has a non-empty placeholder default, so an empty check will
 * not detect that it is unset.
 */
public class SpriteInfo {


    public String spriteName = "sprite_name";
    public int originX = -1;
    public int originY = -1;
    public int pivotX = -1;
    public int pivotY = -1;
    /**
     * Null until setSourceFile is called.
     */
    public String sourceFile;
    /**
     * childNames has a getter but no setter; callers fill the returned list in place.
     */
    public List childNames = new ArrayList();
    public List tagNames = new ArrayList();
    public List events = new ArrayList();
    public HashMap spriteMap = new HashMap();
    public HashMap symbolMap = new HashMap();
    public int frameCount = -1;
    public boolean looping = false;
    public boolean visible = true;

    public void setSpriteName(String spriteName) {
        this.spriteName = spriteName;
    }

    public int getOriginX() {
        return originX;
    }

    public void setOriginX(int originX) {
        this.originX = originX;
    }

    public int getOriginY() {
        return originY;
    }

    public void setOriginY(int originY) {
        this.originY = originY;
    }

    public int getPivotX() {
        return pivotX;
    }

    public void setPivotX(int pivotX) {
        this.pivotX = pivotX;
    }

    public int getPivotY() {
        return pivotY;
    }

    public void setPivotY(int pivotY) {
        this.pivotY = pivotY;
    }

    public void setSourceFile(String sourceFile) {
        this.sourceFile = sourceFile;
    }

    public List getChildNames() {
        return childNames;
    }

    public List getTagNames() {
        return tagNames;
    }

    /**
     * Replaces the list reference, so any list obtained earlier from getTagNames is detached;
     * passing null makes getTagNames return null.
     */
    public void setTagNames(List tagNames) {
        this.tagNames = tagNames;
    }

    public List getEvents() {
        return events;
    }

    public void setEvents(List events) {
        this.events = events;
    }

    /**
     * Both maps are returned directly and are mutable by callers.
     */
    public HashMap getSpriteMap() {
        return spriteMap;
    }

    public HashMap getSymbolMap() {
        return symbolMap;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public int getFrameCount() {
        return frameCount;
    }

    public void setFrameCount(int frameCount) {
        this.frameCount = frameCount;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

}
