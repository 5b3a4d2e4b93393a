/*
 * Back button of SearchActivity: simply finishes the search screen, returning to the screen below
 * it.
 */
package com.zenmetia.mobile.controller;

import android.view.View;

/**
 * 搜索返回按钮点击事件
 * 
 */
class SearchBackClickListener implements View.OnClickListener {
	final SearchActivity activity;
	
	SearchBackClickListener(SearchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
