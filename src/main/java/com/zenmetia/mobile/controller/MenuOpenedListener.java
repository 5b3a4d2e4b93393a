package com.zenmetia.mobile.controller;

import com.jeremyfeinstein.slidingmenu.lib.o;
import com.zenmetia.mobile.R;

/**
 * Sliding-menu open callback: refreshes the user menu rows and sets both admin icons to their
 * pressed look.
 */
class MenuOpenedListener implements o {

    final MainActivity activity;

    MenuOpenedListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        activity.updateUserMenu();
        if (activity.localMyImage != null) {
            activity.localMyImage
                    .setBackgroundResource(R.drawable.icon_admin_pressed);
        }
        if (activity.myImage != null) {
            activity.myImage.setBackgroundResource(R.drawable.icon_admin_pressed);
        }
    }
}
