/*
 * Holds one raw, untyped List named entries, created empty and filled by callers.
 */
package com.FenbeNix.AnimationCore.model;

import java.util.ArrayList;
import java.util.List;

public class SegmentList {

    public List entries = new ArrayList();
}
