package com.zenmetia.mobile.controller;

import android.view.View;
import android.widget.Button;

/**
 * 主页面按钮点击事件处理
 * 
 */
class MainButtonClickListener implements View.OnClickListener {
	final MainTabCheckedListener outer;
	
	MainButtonClickListener(MainTabCheckedListener outer) {
		this.outer = outer;
	}
	
	public void onClick(View v) {
		outer.activity.toggleSlidingMenu((Button) v);
	}
}
