/*
 * Runs on a worker thread to fetch search keywords, cache them through the download DAO and then
 * post 4097 to the search handler; a null result posts nothing.
 */
package com.zenmetia.mobile.controller;

import com.zenmetia.mobile.api.ApiClient;

import java.util.Map;

/**
 * 搜索进入：加载热词
 * 
 */
class SearchLoadTask implements Runnable {
	final SearchActivity activity;
	
	SearchLoadTask(SearchActivity activity) {
		this.activity = activity;
	}
	
	@SuppressWarnings("unchecked")
	public void run() {
		ApiClient apiClient = ApiClient.getInstance(this.activity);
		Map<String, String> result = apiClient.fetchSearchKeywords();
		if (result != null) {
			// 保存缓存
			activity.config.getDownloadDao().saveHotKeywords(result);
			// 通知异步处理
			activity.handler.sendEmptyMessage(4097);
		}
	}
}
