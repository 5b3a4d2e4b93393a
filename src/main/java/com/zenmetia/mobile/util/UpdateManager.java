/*
 * Runs an in-app update: startUpdate shows a progress dialog that outside touches do not close,
 * with a cancel button, then starts a DownloadThread. That thread writes progress and apkUri and
 * reads cancelled; UpdateHandler reads them on the handler's thread and calls installApk once the
 * file is complete.
 */
package com.zenmetia.mobile.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenmetia.mobile.R;
import com.zenmetia.mobile.view.CustomAlertDialogBuilder;

public class UpdateManager {
	
	Context context;
	Dialog dialog;
	ProgressBar progressBar;
	TextView progressText;
	int progress;	// 进度
	boolean cancelled = false;
	
	Uri apkUri = null;	// 安装地址
	
	@SuppressLint("HandlerLeak")
	Handler handler = new UpdateHandler(this);
	
	public UpdateManager(Context context) {
		this.context = context;
	}
	
	public void startUpdate(String url) {
		showDownloadDialog(url);
	}
	
	private void showDownloadDialog(String url) {
		// 显示手动下载进度框
		CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(context);
		builder.applyTitle("剑桥WOWO更新中...");
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.activity_upgrade_tpl, null);
		progressBar = (ProgressBar)view.findViewById(R.id.update_progress);
		progressText = (TextView)view.findViewById(R.id.update_text);
		builder.applyView(view);
		builder.applyNegative("取消", new CancelClickListener(this));
		dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		// not finish
		if (!((Activity)context).isFinishing())
			dialog.show();	
		// context must be an Activity for the cast above; the download starts even when the
		// activity is finishing and the dialog was never shown.
		new DownloadThread(this, url).start();
	}
	
	/**
	 * DownloadThread sets apkUri before it sends the success message, so the Uri is set when the
	 * handler calls this.
	 */
	final void installApk() {
		Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(apkUri,
                "application/vnd.android.package-archive");
        context.startActivity(intent);
	}
	

}
