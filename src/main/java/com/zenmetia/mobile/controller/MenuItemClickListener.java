/*
 * Routes side-menu taps to screens. The account-related codes send a logged-out user to
 * UserLoginActivity instead, 8197 asks the activity to check for a new version, and 8200 asks for
 * confirmation before exiting. The login test reads app.getCurrentAccount() at tap time, so a
 * login made after the menu was built is seen.
 */
package com.zenmetia.mobile.controller;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenmetia.mobile.R;
import com.zenmetia.mobile.view.CustomAlertDialogBuilder;

/**
 * Side-menu clicks, dispatched on the item id, which MenuAdapter takes from MenuEntry.code.
 */
class MenuItemClickListener implements AdapterView.OnItemClickListener {

	final MainActivity activity;

	MenuItemClickListener(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// MenuAdapter returns each entry's code as the id, so the narrowing cast keeps the value.
		final int code = (int) id;
		switch (code) {
		case 8194:
			final Intent intent = new Intent(activity, UCenterActivity.class);
			activity.startActivity(intent);
			break;
		case 8195:
			if (activity.app.getCurrentAccount() == null) {
				final Intent loginIntent = new Intent(activity,
						UserLoginActivity.class);
				activity.startActivity(loginIntent);
			} else {
				final Intent ucenterIntent = new Intent(activity,
						UCenterActivity.class);
				activity.startActivity(ucenterIntent);
			}
			break;
		// Like 8195, but a logged-in user goes to VipAuthActivity.
		case 8196:
			if (activity.app.getCurrentAccount() == null) {
				final Intent vLoginIntent = new Intent(activity,
						UserLoginActivity.class);
				activity.startActivity(vLoginIntent);
			} else {
				final Intent vauthIntent = new Intent(activity,
						VipAuthActivity.class);
				activity.startActivity(vauthIntent);
			}
			break;
		case 8197:
			activity.checkVersion();
			break;
		case 8198:
			final Intent fbIntent = new Intent(activity, FeedbackActivity.class);
			activity.startActivity(fbIntent);
			break;
		case 8199:
			final Intent aboutIntent = new Intent(activity, AboutActivity.class);
			activity.startActivity(aboutIntent);
			break;
		// Cancel goes to ExitCancelListener and confirm to ExitConfirmListener, which exits the
		// whole activity stack.
		case 8200:
			final AlertDialog.Builder builder = new CustomAlertDialogBuilder(
					activity).applyNegativeRes(R.string.btn_cancel_label,
					new ExitCancelListener(this)).applyPositiveRes(
					R.string.action_exit, new ExitConfirmListener(this))
					.applyTitleRes(R.string.wowo_dialog_exit_title)
					.applyMessageRes(R.string.wowo_dialog_exit_message);
			// The dialog is skipped while the activity is finishing.
			if (!activity.isFinishing()) {
				builder.create().show();
			}
			break;
		// Codes with no case, such as header or login rows whose codes match none of these, do
		// nothing.
		default:
			break;
		}
	}

}
