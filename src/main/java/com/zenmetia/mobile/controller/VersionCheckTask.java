package com.zenmetia.mobile.controller;

import com.zenmetia.mobile.api.MainApi;
import com.zenmetia.mobile.model.UpgradeInfo;

/**
 * Runnable for the version check: stores the upgrade info, then sends 12289 if its level > 0, 12292 if
 * it is not, and 12291 on a null result.
 */
class VersionCheckTask implements Runnable {
	
	final MainActivity activity;
	
	VersionCheckTask(final MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		final UpgradeInfo upgradeInfo = MainApi.getInstance(activity).checkVersion();
		if(upgradeInfo != null) {
			// Stored before the message is sent, so the handler can read it from app when the
			// message arrives.
			activity.app.setUpgradeInfo(upgradeInfo);
			if(upgradeInfo.getLevel() > 0) {
				activity.handler.sendEmptyMessage(12289);
			} else {
				activity.handler.sendEmptyMessage(12292);
			}
		} else {
			// A null result leaves app's upgrade info untouched.
			activity.handler.sendEmptyMessage(12291);
		}
	}

}
