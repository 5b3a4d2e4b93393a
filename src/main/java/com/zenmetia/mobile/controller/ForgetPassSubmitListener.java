/*
 * Handles the forgot-password submit click. Without a network it posts 4099 to the handler and
 * does nothing else. With a network it enters the submitting state and validates, then starts
 * ForgetPassTask on a new thread, or returns to idle when validation fails.
 */
package com.zenmetia.mobile.controller;

import android.view.View;

import com.zenmetia.mobile.util.NetworkUtils;

class ForgetPassSubmitListener implements 
		View.OnClickListener {
	
	final ForgetPassActivity forgetPassActivity;
	
	ForgetPassSubmitListener(ForgetPassActivity forgetPassActivity) {
		this.forgetPassActivity = forgetPassActivity; 
	}
	
	@Override
	public void onClick(View v) { 
		boolean isConnected = NetworkUtils.isNetworkAvailable(forgetPassActivity);
		if(isConnected) {
			forgetPassActivity.setSubmittingState();
			boolean ret = forgetPassActivity.validateInput();
			if(ret)	
				new Thread(new ForgetPassTask(forgetPassActivity)).start();
			else 
				forgetPassActivity.setIdleState();  
		} else {
			forgetPassActivity.handler.sendEmptyMessage(4099);
		}
	}
}
