package com.FenbeNix.AnimationCore.model;

/**
 * The scene's control_panel: the timeline length in seconds (process_max), the starting
 * play/pause state (status) and the seconds before the bar hides itself (hide_time).
 */
public class ControlPanel {

    public int style = -1;
    public int autoHide = -1;
    public int durationSeconds;
    public int transitionIn;
    public int transitionOut;

    public void setStyle(int style) {
        this.style = style;
    }

    public void setAutoHide(int autoHide) {
        this.autoHide = autoHide;
    }

    public void setHideTime(int seconds) {
        transitionOut = seconds;
    }

    public void setStatus(int status) {
        transitionIn = status;
    }

    public void setProcessMax(int seconds) {
        durationSeconds = seconds;
    }
}
