/*
 * Reuses the username watcher's show/hide logic for the password field's clear button.
 */
package com.zenmetia.mobile.controller;

/**
 * 密码有内容时显示清除按钮，清空后隐藏
 */
class PasswordTextWatcher extends UsernameTextWatcher {

	PasswordTextWatcher(UserLoginActivity activity) {
		super(activity.passwordClearButton);
	}
}
