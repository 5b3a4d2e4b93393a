/*
 * Toggles the sliding menu of the main activity, reached through the tab listener, for the tapped
 * view, which must be a Button because it is cast.
 */
package com.zenmetia.mobile.controller;

import android.view.View;
import android.widget.Button;

/**
 * 主页面按钮点击事件处理
 * 
 */
class MainButtonClickListener implements View.OnClickListener {
	final MainTabCheckedListener listener;
	
	MainButtonClickListener(MainTabCheckedListener listener) {
		this.listener = listener;
	}
	
	public void onClick(View v) {
		listener.activity.toggleSlidingMenu((Button) v);
	}
}
