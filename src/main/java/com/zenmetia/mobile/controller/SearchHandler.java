/*
 * Rebuilds the search page from hot keywords when SearchLoadTask posts 4097.
 */
package com.zenmetia.mobile.controller;

import android.os.Handler;
import android.os.Message;

/**
 * 搜索页面消息处理
 * 
 */
class SearchHandler extends Handler {
	final SearchActivity activity;
	
	SearchHandler(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 4097:
			if (this.activity.hotKeywordsHtml != null) {
				if (this.activity.searchPage != null) {
					// The page is replaced only while its original URL is still the fixed default
					// one, so a search result that is already open is not overwritten by late
					// keywords.
					if (this.activity.searchPage.getOriginalUrl() != null && this.activity.searchPage.getOriginalUrl().equals("wowo:default")) {
						// 构建html
						String html = this.activity.buildHtml();
						this.activity.searchPage.loadDataWithBaseURL("wowo:default", html, "text/html", "UTF-8", "wowo:default");
					}
				}
			}
			break;
		default:
			break;
		}
	}
}
