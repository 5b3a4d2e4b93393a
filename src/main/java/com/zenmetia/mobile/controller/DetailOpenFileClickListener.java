/*
 * Open-file click handler. It builds the course's data file path, plays the file through
 * activity.player and closes the screen, or explains why the file cannot be opened.
 */
package com.zenmetia.mobile.controller;

import android.view.View;
import android.widget.Toast;

import com.zenmetia.mobile.R;
import com.zenmetia.mobile.config.GlobalConfig;
import com.zenmetia.mobile.util.StorageHelper;
import com.zenmetia.mobile.view.FailToast;

import java.io.File;

class DetailOpenFileClickListener implements View.OnClickListener {
	final DetailActivity activity;

	DetailOpenFileClickListener(DetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The path is appDataDir + "items/" + name + ".dat", joined with no separator added. E.g.
		// name lesson1 gives appDataDir followed by items/lesson1.dat.
		String playfile = GlobalConfig.appDataDir + "items/" + activity.name
				+ ".dat";
		File f = new File(playfile);

		System.out.println(f.exists() + playfile);
		if (f.exists()) {
			activity.player.startCourse(activity.name, playfile);
			activity.finish();
		} else {
			// A result of 4099 from ensureDirectories leads to the file-missing message; any other
			// result leads to the SD card error message.
			if (StorageHelper.ensureDirectories() != 4099) {
				FailToast.showFail(activity, activity.getString(R.string.wowo_start_error_sdcard),
						Toast.LENGTH_SHORT).show();
			} else {
				FailToast.showFail(activity, activity.getString(R.string.wowo_start_error_exists),
						Toast.LENGTH_SHORT).show();	
			}
		}
	}
}
