/*
 * Converts dp to pixels using the display density, so 16 dp at density 2.0 gives 32.0 px.
 */
package com.zenmetia.mobile.util;

import android.content.Context;
import android.util.TypedValue;

public class DimensionUtils {

	/**
	 * 将dp值转为像素(pixel)
	 * 
	 * @param context
	 * @param dpVal
	 * @return
	 */
	public static float dpToPx(Context context, int dpVal) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal,
				context.getResources().getDisplayMetrics());
	}
}
