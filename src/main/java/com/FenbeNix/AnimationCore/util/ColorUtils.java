/*
 * Maps the same small color codes to a name string and to an ARGB int through two separate
 * switches. Any unlisted code falls back to white in both.
 */
package com.FenbeNix.AnimationCore.util;

import android.graphics.Color;

public class ColorUtils {
	/**
	 * Names are either keywords or #RRGGBB strings; for example, getColorName(12) returns "white".
	 */
	public static String getColorName(int color) {
		String colorName = "white";
		switch(color) {
			case 0:
				colorName = "transparent";
				break;
			case 1:
				colorName = "white";
				break;
			case 2:
				colorName = "black";
				break;
			case 3:
				colorName = "blue";
				break;
			case 4:
				colorName = "green";
				break;
			case 5:
				colorName = "#FF4500";
				break;
			case 6:
				colorName = "yellow";
				break;
			case 7:
				colorName = "#FFC0CB";
				break;
			case 8:
				colorName = "#800080";
				break;
			case 9:
				colorName = "red";
				break;
			case 10:
				colorName = "#999999";
				break;
			case 11:
				colorName = "#A52A2A";
				break;
		}
		return colorName;
	}
	
	/**
	 * There is no case for 0 or 1, so both return Color.WHITE, while getColorName(0) gives
	 * "transparent". A new code must be added to both switches.
	 */
	public static int getColorValue(int color) {
		int colorValue = Color.WHITE;
		switch(color) {
			case 2:
				colorValue = Color.BLACK;
				break;
			case 3:
				colorValue = Color.BLUE;
				break;
			case 4:
				colorValue = Color.GREEN;
				break;
			case 5:
				colorValue = Color.rgb(255,160,0);
				break;
			case 6:
				colorValue = Color.YELLOW;
				break;
			case 7:
				colorValue = Color.rgb(255,192,203);
				break;
			case 8:
				colorValue = Color.rgb(160,32,240);
				break;
			case 9:
				colorValue = Color.RED;
				break;
			case 10:
				colorValue = Color.GRAY;
				break;
			case 11:
				colorValue = Color.rgb(255,64,64);
				break;
		}
		return colorValue;
	}
}
