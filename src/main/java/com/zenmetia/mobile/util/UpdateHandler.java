/*
 * Runs on the Looper of the thread that built the UpdateManager and turns DownloadThread's codes
 * into UI work: 4099 installs, 4098 updates the bar and percentage text from owner.progress, and
 * 4097 and 4100 show toasts.
 */
package com.zenmetia.mobile.util;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class UpdateHandler extends Handler {
	final UpdateManager owner;
	
	UpdateHandler(UpdateManager owner) {
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 4099: // 下载成功
			owner.installApk();
			break;
		
		case 4097: // 下载失败
			Toast.makeText(owner.context, "下载更新包失败，您可以到官网手动更新", Toast.LENGTH_SHORT).show();
			break;
			
		case 4100: // 存储卡不可用
			Toast.makeText(owner.context, "SD卡不可用，无法下载文件", Toast.LENGTH_SHORT).show();
			break;
		case 4098: // 下载进度
			owner.progressBar.setProgress(owner.progress);
			owner.progressText.setText("进度：" + owner.progress+"%");
			break;
		}
	}
}
