/*
 * Scroll view that calls a BorderListener once each time scrolling enters the bottom or top zone,
 * each 50 pixels deep. The check runs on every scroll change, and also when a touch ends if set up
 * through setOnTouchBorderListener.
 */
package com.zenmetia.mobile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class BorderScrollView extends ScrollView {
	
	private View content;
	private int topThreshold = 50;
	private int bottomThreshold = 50;
	private BorderListener borderListener;
	private boolean bottomReached = false;
	private boolean topReached = false;
	
	/** Touch event listener to be set (if any). */
	View.OnTouchListener touchListener;
	
	public BorderScrollView(Context context) {
		super(context);
	}
	
	public BorderScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public BorderScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l,t,oldl,oldt);
		checkBorder();
	}
	
	public void setOnBorderListener(final BorderListener listener) {
		borderListener = listener;

		if (listener != null && content == null) {
			// The first child is taken as the content; while it is null, bottom is never reported.
			content = this.getChildAt(0);
		}
	}
	
	
	public void setOnTouchBorderListener(final BorderListener listener) {
		borderListener = listener;
		
		if (listener == null) {
			this.touchListener = null;
		} else {
			if (content == null)
				content = getChildAt(0);
			
			this.touchListener = new BorderTouchListener(this);
			super.setOnTouchListener(this.touchListener);
		}
	}
	
	
	@Override
	public void setOnTouchListener(OnTouchListener l) {
		// A listener set from outside is wrapped so the border touch listener, if any, runs before
		// it.
		super.setOnTouchListener(new ChainedTouchListener(this, l));
	}
	
	final void checkBorder() {
		// Bottom wins over top when both hold. For example, with content 1000, view 400 and
		// scrollY 560, the sum 560+400+50 is 1010, so bottom fires.
		if (content!=null && content.getMeasuredHeight() <= getScrollY() + getHeight() + bottomThreshold) {
			if(!bottomReached) {
				if(borderListener!=null){
					bottomReached = true;
					borderListener.onReachBottom();
				}
			}
		}else if(getScrollY() - topThreshold <= 0) {
			if(borderListener!=null && !topReached){
				topReached = true;
				borderListener.onReachTop();
			}
		}  
		
		// Flags clear once scrolling leaves a zone, so the next entry fires again.
		if (content!=null && content.getMeasuredHeight() > getScrollY() + getHeight() + bottomThreshold) {
			bottomReached = false;
		}
			
		if(getScrollY() - topThreshold > 0) {
			topReached = false;
		}
	}
	
}
