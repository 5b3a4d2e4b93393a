/*
 * Checked-change listener for the two buttons of local_course_tab_group. It resets both buttons to
 * the dark text color and highlights the checked one. It then sets the icon on the second button
 * and switches MainActivity's tabHost to 3 for the downed tab or 5 for the downing tab.
 */
package com.zenmetia.mobile.controller;

import android.graphics.Color;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zenmetia.mobile.R;

class LocalCourseTabListener implements CompoundButton.OnCheckedChangeListener {

	final MainActivity activity;
	
	LocalCourseTabListener(final MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton v, boolean checked) {
		// Unchecking events are ignored; only the newly checked button acts.
		if(checked) {
			final RadioGroup tab = (RadioGroup) activity.findViewById(R.id.local_course_tab_group);
			RadioButton temp = null;
	        // The group must have at least two RadioButton children, or the cast or setTextColor
	        // fails.
	        for(int i=0; i<2; i++) {
	        	temp = (RadioButton) tab.getChildAt(i);
	        	temp.setTextColor(Color.parseColor("#030303"));
	        }
	        v.setTextColor(Color.parseColor("#4cb3ff"));
	        // After the loop, temp is the child at index 1, so the icon change always lands on the
	        // second button, whichever button was checked.
	        if(v.getId() == R.id.course_tab_downed) {
				temp.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_downing_gray, 0, 0, 0);
	        	activity.tabHost.setCurrentTab(3);
	        } else if(v.getId() == R.id.course_tab_downing) {
	        	temp.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_downing, 0, 0, 0);
	        	activity.tabHost.setCurrentTab(5);
	        }
		}
	}

}
