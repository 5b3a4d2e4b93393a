/*
 * Creates the app's data folder and its images/ and items/ subfolders on external storage,
 * returning 4099 when storage is mounted and 4100 when it is not.
 */
package com.zenmetia.mobile.util;

import android.os.Environment;

import com.zenmetia.mobile.config.GlobalConfig;

import java.io.File;

public class StorageHelper {

	public StorageHelper() {};
	
	public static int ensureDirectories() {
		// 确保所有的文件夹都存在
		// 存储卡可用时返回 4099（与下载成功的消息码相同），
		// 否则返回 4100（存储卡不可用）
		
				if (Environment.getExternalStorageState()
						.equals(Environment.MEDIA_MOUNTED)) {
					// create the folder
					File wowoDir = new File(GlobalConfig.appDataDir);
					// mkdir creates one level only, so the base folder must exist before the
					// subfolders; appDataDir needs a trailing separator for them to land inside
					// it.
					if (!wowoDir.exists()) {
						wowoDir.mkdir();
					}
					File imgDir = new File(GlobalConfig.appDataDir + "images/");
					if (!imgDir.exists()) {
						imgDir.mkdir();
					}
					File downloadsDir = new File(GlobalConfig.appDataDir + "items/");
					if (!downloadsDir.exists()) {
						downloadsDir.mkdir();
					}
					return 4099;
				}
				return 4100;
	}
}
