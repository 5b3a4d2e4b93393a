package com.FenbeNix.AnimationCore.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One scene_event of a scene file with its action items.
 */
public class SceneEventData {

    public int type = -1;
    public int arg1 = -1;
    public int arg2 = -1;
    /**
     * actions is a raw list; items are not type-checked when added or read.
     */
    public List actions = new ArrayList();

    public void setType(int type) {
        this.type = type;
    }

    public void setArg1(int arg1) {
        this.arg1 = arg1;
    }

    public void setArg2(int arg2) {
        this.arg2 = arg2;
    }
}
