/*
 * Reload button of the profile-editing screen: reloads the page only once the activity's web view
 * exists, so taps before that do nothing.
 */
package com.zenmetia.mobile.controller;

import android.view.View;

/**
 * 重新加载按钮点击事件
 * 
 */
class ModifyInfoReloadClickListener implements View.OnClickListener {
    final ModifyInfoActivity activity;

    ModifyInfoReloadClickListener(ModifyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.webView != null) {
            activity.loadPage();
        }
    }
}
