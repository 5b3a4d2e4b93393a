/*
 * Validates and submits the password-change form, but only when network is available.
 */
package com.zenmetia.mobile.controller;

import android.view.View;

import com.zenmetia.mobile.util.NetworkUtils;

/**
 * 修改密码提交按钮的点击事件
 * 
 */
class ModifyPassSubmitClickListener implements View.OnClickListener {
    final ModifyPassActivity activity;

    ModifyPassSubmitClickListener(ModifyPassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean network = NetworkUtils.isNetworkAvailable(activity);
        if (network) {
            // Inputs are disabled before validation so the form cannot be resubmitted meanwhile;
            // invalid input re-enables them here, while a started task leaves that to
            // ModifyPassHandler.
            activity.disableInputs();

            // 验证格式
            boolean valid = activity.validateInputs();
            if (valid) {
                new Thread(new ModifyPassSubmitTask(activity)).start();
            } else {
                activity.enableInputs();
            }

        } else {
            // Without network, code 4099 is posted and the inputs are never disabled.
            activity.handler.sendEmptyMessage(4099);
        }
    }
}
