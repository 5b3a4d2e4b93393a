/*
 * getActions returns the live list, so callers add actions to it in place.
 */
package com.FenbeNix.AnimationCore.model;

import java.util.ArrayList;
import java.util.List;

public class SpriteAnimation {

    public List actions = new ArrayList();

    public List getActions() {
        return actions;
    }


}
