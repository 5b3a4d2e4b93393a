/*
 * Tab host that slides the outgoing tab's view out and the incoming one in. It picks left or right
 * by the direction of the switch and wraps around at the ends, and it counts tabs itself as they
 * are added.
 */
package com.zenmetia.mobile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TabHost;

import com.zenmetia.mobile.R;

public class AnimationTabHost extends TabHost {

	private boolean animationEnabled = false;
	private Animation slideLeftIn;
	private Animation slideLeftOut;
	private Animation slideRightIn;
	private Animation slideRightOut;
	/**
	 * Counts only tabs added through addTab.
	 */
	private int tabCount;

	public AnimationTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
		slideLeftIn = AnimationUtils.loadAnimation(context, R.anim.slide_left_in);
	 	slideLeftOut = AnimationUtils.loadAnimation(context, R.anim.slide_left_out);
	 	slideRightIn = AnimationUtils.loadAnimation(context, R.anim.slide_right_in);
	 	slideRightOut = AnimationUtils.loadAnimation(context, R.anim.slide_right_out);
	}
	
	public int getTabCount() {
		return tabCount;
	}

	public void addTab(TabSpec tabSpec) {
		tabCount ++;
		super.addTab(tabSpec);
	}
	
	public void setCurrentTab(int index) {
		int previous = getCurrentTab();
		// Animation needs animationEnabled and a current view, and the same index gets none. With
		// 4 tabs, going from 3 to 0 counts as forward and slides left, going from 0 to 3 slides
		// right, and going from 1 to 2 slides left.
		if (getCurrentView() != null && animationEnabled) {
			if (previous == tabCount - 1 && index == 0) {
				getCurrentView().startAnimation(slideLeftOut);
			} else if (previous == 0 && index == tabCount - 1) {
				getCurrentView().startAnimation(slideRightOut);
			} else if (index > previous) {
				getCurrentView().startAnimation(slideLeftOut);
			} else if (index < previous) {
				getCurrentView().startAnimation(slideRightOut);
			}
		}
		
		// The incoming view exists only after the base switch, so its animation comes after.
		super.setCurrentTab(index);
		if (getCurrentView() != null && animationEnabled) {
			if (previous == tabCount - 1 && index == 0) {
				getCurrentView().startAnimation(slideLeftIn);
			} else if (previous == 0 && index == tabCount - 1) {
				getCurrentView().startAnimation(slideRightIn);
			} else if (index > previous) {
				getCurrentView().startAnimation(slideLeftIn);
			} else if (index < previous) {
				getCurrentView().startAnimation(slideRightIn);
			}
		}
		 
}
    
}
