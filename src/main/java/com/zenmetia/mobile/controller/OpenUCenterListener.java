/*
 * Click listener that starts UCenterActivity from MainActivity with an explicit intent carrying no
 * extras.
 */
package com.zenmetia.mobile.controller;

import android.content.Intent;
import android.view.View;

class OpenUCenterListener implements View.OnClickListener {

    final MainActivity activity;

    OpenUCenterListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final Intent intent = new Intent(activity, UCenterActivity.class);
        activity.startActivity(intent);
    }

}
