/*
 * Checked-change listener for the main tab bar. When a tab is checked, it first resets every tab
 * button to its gray text and default icon. It also restores both "my" images and buttons to their
 * menu-toggling state, undoing what MainHandler's 12290 case set. It then selects the matching
 * tabHost page, gives the checked button its selected icon and records the page in pendingTab,
 * which the reselect listeners later return to. For example, checking main_rank makes its text
 * #4cb5fe, shows tabHost page 2 and sets pendingTab to 2.
 */
package com.zenmetia.mobile.controller;

import android.graphics.Color;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.zenmetia.mobile.R;

class MainTabCheckedListener implements CompoundButton.OnCheckedChangeListener {

	final MainActivity activity;
	
	MainTabCheckedListener(final MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton v, boolean checked) {
		if(checked) {
        	// tabGroup must have at least tabIcons.length RadioButton children, or getChildAt
        	// returns null and the loop fails.
        	int size = activity.tabIcons.length;
        	for(int i=0; i<size; i++) {
        		RadioButton temp = (RadioButton) activity.tabGroup.getChildAt(i);
        		temp.setTextColor(Color.parseColor("#7b848b"));
        		// Index 3 is the local tab, which shows the downing icon while downloads are
        		// active.
        		if(i == 3 && activity.hasDowning) {
            		temp.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_my_downing, 0, 0);
            	} else {
    	        	temp.setCompoundDrawablesWithIntrinsicBounds(0, activity.tabIcons[i], 0, 0);
            	}
        	}
        	if(activity.localMyImage != null) {
        		activity.localMyImage.setBackgroundResource(R.drawable.icon_admin_state);
        	}
        	if(activity.myImage != null) {
        		activity.myImage.setBackgroundResource(R.drawable.icon_admin_state);
        	}
        	if(activity.myButton != null) {
        		activity.myButton.setOnClickListener(new MainTabButtonClickListener(this));
        	}
        	if(activity.localMyButton != null) {
        		activity.localMyButton.setOnClickListener(new MainButtonClickListener(this));
        	}
        	// The main action bar is shown and the local one hidden for every tab; the local case
        	// then calls showLocalActionBar.
        	activity.actionBar.setVisibility(View.VISIBLE);
        	activity.localActionBar.setVisibility(View.GONE);
        	v.setTextColor(Color.parseColor("#4cb5fe"));
        	switch(v.getId()) {
        	case R.id.main_home:
        		activity.updateLoginState();
        		activity.tabHost.setCurrentTab(0);
                v.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_home_selected, 0, 0);
                activity.pendingTab = 0;
                break;
        	case R.id.main_channel:
        		activity.updateLoginState();
        		activity.tabHost.setCurrentTab(1);
                v.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_channel_selected, 0, 0);
                activity.pendingTab = 1;
                break;
        	case R.id.main_rank:
        		activity.updateLoginState();
        		activity.tabHost.setCurrentTab(2);
                v.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_rank_selected, 0, 0);
                activity.pendingTab = 2;
                break;
        	case R.id.main_local:
        		activity.resetActionBar();
        		activity.tabHost.setCurrentTab(3);
				activity.showLocalActionBar(0);
        		if(activity.hasDowning) {
            		v.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_my_downing_selected, 0, 0);
            	} else {
                    v.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_my_selected, 0, 0);
            	}
        		// The badge is shown only when the cursor is open and its "num" is above 0; a
        		// count of 0 leaves the badge's visibility as it was.
        		if(activity.downingCursor != null) {
	        		if(!activity.downingCursor.isClosed() && activity.downingCursor.moveToFirst()) {
	        			int count = activity.downingCursor.getInt(activity.downingCursor.getColumnIndex("num"));
	        			if(count > 0) {
	        				activity.downingNum.setVisibility(View.VISIBLE);
	        				activity.downingNum.setText(String.valueOf(count));
	        			}
	        		}
        		}
                activity.pendingTab = 3;
                break;
			default:
				break;
        	}
        }
		// This runs on unchecking too, so the new-tip state is refreshed on every checked-state
		// change.
		activity.updateNewTip();
	}

}
