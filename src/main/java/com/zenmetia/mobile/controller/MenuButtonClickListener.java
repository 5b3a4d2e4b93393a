/*
 * Click listener that toggles MainActivity's sliding menu with the clicked view, which must be a
 * Button because of the cast.
 */
package com.zenmetia.mobile.controller;

import android.view.View;
import android.widget.Button;

class MenuButtonClickListener implements View.OnClickListener {

    final MainActivity activity;

    MenuButtonClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleSlidingMenu((Button) v);
    }

}
