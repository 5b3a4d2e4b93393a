/*
 * Back button of PayActivity: starts MainActivity with a fresh intent and finishes the payment
 * screen so it leaves the back stack.
 */
package com.zenmetia.mobile.controller;

import android.content.Intent;
import android.view.View;

/**
 * 支付返回按钮点击事件
 *
 */
class PayBackClickListener implements View.OnClickListener {
    final PayActivity activity;

    PayBackClickListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent back = new Intent(activity, MainActivity.class);
        activity.startActivity(back);
        activity.finish();
    }
}
