/*
 * Shows the about screen: the version line is a string resource plus the fixed "1.16", and the
 * website row gets WebsiteClickListener for clicks.
 */
package com.zenmetia.mobile.controller;

import android.os.Bundle;
import android.widget.TextView;

import com.zenmetia.mobile.R;
import com.zenmetia.mobile.model.UpgradeInfo;

public class AboutActivity extends BaseActivity {
	private TextView versionInfo;
	private TextView websiteInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setContentView(R.layout.activity_aboutus);
		super.onCreate(savedInstanceState);

		versionInfo = (TextView) findViewById(R.id.version_info);
		websiteInfo = (TextView) findViewById(R.id.website_info);

		String versionNumber = this.getString(R.string.wowo_version_v) + "1.16";

		UpgradeInfo upgradeInfo = config.getUpgradeInfo();

		String updateText = null;
		// A null upgrade info, or a level of 0 or below, leaves only the current version. A
		// positive level appends a full-width comma, the new-version label and
		// upgradeInfo.getVersion().
		if (null != upgradeInfo && upgradeInfo.getLevel() > 0) {
			updateText = versionNumber + " ，" + this.getString(R.string.wowo_new_version) + upgradeInfo.getVersion();
		} else {
			updateText = versionNumber;
		}

		websiteInfo.setOnClickListener(new WebsiteClickListener(this));
		versionInfo.setText(updateText);

		this.setTitleText(this.getString(R.string.title_about_us));

	}

}
