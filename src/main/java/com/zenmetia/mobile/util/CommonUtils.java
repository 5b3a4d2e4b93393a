/*
 * Stateless helpers for URL encoding, a hashed device identifier, readable file sizes, MD5 hex
 * strings and local time strings; getDeviceId relies on md5, the rest stand alone.
 */
package com.zenmetia.mobile.util;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CommonUtils {

	public static String urlEncode(String src) {
		String dest = "";
		try {
			// URLEncoder writes spaces as '+', and the replace below turns them into %20, so "a b"
			// becomes "a%20b"; a literal '+' is already %2B and is untouched.
			dest = URLEncoder.encode(src, "UTF-8");
		} catch(UnsupportedEncodingException e) {
			dest = URLEncoder.encode(src);
		}
		//对地址进行特殊处理
		dest = dest.replaceAll("\\+", "%20");
		
		return dest;
	}
	
	public static String getDeviceId(Context activity) {
		// 因为有的机器取不到IMEI，所以这里要处理一下，尽量保证唯一
		String SEPARATOR = "88";
		StringBuffer id = new StringBuffer();

		id.append("00000003");
		StringBuffer deviceId = new StringBuffer();
		WifiManager wm = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		deviceId.append(tm.getDeviceId());
		// SEPARATOR is a String, so the terms are concatenated, not summed: each Build field adds
		// the last digit of its length, e.g. a 6-char BRAND adds "6".
		deviceId.append(
				SEPARATOR + Build.BOARD.length() % 10 + Build.BRAND.length() % 10
						+ Build.CPU_ABI.length() % 10 + Build.DEVICE.length() % 10 + Build.DISPLAY.length()
						% 10 + Build.HOST.length() % 10 + Build.ID.length() % 10
						+ Build.MANUFACTURER.length() % 10 + Build.MODEL.length() % 10
						+ Build.PRODUCT.length() % 10 + Build.TAGS.length() % 10 + Build.TYPE.length() % 10
						+ Build.USER.length() % 10);
		deviceId.append(Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
		deviceId.append(wm.getConnectionInfo().getMacAddress());

		// The result is the 8-char prefix plus the 32-char MD5 hex, 40 chars in all, unless md5
		// returns "".
		return id.append(md5(deviceId.toString())).toString();
	}
	
	// 把文件大小转换为可读的格式
	public static String formatSize(long size) {
		// Both thresholds are strict: 1572864 gives "1.50 MB", exactly 1048576 gives "1024.00 KB",
		// and 1024 gives "1024B".
		String fileSize;
		DecimalFormat df = new DecimalFormat("0.00");
		float mb = size / 1048576.0f;
		if (mb > 1.0f) {
			fileSize = df.format(mb) + " MB";
		} else {
			float kb = size / 1024.0f;
			if (kb > 1.0f) {
				fileSize = df.format(kb) + " KB";
			} else {
				fileSize = size + "B";
			}
		}

		return fileSize;
	}

	// 对字符串进行md5加密
	public static String md5(String value) {
		MessageDigest digest;
		try {
			digest = MessageDigest.getInstance("MD5");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
		char[] chars = value.toCharArray();// 转换为数组,不使用 getBytes()
		byte[] bs = new byte[chars.length];
		// Each char is narrowed to its low 8 bits, so characters above U+00FF hash differently
		// from their UTF-8 bytes.
		for (int i = 0; i < chars.length; i++) {
			bs[i] = (byte) chars[i];
		}
		byte[] digestRet = digest.digest(bs);
		StringBuffer md5 = new StringBuffer();
		// Each byte becomes two lowercase hex digits, with a leading 0 below 16, giving 32 chars.
		for (int i = 0; i < digestRet.length; i++) {
			int v = digestRet[i] & 0xFF;
			if (v < 16) {
				md5.append("0");
			}
			md5.append(Integer.toHexString(v));
		}

		return md5.toString();
	}

	// 当前时间字符串
	public static String currentDateTime() {
		Date dt = new Date();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String date = format.format(dt);
		return date;
	}

	// 当前时间戳
	public static String currentTimestamp() {
		Date dt = new Date();
		// Both time helpers use the default time zone; this one yields 14 digits with no
		// separators.
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		String date = format.format(dt);
		return date;
	}
}
