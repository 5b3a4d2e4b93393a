/*
 * Receives the result that FeedbackSubmitTask posts and updates FeedbackActivity on the handler's
 * thread: 4097 means success and clears the input, and 4098 means failure and keeps the typed
 * text.
 */
package com.zenmetia.mobile.controller;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zenmetia.mobile.R;
import com.zenmetia.mobile.view.FailToast;
import com.zenmetia.mobile.view.OkToast;

/**
 * 意见反馈结果事件绑定
 */
class FeedbackHandler extends Handler {

	final FeedbackActivity feedbackActivity;

	FeedbackHandler(FeedbackActivity feedbackActivity) {
		this.feedbackActivity = feedbackActivity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// This runs before the switch, so any message, even one with an unknown code, re-enables
		// the form.
		feedbackActivity.setIdleState();
		switch (msg.what) {
			case 4097: {
				feedbackActivity.contentInput.setText("");
				OkToast.showOk(feedbackActivity, feedbackActivity.getString(R.string.wowo_feedback_success), 
						Toast.LENGTH_SHORT).show();
				break;
			}
			case 4098: {
				FailToast.showFail(feedbackActivity, feedbackActivity.getString(R.string.wowo_feedback_failure), 
						Toast.LENGTH_SHORT).show();
				break;
			}
		}
	}
	
}
