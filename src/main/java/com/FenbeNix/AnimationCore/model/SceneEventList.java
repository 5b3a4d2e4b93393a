/*
 * Holds one raw, untyped List, created empty, that callers fill in place.
 */
package com.FenbeNix.AnimationCore.model;

import java.util.ArrayList;
import java.util.List;

public class SceneEventList {

    public List children = new ArrayList();

}
