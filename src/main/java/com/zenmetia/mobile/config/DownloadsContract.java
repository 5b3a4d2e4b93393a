/*
 * Holds content URIs under the Downloads provider authority: fixed ones for all, changed and local
 * downloads, and a per-task URI built by appending the id, so getDownloadUri(5) ends in
 * /download/5.
 */
package com.zenmetia.mobile.config;

import android.net.Uri;
import android.provider.BaseColumns;

public final class DownloadsContract implements BaseColumns {
	// 我的下载所有任务的URI
	public static final Uri MY_DOWNLOADS_URI = Uri
			.parse("content://com.zenmetia.mobile.config.Downloads/my_downloads");
	// 我的下载中状态改变的任务的URI
	public static final Uri CHANGED_DOWNLOADS_URI = Uri
			.parse("content://com.zenmetia.mobile.config.Downloads/my_change_downloads");
	// 我的本地下载的URI
	public static final Uri LOCAL_DOWNLOADS_URI = Uri
			.parse("content://com.zenmetia.mobile.config.Downloads/my_local_downloads");

	// 返回指定下载标的URI
	public static Uri getDownloadUri(int id) {
		return Uri.parse("content://com.zenmetia.mobile.config.Downloads/download/"
						+ id);
	}
}
