package com.FenbeNix.AnimationCore.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One clip_event of a scene file: its type, arg1 (the target sprite, text or variable id; for a
 * timed hotspot, type 20, its time in tenths of a second), arg2 and its action items.
 */
public class ClipEventData {

    public int type = -1;
    /**
     * setArg1 and setArg2 write targetId and param, so the file's arg1 and arg2 are read back from
     * those fields.
     */
    public int targetId = -1;
    public int param = -1;
    public List<ActionData> values = new ArrayList<ActionData>();

    public void setType(int type) {
        this.type = type;
    }

    public void setArg1(int arg1) {
        targetId = arg1;
    }

    public void setArg2(int arg2) {
        param = arg2;
    }
}
