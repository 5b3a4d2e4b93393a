package com.FenbeNix.AnimationCore.model;

/**
 * Numeric fields default to -1 meaning unset; the nested containers are created eagerly, so they
 * are never null unless reassigned.
 */
public class ClipData {

    public int width = -1;
    public int height = -1;
    public int frameCount = -1;
    public int frameRate = -1;
    public int totalFrames = -1;
    /**
     * Both index arrays are null until set and are held by reference, not copied.
     */
    public int[] sceneIndices;
    public int[] layerIndices;
    public ClipTree frames = new ClipTree();
    public SegmentList entries = new SegmentList();
    public ClipEventList layers = new ClipEventList();
    public int depth = -1;
    public int firstFrame = -1;
    public int lastFrame = -1;
    /**
     * The loop bounds have no setters, so they are assigned through the public fields.
     */
    public int loopStart = -1;
    public int loopEnd = -1;
    public String label = "";

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public void setFrameCount(int frameCount) {
        this.frameCount = frameCount;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public void setTotalFrames(int totalFrames) {
        this.totalFrames = totalFrames;
    }

    public void setSceneIndices(int[] sceneIndices) {
        this.sceneIndices = sceneIndices;
    }

    public void setLayerIndices(int[] layerIndices) {
        this.layerIndices = layerIndices;
    }

    public void setFirstFrame(int firstFrame) {
        this.firstFrame = firstFrame;
    }

    public void setLastFrame(int lastFrame) {
        this.lastFrame = lastFrame;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
