/*
 * Reacts to a course-tab radio button becoming checked: it resets the text color of every child in
 * the button's parent RadioGroup, then highlights the checked button and swaps which
 * DetailActivity footer shows, moreFooter for the intro tab and relatedFooter for the related tab.
 */
package com.zenmetia.mobile.controller;

import android.graphics.Color;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zenmetia.mobile.R;

class CourseTabListener implements CompoundButton.OnCheckedChangeListener {
	
	final DetailActivity detailActivity;
	
	CourseTabListener(DetailActivity detailActivity) {
		this.detailActivity = detailActivity;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) { 
		// Only the newly checked button does any work; the button losing its check also fires this
		// callback, and repainting for it would undo the highlight.
		if(isChecked) {
			// 先把所有标签恢复为未选中颜色
			RadioGroup radioGroup = (RadioGroup) button.getParent();
			int len = radioGroup.getChildCount();
			// Every child is cast to RadioButton, so the group must hold only RadioButtons or the
			// cast throws.
			for (int i = 0; i < len; i++) {
				RadioButton subButton = (RadioButton)radioGroup.getChildAt(i);
				subButton.setTextColor(Color.parseColor("#717987"));
			}
			switch(button.getId()) {
				case R.id.course_tab_intro: {
					detailActivity.loadingText.setVisibility(View.GONE);
					button.setTextColor(Color.parseColor("#4cb3ff"));
					detailActivity.moreFooter.setVisibility(View.VISIBLE);
					detailActivity.relatedFooter.setVisibility(View.GONE);
					break;
				}
				case R.id.course_tab_relative: {
					// The loading text appears only while DetailActivity reports the related
					// content as not yet loaded.
					if(!detailActivity.isLoaded)
						detailActivity.loadingText.setVisibility(View.VISIBLE);
					button.setTextColor(Color.parseColor("#4cb3ff"));
					detailActivity.moreFooter.setVisibility(View.GONE);
					detailActivity.relatedFooter.setVisibility(View.VISIBLE);
					break;
				}
			}		
		}
	}

}
