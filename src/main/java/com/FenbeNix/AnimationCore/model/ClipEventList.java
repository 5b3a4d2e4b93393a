/*
 * Holds one raw, untyped List, created empty, that callers add to directly.
 */
package com.FenbeNix.AnimationCore.model;

import java.util.ArrayList;
import java.util.List;

public class ClipEventList {

    public List items = new ArrayList();
}
