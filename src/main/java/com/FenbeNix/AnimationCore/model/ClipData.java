/*
 * Mutable record of one clip: ids, group and loop settings, playback position and a name. It also
 * holds a ClipTree, a SegmentList and a ClipEventList, all created with the clip, so they are
 * non-null by default. The int fields start at -1 as unset. Setters assign without checks, so
 * segmentSum and clipEventSum are not kept in step with the sizes of segments.entries and
 * clipEvents.items.
 */
package com.FenbeNix.AnimationCore.model;

public class ClipData {

    public int type = -1;
    public int id = -1;
    public int clipGroupId = -1;
    public int segmentSum = -1;
    public int clipEventSum = -1;
    /**
     * Both int arrays stay null until their setters run and are then stored by reference, so
     * readers must check for null before indexing.
     */
    public int[] groupClipIds;
    public int[] shuffleOrder;
    public ClipTree clipTree = new ClipTree();
    public SegmentList segments = new SegmentList();
    public ClipEventList clipEvents = new ClipEventList();
    public int groupType = -1;
    public int loopType = -1;
    public int loopArg = -1;
    /**
     * The playback state has no setters, so it is assigned through the public fields.
     */
    public int groupPosition = -1;
    public int groupPlayed = -1;
    public String name = "";

    public void setType(int type) {
        this.type = type;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public void setClipGroupId(int clipGroupId) {
        this.clipGroupId = clipGroupId;
    }

    public void setSegmentSum(int segmentSum) {
        this.segmentSum = segmentSum;
    }

    public void setClipEventSum(int clipEventSum) {
        this.clipEventSum = clipEventSum;
    }

    public void setGroupClipIds(int[] groupClipIds) {
        this.groupClipIds = groupClipIds;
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

    public void setName(String name) {
        this.name = name;
    }
}
