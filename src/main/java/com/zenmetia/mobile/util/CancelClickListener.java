/*
 * Handles the update dialog's negative button: it closes the dialog and sets the owner's cancelled
 * flag, which DownloadThread checks after each chunk to stop.
 */
package com.zenmetia.mobile.util;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	/**
	 * 对话框取消事件
	 *
	 */
	final UpdateManager owner;
	public CancelClickListener(UpdateManager owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 取消对话框
		dialog.dismiss();
		// 关闭文件下载
		owner.cancelled = true;
	}
}
