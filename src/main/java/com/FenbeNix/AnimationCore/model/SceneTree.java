package com.FenbeNix.AnimationCore.model;

/**
 * A scene_tree element: the parent scene and the child scenes (son).
 */
public class SceneTree {

    public int parent = -1;
    /**
     * children stays null until setChildren and is kept by reference, not copied.
     */
    public int[] children;

    public void setParent(int parent) {
        this.parent = parent;
    }

    public void setChildren(int[] children) {
        this.children = children;
    }
}
