package com.zenmetia.mobile.controller;

import android.view.View;

/**
 * 保存个人资料按钮点击事件
 * 
 */
class ModifyInfoSaveClickListener implements View.OnClickListener {
    final ModifyInfoActivity activity;

    ModifyInfoSaveClickListener(ModifyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.webView != null) {
            activity.loadPage();
        }
    }
}
