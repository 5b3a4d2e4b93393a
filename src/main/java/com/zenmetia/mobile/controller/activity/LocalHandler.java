/*
 * Switches LocalActivity between its empty panel and its edit bar on the handler's messages: 4097
 * shows the panel and hides the bar, and 4098 does the reverse; other codes are ignored.
 */
package com.zenmetia.mobile.controller.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class LocalHandler extends Handler {
	
	final LocalActivity activity;
	
	LocalHandler(LocalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
    		case 4097:
    			this.activity.noDataLayout.setVisibility(View.VISIBLE);
        		this.activity.editBar.setVisibility(View.GONE);
    			break;
    		case 4098:
    			this.activity.noDataLayout.setVisibility(View.GONE);
    			this.activity.editBar.setVisibility(View.VISIBLE);
        		break;
    	}
	}

}
