/*
 * Starts a login attempt only when the device has network and the form passes validation.
 */
package com.zenmetia.mobile.controller;

import android.view.View;

import com.zenmetia.mobile.util.NetworkUtils;

/**
 * 登录按钮点击事件处理
 * 
 */
class LoginClickListener implements View.OnClickListener {
    final UserLoginActivity activity;

    LoginClickListener(UserLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 判断是否有网络
        boolean network = NetworkUtils.isNetworkAvailable(this.activity);
        if (network) {
            // 验证格式
            boolean valid = activity.validateInput();
            if (valid) {
                // 提交登录
                activity.setLoggingInState();
                // The logging-in state is set before the worker starts, and LoginTask later
                // reports back through the activity's handler.
                new Thread(new LoginTask(activity)).start();
            } else {
                activity.setIdleState();
            }
        } else {
            // Without network, validation is skipped and code 4099 is posted instead.
            activity.handler.sendEmptyMessage(4099);
        }
    }
}
