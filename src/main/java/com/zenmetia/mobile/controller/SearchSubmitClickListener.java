/*
 * Submits a search: hides the soft keyboard, then either warns about an empty keyword or opens the
 * API URL, with the URL-encoded keyword appended, in the search page.
 */
package com.zenmetia.mobile.controller;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.zenmetia.mobile.R;
import com.zenmetia.mobile.util.CommonUtils;
import com.zenmetia.mobile.view.FailToast;

class SearchSubmitClickListener implements View.OnClickListener {
	final SearchActivity activity;
	
	SearchSubmitClickListener(SearchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// peekDecorView returns null before the window has a decor, and then there is no token to
		// hide the keyboard with.
		View view = activity.getWindow().peekDecorView();
		if (view != null) {
			InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}

		String keyword = this.activity.keywordInput.getText().toString().trim();
		// Because the keyword is trimmed, input made only of spaces also counts as empty.
		if (keyword.equals("")) {
			FailToast.showFail(this.activity, this.activity.getString(R.string.wowo_search_hint), Toast.LENGTH_SHORT).show();
		} else {
			this.activity.searchPage.openPage(this.activity.apiUrl + CommonUtils.urlEncode(keyword));
		}
	}
}
