/*
 * Handles the feedback send button: it puts FeedbackActivity into its sending state first, then
 * starts FeedbackSubmitTask on a new thread if the input validates, and otherwise restores the
 * idle state.
 */
package com.zenmetia.mobile.controller;

import android.view.View;

/**
 * 校验反馈内容并在后台线程提交
 */
class FeedbackClickListener implements View.OnClickListener {

	final FeedbackActivity feedbackActivity;
	
	FeedbackClickListener(FeedbackActivity feedbackActivity) {
		this.feedbackActivity = feedbackActivity;
	}
	
	@Override
	public void onClick(View v) {
		feedbackActivity.setSendingState();
		boolean ret = feedbackActivity.validateInput();
		if (ret) {
			new Thread(new FeedbackSubmitTask(feedbackActivity)).start();
		} else {
			feedbackActivity.setIdleState();
		}
	}

}
