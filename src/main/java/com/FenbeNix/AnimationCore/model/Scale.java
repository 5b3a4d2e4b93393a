/*
 * Holds one public int, value, which starts at 1 rather than the -1 used as unset elsewhere.
 */
package com.FenbeNix.AnimationCore.model;

public class Scale {

    public int value = 1;

    public int getValue() {
        return value;
    }

}
