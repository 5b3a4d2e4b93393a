/*
 * Downloads an update package for UpdateManager on a background thread and streams it to a file in
 * external storage. It reports to the owner's handler with codes that UpdateHandler maps to
 * progress (4098), success (4099), failure (4097) and no storage (4100). Before each of these
 * messages it writes progress or apkUri into the owner. After each chunk it reads the owner's
 * cancelled flag, and at the end it dismisses the dialog and clears that flag.
 */
package com.zenmetia.mobile.util;

import android.net.Uri;
import android.os.Environment;
import android.os.Message;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class DownloadThread extends Thread {
/**
	 * 子线程：下载更新
	 *
	 */
	private String url;
	final UpdateManager owner;
	
	public DownloadThread(UpdateManager owner, String url) {
		this.owner = owner;
		this.url = url;
	}
	@Override
	public void run() {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			// download the apk
			try {
				URL downloadUrl = new URL(url);
				HttpURLConnection hc = (HttpURLConnection)downloadUrl.openConnection();
				hc.setConnectTimeout(5 * 1000);
				hc.setRequestMethod("GET");
				// A status other than 200 sends no message, but the dialog is still dismissed
				// below.
				if (hc.getResponseCode() == HttpURLConnection.HTTP_OK) {
					// save file
					File file = new File(Environment.getExternalStorageDirectory(), "WoWoMobile.apk");
					owner.apkUri = Uri.fromFile(file);
					FileOutputStream fos = new FileOutputStream(file);
					BufferedInputStream bis = new BufferedInputStream(hc.getInputStream());
					byte[] buffer = new byte[1024];
					int len = 0;
					int total = 0;
					
					int fileSize = hc.getContentLength();
					do {
						len = bis.read(buffer);
						total += len;
						// Progress is a share of Content-Length: with fileSize 2048, the first
						// 1024-byte chunk gives 1024*100/2048 = 50; the long product keeps
						// total*100 from overflowing int.
						owner.progress = (int) (total * 100L / fileSize);
						// 发送进度消息
						owner.handler.sendEmptyMessage(4098);
						// A read of -1 marks the end of the stream, and that is when the install
						// message is sent.
						if (len <= 0) {
							// 下载完成，通知安装
							owner.handler.sendEmptyMessage(4099);
							break;
						}
						fos.write(buffer, 0, len);
						// 下载取消时退出
					} while (!owner.cancelled);
					fos.close();
					bis.close();
					hc.disconnect();
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
				Message msg = new Message();
				msg.what = 4097;
				owner.handler.sendMessage(msg);
			} catch (IOException e) {
				e.printStackTrace();
				Message msg = new Message();
				msg.what = 4097;
				owner.handler.sendMessage(msg);
			}
		} else {
			// storage is not available, exit
			owner.handler.sendEmptyMessage(4100);
		}
		owner.dialog.dismiss();
		// 恢复下载标志
		if (owner.cancelled) {
			owner.cancelled = false;
		}
	}			
}
