/*
 * Opens UserRegActivity from the login screen without finishing it, so pressing back on
 * registration returns to login.
 */
package com.zenmetia.mobile.controller;

import android.content.Intent;
import android.view.View;

class RegisterClickListener implements View.OnClickListener {
    final UserLoginActivity activity;

    RegisterClickListener(UserLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent reg = new Intent(activity, UserRegActivity.class);
        activity.startActivity(reg);
    }
}
