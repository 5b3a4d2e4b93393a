package com.zenmetia.mobile.controller;

import android.view.View;

/**
 * 确认支付点击事件
 *
 */
class PayConfirmClickListener implements View.OnClickListener {
    final PayActivity activity;

    PayConfirmClickListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.webView != null) {
            activity.loadPage();
        }
    }
}
