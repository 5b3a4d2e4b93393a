/*
 * Mutable record for one scene: name and ids, counts, group and loop settings, playback position,
 * and lists of sprites, texts, clips and seek bars. It also holds event, tree, progress-dialog,
 * control-panel and scale objects. All lists and sub-objects are created with the scene, while
 * name and the two int arrays start null. spriteSum, textSum and clipSum are set independently and
 * are not tied to the sizes of sprites, texts or clips. currentClip, groupPosition and groupPlayed
 * have no setters and are written through the public fields.
 */
package com.FenbeNix.AnimationCore.model;

import java.util.ArrayList;
import java.util.List;

public class Scene {

    /**
     * name starts null, unlike ClipData.name and SpriteInfo.spriteName, which start as non-null
     * strings.
     */
    public String name = null;
    public int sceneId = -1;
    public int spriteSum = -1;
    /**
     * sceneId, spriteSum and textSum are the scenes element's scene_id, sprite_sum and text_sum.
     */
    public int textSum = -1;
    public List sprites = new ArrayList();
    public List texts = new ArrayList();
    public int clipSum = -1;
    public int sceneGroupId = -1;
    public int groupType = -1;
    public int[] groupSceneIds;
    public int loopType = -1;
    public int loopArg = -1;
    public int groupPosition = -1;
    public int groupPlayed = -1;
    public int type = -1;
    public int currentClip = -1;
    public int rootClipId = -1;
    /**
     * shuffleOrder is kept by reference; nothing checks its length against groupSceneIds.
     */
    public int[] shuffleOrder;
    public List clips = new ArrayList();
    public SceneEventList sceneEvents = new SceneEventList();
    public SceneTree sceneTree = new SceneTree();
    public ProgressDialogData progressDialog = new ProgressDialogData();
    public List seekBars = new ArrayList();
    /**
     * ControlPanel and Scale are created eagerly, so controlPanel and scale are non-null by default.
     */
    public ControlPanel controlPanel = new ControlPanel();
    public Scale scale = new Scale();

    public void setType(int type) {
        this.type = type;
    }

    public void setSceneGroupId(int sceneGroupId) {
        this.sceneGroupId = sceneGroupId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSceneId(int sceneId) {
        this.sceneId = sceneId;
    }

    public void setSpriteSum(int spriteSum) {
        this.spriteSum = spriteSum;
    }

    public void setClipSum(int clipSum) {
        this.clipSum = clipSum;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public void setGroupSceneIds(int[] groupSceneIds) {
        this.groupSceneIds = groupSceneIds;
    }

    public void setRootClipId(int rootClipId) {
        this.rootClipId = rootClipId;
    }

    public void setShuffleOrder(int[] shuffleOrder) {
        this.shuffleOrder = shuffleOrder;
    }

    public void setLoopType(int loopType) {
        this.loopType = loopType;
    }

    public void setLoopArg(int loopArg) {
        this.loopArg = loopArg;
    }

    public int getTextSum() {
        return textSum;
    }

    public void setTextSum(int textSum) {
        this.textSum = textSum;
    }
}
