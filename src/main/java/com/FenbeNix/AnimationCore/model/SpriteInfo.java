/*
 * Mutable record of one sprite: name, id, position, a pngBackground code, a button string, a match
 * code, and drag and visibility flags. It also holds lists of animations, release items and
 * touch-down items, plus two maps of drop items. All collections are created empty with the
 * object, and their getters return them live, so callers fill them in place. The two raw HashMaps
 * have getters only, so they can be changed but not replaced. A new sprite starts visible and not
 * draggable.
 */
package com.FenbeNix.AnimationCore.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SpriteInfo {


    /**
     * spriteName starts as the literal text sprite_name rather than null or empty, so an unnamed
     * sprite still has a non-null name.
     */
    public String spriteName = "sprite_name";
    public int spriteId = -1;
    public int x = -1;
    public int y = -1;
    public int pngBackground = -1;
    /**
     * Null until setIsButton is called.
     */
    public String isButton;
    /**
     * animations has a getter but no setter; callers fill the returned list in place.
     */
    public List animations = new ArrayList();
    public List releaseItems = new ArrayList();
    public List touchDownItems = new ArrayList();
    public HashMap dropItems = new HashMap();
    public HashMap missedDropItems = new HashMap();
    public int match = -1;
    public boolean draggable = false;
    public boolean visible = true;

    public void setSpriteName(String spriteName) {
        this.spriteName = spriteName;
    }

    public int getSpriteId() {
        return spriteId;
    }

    public void setSpriteId(int spriteId) {
        this.spriteId = spriteId;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getPngBackground() {
        return pngBackground;
    }

    public void setPngBackground(int pngBackground) {
        this.pngBackground = pngBackground;
    }

    public void setIsButton(String isButton) {
        this.isButton = isButton;
    }

    public List getAnimations() {
        return animations;
    }

    public List getReleaseItems() {
        return releaseItems;
    }

    /**
     * Replaces the list reference, so any list obtained earlier from getReleaseItems is detached;
     * passing null makes getReleaseItems return null.
     */
    public void setReleaseItems(List releaseItems) {
        this.releaseItems = releaseItems;
    }

    public List getTouchDownItems() {
        return touchDownItems;
    }

    /**
     * Replacing this list has the same effect as in setReleaseItems: references taken earlier from
     * getTouchDownItems no longer reach this object.
     */
    public void setTouchDownItems(List touchDownItems) {
        this.touchDownItems = touchDownItems;
    }

    public HashMap getDropItems() {
        return dropItems;
    }

    public HashMap getMissedDropItems() {
        return missedDropItems;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    public int getMatch() {
        return match;
    }

    public void setMatch(int match) {
        this.match = match;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

}
