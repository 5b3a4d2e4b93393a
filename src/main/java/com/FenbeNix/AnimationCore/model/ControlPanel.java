package com.FenbeNix.AnimationCore.model;

/**
 * The scene's control_panel: the timeline length in seconds (process_max), the starting
 * play/pause state (status) and the seconds before the bar hides itself (hide_time).
 */
public class ControlPanel {

    public int style = -1;
    public int autoHide = -1;
    /**
     * processMax, status and hideTime default to 0, not -1, so an unset value cannot be told from
     * an explicit zero.
     */
    public int processMax;
    public int status;
    public int hideTime;

    public void setStyle(int style) {
        this.style = style;
    }

    public void setAutoHide(int autoHide) {
        this.autoHide = autoHide;
    }

    public void setHideTime(int seconds) {
        hideTime = seconds;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setProcessMax(int seconds) {
        processMax = seconds;
    }
}
