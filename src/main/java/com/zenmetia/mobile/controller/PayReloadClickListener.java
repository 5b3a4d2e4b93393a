/*
 * Reload button of PayActivity: reloads the page only when the web view exists, and otherwise
 * ignores the tap.
 */
package com.zenmetia.mobile.controller;

import android.view.View;

/**
 * 重新加载按钮点击事件
 *
 */
class PayReloadClickListener implements View.OnClickListener {
    final PayActivity activity;

    PayReloadClickListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.webView != null) {
            activity.loadPage();
        }
    }
}
