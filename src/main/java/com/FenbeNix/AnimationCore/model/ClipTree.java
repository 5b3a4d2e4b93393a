package com.FenbeNix.AnimationCore.model;

/**
 * A clip_tree element: the parent clip and the child clips (son).
 */
public class ClipTree {

    public int parent = -1;
    /**
     * children stays null until setChildren and is kept by reference.
     */
    public int[] children;

    public void setParent(int parent) {
        this.parent = parent;
    }

    public void setChildren(int[] children) {
        this.children = children;
    }
}
