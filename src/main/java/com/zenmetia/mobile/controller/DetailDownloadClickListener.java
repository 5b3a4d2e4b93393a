/*
 * Download-control click handler. It disables the control, shows a starting label and asks
 * config.checkDownloadStatus about the course, then maps each known status code to an error dialog
 * or toast.
 */
package com.zenmetia.mobile.controller;

import android.view.View;
import android.widget.Toast;

import com.zenmetia.mobile.R;
import com.zenmetia.mobile.view.FailToast;

class DetailDownloadClickListener implements View.OnClickListener {
	final DetailActivity activity;

	DetailDownloadClickListener(DetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.downloadControlBtn.setEnabled(false);
		activity.downingLabel.setText(R.string.wowo_starting_down_label);
		// 4098 and 4097 both show dialog type 8196, with too-many-downloads or already-downloading
		// text. 4102 toasts VIP expiry, 4103 shows dialog 8193 for not logged in, and 4101 shows
		// dialog 8194 for VIP. Any other code shows nothing here. This method does not re-enable
		// the control for any code.
		int chkfag = activity.config.checkDownloadStatus(activity.courseInfo);
		if (chkfag == 4098) {
			activity.showErrorDialog(8196,
					activity.getString(R.string.wowo_error_toomore_downing));
		} else {
			if (chkfag == 4097) {
				activity.showErrorDialog(8196,
						activity.getString(R.string.wowo_error_on_downing));
			} else {
				if (chkfag == 4102) {
					FailToast.showFail(activity,
							activity.getString(R.string.wowo_error_vip_expire),
							Toast.LENGTH_SHORT).show();
				} else {
					if (chkfag == 4103) {
						activity.showErrorDialog(8193,
								activity.getString(R.string.wowo_error_not_login));
					} else if (chkfag == 4101) {
						activity.showErrorDialog(8194,
								activity.getString(R.string.wowo_error_vip));
					}
				}
			}	
		}
	}
}
