package com.FenbeNix.AnimationCore.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The getter returns the live list, not a copy.
 */
public class SpriteAnimation {

    public List tags = new ArrayList();

    public List getTags() {
        return tags;
    }


}
