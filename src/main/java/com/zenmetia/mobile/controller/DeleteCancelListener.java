/*
 * Negative-button handler for the course-delete confirmation: clicking it dismisses the dialog and
 * leaves the downloaded course untouched.
 */
package com.zenmetia.mobile.controller;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {
	final DetailDeleteClickListener owner;

	DeleteCancelListener(DetailDeleteClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
