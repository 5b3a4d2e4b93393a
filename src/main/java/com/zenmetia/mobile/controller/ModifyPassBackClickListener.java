/*
 * Back button of the password-change screen: opens UCenterActivity and finishes this screen,
 * removing it from the back stack.
 */
package com.zenmetia.mobile.controller;

import android.content.Intent;
import android.view.View;

/**
 * 修改密码的返回按钮点击事件
 *
 */
class ModifyPassBackClickListener implements View.OnClickListener {
    final ModifyPassActivity activity;

    ModifyPassBackClickListener(ModifyPassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent back = new Intent(activity, UCenterActivity.class);
        activity.startActivity(back);
        activity.finish();
    }
}
