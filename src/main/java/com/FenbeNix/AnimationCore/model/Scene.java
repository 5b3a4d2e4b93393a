package com.FenbeNix.AnimationCore.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Scalars default to -1 meaning unset, and name starts null; the lists and helper objects are
 * created per instance and are never shared.
 */
public class Scene {

    public String name = null;
    public int startFrame = -1;
    public int endFrame = -1;
    /**
     * currentFrame is not clamped to the startFrame..endFrame range by this class.
     */
    public int currentFrame = -1;
    public List layers = new ArrayList();
    public List nodes = new ArrayList();
    public int loopCount = -1;
    public int groupIndex = -1;
    public int speed = -1;
    /**
     * Index arrays are null until set and are stored by reference.
     */
    public int[] timelineIndices;
    public int blendMode = -1;
    public int colorIndex = -1;
    public int mode = -1;
    public int flags = -1;
    public int index = -1;
    public int repeat = -1;
    public int delay = -1;
    public int[] trackIndices;
    public List sounds = new ArrayList();
    public SceneEventList children = new SceneEventList();
    public SceneTree indices = new SceneTree();
    public ProgressDialogData indexSet = new ProgressDialogData();
    public List actions = new ArrayList();
    /**
     * ControlPanel and Scale are created eagerly, so groupRef and scale are non-null by default.
     */
    public ControlPanel groupRef = new ControlPanel();
    public Scale scale = new Scale();

    public void setIndex(int index) {
        this.index = index;
    }

    public void setGroupIndex(int groupIndex) {
        this.groupIndex = groupIndex;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStartFrame(int startFrame) {
        this.startFrame = startFrame;
    }

    public void setEndFrame(int endFrame) {
        this.endFrame = endFrame;
    }

    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setTimelineIndices(int[] timelineIndices) {
        this.timelineIndices = timelineIndices;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void setTrackIndices(int[] trackIndices) {
        this.trackIndices = trackIndices;
    }

    public void setBlendMode(int blendMode) {
        this.blendMode = blendMode;
    }

    public void setColorIndex(int colorIndex) {
        this.colorIndex = colorIndex;
    }

    public int getCurrentFrame() {
        return currentFrame;
    }

    public void setCurrentFrame(int currentFrame) {
        this.currentFrame = currentFrame;
    }
}
