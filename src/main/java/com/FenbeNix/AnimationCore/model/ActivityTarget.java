/*
 * Holds a Class and a Bundle of extras; getExtras creates an empty Bundle on first use, so callers
 * can add extras without a null check.
 */
package com.FenbeNix.AnimationCore.model;

import android.os.Bundle;

public class ActivityTarget {

    private Class activityClass;
    private Bundle extras;

    public Class getActivityClass() {
        return activityClass;
    }

    public void setActivityClass(Class value) {
        activityClass = value;
    }

    public Bundle getExtras() {
        if (extras == null) {
            extras = new Bundle();
        }
        return extras;
    }

    /**
     * Passing null is accepted; the next getExtras call then creates a fresh empty Bundle.
     */
    public void setExtras(Bundle value) {
        extras = value;
    }
}
