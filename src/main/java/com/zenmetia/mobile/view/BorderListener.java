package com.zenmetia.mobile.view;

/**
 * Listens to scroll events. The view.
 * 
 */
public interface BorderListener {
	
	/**
	 * When user has scrolled to the bottom.
	 */
	public void onReachBottom();
	
	/**
	 * When user has scrolled to the top.
	 */
	public void onReachTop();
	
}
