package com.zenmetia.mobile.controller.activity;

import android.view.View;

import com.zenmetia.mobile.R;

/**
 * Toggle editing mode.
 * 
 */
class EditToggleListener implements View.OnClickListener {
	
	/** Local course activity. */
	final LocalActivity activity;
	
	/**
	 * Constructor.
	 * @param activity Local course activity
	 */
	EditToggleListener(LocalActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Toggle editing mode.
	 * @param v View
	 */
	@Override
	public void onClick(View v) {
		// Flips edit mode and relabels the button: Cancel while editing, Edit otherwise.
		if (activity.editing == false) {
			activity.editing = true;
			activity.adapter.setEditMode(true);
			activity.editButton.setText(R.string.btn_cancel_label);
		} else {
			activity.editing = false;
			activity.adapter.setEditMode(false);
			activity.editButton.setText(R.string.btn_edit_label);
		}
		// Redraws the rows so the new adapter mode shows.
		activity.adapter.notifyDataSetChanged();
	}
	
}
