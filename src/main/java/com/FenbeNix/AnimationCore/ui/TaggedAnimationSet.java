/*
 * An AnimationSet that also holds an integer tag, assigned through setTag after construction.
 */
package com.FenbeNix.AnimationCore.ui;

import android.view.animation.AnimationSet;

public class TaggedAnimationSet extends AnimationSet {
	private int tag;
	public TaggedAnimationSet(boolean shareInterpolator) {
		super(shareInterpolator);
	}
	
	public void setTag(int tag) {
		this.tag = tag;
	}

}
