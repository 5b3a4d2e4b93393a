/*
 * Updates DowningActivity's views from its handler: message 65556 shows the empty tip and 4101
 * hides it, both also hiding the spinner, and 4104 shows a toast saying that the DownloadTask in
 * msg.obj has finished.
 */
package com.zenmetia.mobile.controller.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zenmetia.mobile.R;
import com.zenmetia.mobile.model.DownloadTask;
import com.zenmetia.mobile.view.OkToast;

class DowningHandler extends Handler {

	DowningHandler(DowningActivity activity) {
		this.activity = activity;
	}
	
	final DowningActivity activity;
	
	@Override
	public void handleMessage(Message msg) {
		// Codes not listed here have no effect.
		switch (msg.what) {
			case 65556:
				this.activity.tipLayout.setVisibility(View.VISIBLE);
				this.activity.loading.setVisibility(View.GONE);
				break;
			case 4101:
				this.activity.tipLayout.setVisibility(View.GONE);
				this.activity.loading.setVisibility(View.GONE);
				break;
			case 4104:
				final DownloadTask task = (DownloadTask) msg.obj;
				// The task title is wrapped in 《 》 marks, and 0 is passed as the toast duration
				// argument.
				OkToast.showOk(this.activity, "《" + task.getTitle() + "》" + this.activity.getString(R.string.wowo_down_finish_label), 0).show();
				break;
		}
	}

}
