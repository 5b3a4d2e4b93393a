/*
 * Click listener that MainTabCheckedListener puts on myButton; it toggles the sliding menu, and
 * the clicked view must be a Button because of the cast.
 */
package com.zenmetia.mobile.controller;

import android.view.View;
import android.widget.Button;

class MainTabButtonClickListener implements View.OnClickListener {

    final MainTabCheckedListener listener;

    MainTabButtonClickListener(final MainTabCheckedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.activity.toggleSlidingMenu((Button) v);
    }

}
