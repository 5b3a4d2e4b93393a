package com.zenmetia.mobile.controller;

import com.zenmetia.mobile.model.User;

/**
 * 主页面条目定义，可附带用户信息
 * 
 */
class RequestItem {
	final MainActivity activity;
	public int code;
	public int kind;
	public int level;
	public String label;
	public User item;

	public RequestItem(MainActivity activity, int code, String label, int kind, int level) {
		this.activity = activity;
		this.item = null;
		this.code = code;
		this.label = label;
		this.kind = kind;
		this.level = level;
	}

	public RequestItem setItem(User item) {
		this.item = item;
		return this;
	}

	public User getItem() {
		return this.item;
	}
}
