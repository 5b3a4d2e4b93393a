/*
 * Plain holder for one action record, with an int type, two int arguments, a String argument and a
 * delay; every setter overwrites its public field with no checks.
 */
package com.FenbeNix.AnimationCore.model;

public class ActionData {

    /**
     * -1 marks a type or argument that has not been assigned yet.
     */
    public int type = -1;
    public int arg1 = -1;
    public int arg2 = -1;
    public String arg3 = "";
    /**
     * delay starts at 0 rather than -1, so an unset delay cannot be told apart from one explicitly
     * set to 0.
     */
    public int delay = 0;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setArg1(int arg1) {
        this.arg1 = arg1;
    }

    public void setArg2(int arg2) {
        this.arg2 = arg2;
    }

    public void setArg3(String arg3) {
        this.arg3 = arg3;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }
}
