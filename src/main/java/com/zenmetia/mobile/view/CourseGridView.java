/*
 * Grid view measured at its full row height rather than the height its parent offers.
 */
package com.zenmetia.mobile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class CourseGridView extends GridView {

	public CourseGridView(Context context) {
		super(context);
	}
	
	public CourseGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public CourseGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A measure spec keeps its mode in the top two bits, so the size is shifted right by two
		// to fit the remaining bits.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
	
}
