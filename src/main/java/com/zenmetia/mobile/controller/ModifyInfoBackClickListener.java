/*
 * Back button of the profile-editing screen: opens MainActivity with a fresh intent and finishes
 * the editing screen so it leaves the back stack.
 */
package com.zenmetia.mobile.controller;

import android.content.Intent;
import android.view.View;

/**
 * 编辑个人资料返回按钮点击事件
 * 
 */
class ModifyInfoBackClickListener implements View.OnClickListener {
    final ModifyInfoActivity activity;

    ModifyInfoBackClickListener(ModifyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent back = new Intent(activity, MainActivity.class);
        activity.startActivity(back);
        activity.finish();
    }
}
