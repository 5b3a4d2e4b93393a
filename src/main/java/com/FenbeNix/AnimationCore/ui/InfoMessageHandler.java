/*
 * Shows each message's info text as a short toast, but only while settings.visible is true and the
 * text is non-empty.
 */
package com.FenbeNix.AnimationCore.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class InfoMessageHandler extends Handler {
	InfoMessageHandler(RecordingPanel rp) {
		super();
		this.recorder=rp;
	}
	
	final RecordingPanel recorder;
    public void handleMessage(Message msg) {
      if(recorder.settings.visible)
      {
        if(!msg.getData().getString("info").equals("")){
        	Toast.makeText(recorder.activity.getApplicationContext(),msg.getData().getString("info"),Toast.LENGTH_SHORT).show();
        }
      }
    }

}
