/*
 * Refresh button of UCenterActivity: when the web view exists, switches the screen to its loading
 * state and then reloads its data.
 */
package com.zenmetia.mobile.controller;

import android.view.View;

/**
 * 重新加载按钮点击事件
 *
 */
class UCenterRefreshClickListener implements View.OnClickListener {
    final UCenterActivity activity;

    UCenterRefreshClickListener(UCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.webView != null) {
            activity.showLoadingState();
            activity.loadData();
        }
    }
}
