/*
 * Maps message codes posted to PayActivity onto short toasts with fixed Chinese texts; 4097 and
 * 4099 only inform, while 4098 also opens MainActivity and finishes this screen.
 */
package com.zenmetia.mobile.controller;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 支付页面消息处理
 *
 */
class PayHandler extends Handler {
    final PayActivity activity;

    PayHandler(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 登出失败
            case 4097:
                Toast.makeText(activity, "无法退出，请重试", Toast.LENGTH_SHORT).show();
                break;
            // 登出成功
            case 4098:
                Toast.makeText(activity, "您已经成功退出！", Toast.LENGTH_SHORT).show();
                // MainActivity is started before finish so the user lands on it.
                Intent home = new Intent(activity, MainActivity.class);
                activity.startActivity(home);
                activity.finish();
                break;
            // 无网络
            case 4099:
                Toast.makeText(activity, "无网络访问，请检查网络设置", Toast.LENGTH_SHORT).show();
                break;
            // Any other code is ignored.
            default:
                break;
        }
    }
}
