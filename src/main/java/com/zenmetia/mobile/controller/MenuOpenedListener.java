/*
 * When the sliding menu opens, this calls updateUserMenu to refresh the account row, then sets
 * whichever "my" images are present to icon_admin_pressed; MenuClosedListener reverts them on
 * close.
 */
package com.zenmetia.mobile.controller;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.zenmetia.mobile.R;

class MenuOpenedListener implements SlidingMenu.OnOpenListener {

    final MainActivity activity;

    MenuOpenedListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOpen() {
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
