/*
 * Holds a raw List of actions, which getActions returns live for in-place changes.
 */
package com.FenbeNix.AnimationCore.model;

import java.util.ArrayList;
import java.util.List;

public class TextAnim {

    public List actions = new ArrayList();

    public List getActions() {
        return actions;
    }

}
