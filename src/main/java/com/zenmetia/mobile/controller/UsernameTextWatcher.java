/*
 * Keeps a clear button in step with its field: shown while the field holds text, hidden once it is
 * empty.
 */
package com.zenmetia.mobile.controller;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 用户名有内容时显示清除按钮，清空后隐藏
 */
class UsernameTextWatcher implements TextWatcher {
	final View clearButton;

	UsernameTextWatcher(UserLoginActivity activity) {
		this(activity.usernameClearButton);
	}

	/**
	 * PasswordTextWatcher uses this constructor to pass its own button.
	 */
	UsernameTextWatcher(View clearButton) {
		this.clearButton = clearButton;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// GONE rather than INVISIBLE, so the hidden button also takes no space.
		clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
