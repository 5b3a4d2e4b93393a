/*
 * Row of the main page: a code, a label, an icon resource and a row type. An optional user starts
 * null and is attached with setUser, which returns the entry so the calls can be chained.
 */
package com.zenmetia.mobile.controller;

import com.zenmetia.mobile.model.User;

/**
 * 主页面条目定义，可附带用户信息
 * 
 */
class MenuEntry {
	final MainActivity activity;
	public int code;
	public int iconRes;
	public int rowType;
	public String label;
	public User user;

	public MenuEntry(MainActivity activity, int code, String label, int iconRes, int rowType) {
		this.activity = activity;
		this.user = null;
		this.code = code;
		this.label = label;
		this.iconRes = iconRes;
		this.rowType = rowType;
	}

	public MenuEntry setUser(User user) {
		this.user = user;
		return this;
	}

	public User getUser() {
		return this.user;
	}
}
