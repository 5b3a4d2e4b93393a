/*
 * Runs off the UI thread to submit the typed feedback through FeedbackApi. It sends the current
 * account's uid, or "0" when no account is logged in. It reports the boolean outcome to
 * FeedbackActivity's handler as 4097 for success or 4098 for failure.
 */
package com.zenmetia.mobile.controller;

import com.zenmetia.mobile.api.FeedbackApi;

class FeedbackSubmitTask implements Runnable {
	
	final FeedbackActivity feedbackActivity;
	
	FeedbackSubmitTask(FeedbackActivity feedbackActivity) {
		this.feedbackActivity = feedbackActivity;
	}

	@Override
	public void run() {
		String content = feedbackActivity.contentInput.getText().toString();
		boolean ret = FeedbackApi.getInstance(feedbackActivity)
				.submitFeedback(content, feedbackActivity.config.getCurrentAccount() != null ? 
						String.valueOf(feedbackActivity.config.getCurrentAccount().getUid()):"0");
		if (ret) {
			feedbackActivity.handler.sendEmptyMessage(4097);
		} else {
			feedbackActivity.handler.sendEmptyMessage(4098);
		}
	}

}
