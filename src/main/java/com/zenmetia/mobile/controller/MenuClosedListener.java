/*
 * When the sliding menu closes, this sets whichever "my" images are present back to
 * icon_admin_state; MenuOpenedListener sets them to icon_admin_pressed on open.
 */
package com.zenmetia.mobile.controller;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.zenmetia.mobile.R;

class MenuClosedListener implements SlidingMenu.OnCloseListener {

    final MainActivity activity;

    MenuClosedListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        if (activity.localMyImage != null) {
            activity.localMyImage
                    .setBackgroundResource(R.drawable.icon_admin_state);
        }
        if (activity.myImage != null) {
            activity.myImage
                    .setBackgroundResource(R.drawable.icon_admin_state);
        }
    }
}
