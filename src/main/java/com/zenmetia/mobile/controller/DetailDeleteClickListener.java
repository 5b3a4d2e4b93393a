/*
 * Delete button handler that asks for confirmation before a downloaded course is removed. The
 * cancel and confirm listeners get this instance so they can reach the activity through it.
 */
package com.zenmetia.mobile.controller;

import android.app.AlertDialog;
import android.view.View;

import com.zenmetia.mobile.R;
import com.zenmetia.mobile.view.CustomAlertDialogBuilder;

class DetailDeleteClickListener implements View.OnClickListener {
	final DetailActivity activity;

	DetailDeleteClickListener(DetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AlertDialog.Builder builder = new CustomAlertDialogBuilder(activity)
				.applyTitleRes(R.string.wowo_dialog_confirm_title)
				.applyMessageRes(R.string.wowo_dialog_confirm_del_course)
				.applyNegativeRes(R.string.btn_cancel_label,
						new DeleteCancelListener(this))
				.applyPositiveRes(R.string.btn_confirm_label,
						new DeleteConfirmListener(this));
		// The dialog is built either way but shown only while the activity is not finishing,
		// because its window may already be going away.
		if (!activity.isFinishing()) {
			builder.create().show();
		}
	}
}
