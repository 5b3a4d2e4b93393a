/*
 * Closes the owning activity when the shared back button is tapped, simply by calling finish on
 * it.
 */
package com.zenmetia.mobile.controller;

import android.view.View;

/**
 * 页面通用返回按钮的点击事件
 * 
 */
class ActivityFinishClickListener implements View.OnClickListener {
    final BaseActivity activity;

    ActivityFinishClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
