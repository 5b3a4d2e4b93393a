/*
 * Process-wide settings holder reached through a lazily created singleton: the first getInstance
 * call builds it, and later calls return the same object. It keeps enabled, paused, logging and
 * strict flags, a log file name, a fixed version string, an item list, an ActivityTarget and a
 * base path. The scene, sound, png and dat directory paths are built from the base path by string
 * concatenation. Only getInstance is synchronized; the getters and setters are not, so a value
 * written on one thread has no visibility guarantee for readers on another.
 */
package com.FenbeNix.AnimationCore.settings;

import com.FenbeNix.AnimationCore.model.ActivityTarget;

import java.util.ArrayList;

public class AnimationConfig {
    private static AnimationConfig instance = null;
    private ActivityTarget target;
    private ArrayList items;
    private boolean enabled = true;
    private boolean paused = false;
    private String logFile = "";
    private String version = "2.0";
    private boolean logging = true;
    private boolean strict = true;

    private String basePath = "";

    /**
     * Returns a singleton instance of the application's animation configuration.
     *
     * @return AnimationConfig instance
     */
    public static synchronized AnimationConfig getInstance() {
        if (instance == null) {
            instance = new AnimationConfig();
        }
        return instance;
    }

    /*
     * Getters and setters
     */

    public boolean isPaused() {
        return paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public String getLogFile() {
        return logFile;
    }

    public void setLogFile(String logFile) {
        this.logFile = logFile;
    }

    public String getVersion() {
        return version;
    }

    public boolean isLogging() {
        return logging;
    }

    public void setLogging(boolean logging) {
        this.logging = logging;
    }

    /**
     * Returns null until setItems is called, since items has no initial value.
     */
    public ArrayList getItems() {
        return items;
    }

    public void setItems(ArrayList items) {
        this.items = items;
    }

    public boolean isStrict() {
        return strict;
    }

    public void setStrict(boolean strict) {
        this.strict = strict;
    }

    public String getBasePath() {
        return basePath;
    }

    public void setBasePath(String value) {
        basePath = value;
    }

    /**
     * The base path is used as a prefix with no separator added, so it must end in a slash. For
     * example, basePath "/data/app/" gives "/data/app/scene/", while "/data/app" gives
     * "/data/appscene/".
     */
    public String getSceneDir() {
        return basePath + "scene/";
    }

    public String getSoundDir() {
        return basePath + "sound/";
    }

    public String getPngDir() {
        return basePath + "png/";
    }

    public String getDatDir() {
        return basePath + "dat/";
    }

    public ActivityTarget getTarget() {
        return target;
    }

    public void setTarget(ActivityTarget target) {
        this.target = target;
    }

    public boolean isEnabled() {
        if (paused) {
            return false; // paused maps to disabled
        }
        return enabled;
    }
}
