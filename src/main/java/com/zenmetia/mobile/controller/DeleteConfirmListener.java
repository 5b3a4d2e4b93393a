/*
 * Positive-button handler for the course-delete confirmation. It removes the current course's
 * local download record through the download DAO, then either restores the download button or
 * shows a failure toast.
 */
package com.zenmetia.mobile.controller;

import android.content.DialogInterface;
import android.widget.Toast;

import com.zenmetia.mobile.R;
import com.zenmetia.mobile.view.FailToast;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final DetailDeleteClickListener owner;

	DeleteConfirmListener(DetailDeleteClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		int userId = 0;
		// The account's uid is used only when the course type is not "0". Otherwise the
		// deletion is done with uid 0.
		if (owner.activity.config.getCurrentAccount() != null
				&& !owner.activity.type.equals("0")) {
			userId = owner.activity.config.getCurrentAccount()
					.getUid();
		}
		// courseId is a String that Integer.valueOf parses, so a non-numeric id throws
		// NumberFormatException here.
		boolean isSuccess = owner.activity.config.getDownloadDao()
				.removeLocalForUser(userId,
						Integer.valueOf(owner.activity.courseId));
		// On success the screen goes back to the not-downloaded state, so the course can be
		// downloaded again.
		if (isSuccess) {
			owner.activity.showDownloadButton();
		} else {
			FailToast.showFail(
					owner.activity,
					owner.activity
							.getString(R.string.wowo_error_cannot_del_course),
					Toast.LENGTH_SHORT).show();
		}
	}
}
