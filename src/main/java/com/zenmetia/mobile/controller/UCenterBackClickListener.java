/*
 * Back button of UCenterActivity: starts MainActivity with a fresh intent and finishes this
 * screen.
 */
package com.zenmetia.mobile.controller;

import android.content.Intent;
import android.view.View;

/**
 * 个人中心页面返回按钮点击事件
 * 
 */
class UCenterBackClickListener implements View.OnClickListener {
    final UCenterActivity activity;

    UCenterBackClickListener(UCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent back = new Intent(activity, MainActivity.class);
        activity.startActivity(back);
        activity.finish();
    }
}
