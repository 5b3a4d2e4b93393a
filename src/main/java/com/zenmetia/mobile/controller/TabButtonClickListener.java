/*
 * Click listener that toggles MainActivity's sliding menu with the clicked view, which must be a
 * Button because of the cast.
 */
package com.zenmetia.mobile.controller;

import android.view.View;
import android.widget.Button;

class TabButtonClickListener implements View.OnClickListener {

    final MainActivity activity;

    TabButtonClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleSlidingMenu((Button) v);
    }

}
