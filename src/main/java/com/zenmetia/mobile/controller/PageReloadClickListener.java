/*
 * Reload button of PageActivity: when the web view exists, re-runs its setup through initWebView
 * before loading the page again.
 */
package com.zenmetia.mobile.controller;

import android.view.View;

/**
 * 重新加载按钮点击事件
 *
 */
class PageReloadClickListener implements View.OnClickListener {
    final PageActivity activity;

    PageReloadClickListener(PageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.webView != null) {
            activity.initWebView();
            activity.loadPage();
        }
    }
}
