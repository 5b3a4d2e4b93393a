/*
 * Click listener that starts UserLoginActivity from MainActivity with an explicit intent carrying
 * no extras.
 */
package com.zenmetia.mobile.controller;

import android.content.Intent;
import android.view.View;

class OpenLoginListener implements View.OnClickListener {

    final MainActivity activity;

    OpenLoginListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final Intent intent = new Intent(activity, UserLoginActivity.class);
        activity.startActivity(intent);
    }

}
