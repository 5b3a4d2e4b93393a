/*
 * Snaps a view to an anchor view's position when an animation ends, giving it new AbsoluteLayout
 * params at the anchor's left and top while keeping its own width and height; start and repeat do
 * nothing.
 */
package com.FenbeNix.AnimationCore.ui;

import android.view.View;
import android.view.animation.Animation;
import android.widget.AbsoluteLayout;

public class PositionAnimationListener implements Animation.AnimationListener {

	View view;
	View anchor; 
	public PositionAnimationListener(View view, View anchor) {
		this.view = view;
		this.anchor = anchor;
	}
	@Override
	public void onAnimationStart(Animation animation) {
		
	}
	@Override
	public void onAnimationEnd(Animation animation) {		
		AbsoluteLayout.LayoutParams param = new AbsoluteLayout.LayoutParams
				(view.getLayoutParams().width, 
				 view.getLayoutParams().height, 
				 anchor.getLeft(),
				 anchor.getTop());		
		view.setLayoutParams(param);
		
	}
	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

}
