/*
 * Message handler on MainActivity that turns background results into UI changes. The version
 * check's outcomes come in as 12289 (newer version), 12291 (no result) and 12292 (up to date).
 * 12290 carries a category map to open, and 12293 comes from DownloadCountObserver after the
 * download count changes. All state it touches lives on the activity, so each case reads or writes
 * MainActivity fields directly.
 */
package com.zenmetia.mobile.controller;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zenmetia.mobile.R;
import com.zenmetia.mobile.model.UpgradeInfo;
import com.zenmetia.mobile.view.CustomAlertDialogBuilder;
import com.zenmetia.mobile.view.FailToast;
import com.zenmetia.mobile.view.OkToast;

import java.util.Map;

class MainHandler extends Handler {

    final MainActivity activity;

    MainHandler(final MainActivity activity) {
        this.activity = activity;
    }


    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // A newer version shows the update dialog only while activity.started is false. The
            // menu is refreshed in every case, so the update row's tip follows the stored level.
            case 12289: {
                if (!activity.started) {
                    UpgradeInfo upgradeInfo = activity.app.getUpgradeInfo();
                    // Any earlier version dialog is dismissed first, so at most one stays on
                    // screen.
                    if (activity.checkVersionDialog != null) {
                        if (activity.checkVersionDialog.isShowing() && !activity.isFinishing()) {
                            activity.checkVersionDialog.dismiss();
                        }
                    }
                    // The dialog text is the built-in version "1.16", then the new version from
                    // upgradeInfo.getVersion() and the notes from upgradeInfo.getMessage(). upgradeInfo must be
                    // non-null here.
                    activity.checkVersionDialog = new CustomAlertDialogBuilder(activity).applyTitleRes(R.string.wowo_checkversion_has_new_title).applyMessage(new StringBuilder().append(activity.getString(R.string.wowo_checkversion_current_label)).append("：").append("1.16").append("  ").append(activity.getString(R.string.wowo_checkversion_new_label)).append("：").append(upgradeInfo.getVersion()).append("\n\n").append(upgradeInfo.getMessage()).toString()).applyCancelable(true).applyNegativeRes(R.string.btn_cancel_label, new UpdateCancelListener(this)).applyPositiveRes(R.string.btn_update_label, new UpdateConfirmListener(this)).create();
                    // The new dialog is shown only if the activity is not finishing, so no window
                    // is opened for a dying activity.
                    if (!activity.isFinishing()) {
                        activity.checkVersionDialog.show();
                    }
                }
                activity.menuAdapter.notifyDataSetChanged();
            }
            break;
            // msg.obj must be a Map<String, String> with a "catename" key, whose value becomes the
            // action-bar title once tab 4 is selected.
            case 12290: {
            	activity.tabMap = (Map<String, String>) msg.obj;
				activity.selectTab(4);
            	activity.setActionBarTitle((String)activity.tabMap.get("catename"));
            	
            	activity.newTip.setVisibility(View.GONE);
            	if(activity.newLocalTip != null){
	            	activity.newLocalTip.setVisibility(View.GONE);
            	}
				// While a category is open, the "my" images show a back icon, and both buttons
				// return to pendingTab through the reselect listeners. MainTabCheckedListener
				// undoes this when a tab is checked.
				if(activity.localMyImage != null){
					activity.localMyImage.setBackgroundResource(R.drawable.icon_btn_back);
				}
				if(activity.myImage != null){
					activity.myImage.setBackgroundResource(R.drawable.icon_btn_back);
				}
				if(activity.myButton != null){
					activity.myButton.setOnClickListener(new MainTabReselectListener(this));
				}
				if(activity.localMyButton != null){
					activity.localMyButton.setOnClickListener(new MainTabReselectAltListener(this));
				}
            }
            break;
            // No version-check result: the progress dialog is dismissed and a short failure toast
            // is shown.
            case 12291: {
                if (!activity.isFinishing()) {
                    if (activity.checkVersionDialog != null) {
                        activity.checkVersionDialog.dismiss();
                    }
                }
                FailToast.showFail(activity, activity.getString(R.string.error_network_on_checkversion_label), Toast.LENGTH_SHORT).show();
            }
            break;
            // Already up to date: the dialog is dismissed and a short OK toast is shown.
            case 12292: {
                if (!activity.isFinishing()) {
                    if (activity.checkVersionDialog != null) {
                        activity.checkVersionDialog.dismiss();
                    }
                }
                OkToast.showOk(activity, activity.getString(R.string.wowo_checkversion_current_new), Toast.LENGTH_SHORT).show();
            }
            break;
            // hasDowning was just set by DownloadCountObserver and picks which icon refresh runs.
            case 12293: {
                if (activity.hasDowning) {
                    activity.updateDownloadIcon();
                } else {
                    activity.updateMyIcon();
                }
            }
            break;
            default:
                break;
        }

    }
}
