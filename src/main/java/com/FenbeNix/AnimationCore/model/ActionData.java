package com.FenbeNix.AnimationCore.model;

/**
 * Public fields mirror the accessors, so values can change without going through the setters.
 */
public class ActionData {

    /**
     * -1 marks an index or bound that has not been assigned yet.
     */
    public int index = -1;
    public int start = -1;
    public int end = -1;
    public String label = "";
    public int kind = 0;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }
}
