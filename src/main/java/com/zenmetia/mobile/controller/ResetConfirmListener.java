package com.zenmetia.mobile.controller;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.zenmetia.mobile.R;
import com.zenmetia.mobile.util.NetworkUtils;

/**
 * 发送手机短信验证码
 * 
 */
class ResetConfirmListener implements DialogInterface.OnClickListener {
    final ResetPasswordClickListener outer;

    ResetConfirmListener(ResetPasswordClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog != null && !this.outer.activity.isFinishing()) {
            dialog.dismiss();

            // 判断是否有网络
            boolean network = NetworkUtils.isNetworkAvailable(this.outer.activity);
            if (network) {
                // 初始加载提示框
                this.outer.activity.progressDialog = ProgressDialog.show(this.outer.activity, this.outer.activity
                        .getString(R.string.user_send_vcode), this.outer.activity.getString(R.string.user_send_vcode_wait), true,
                        false);

                // 发送验证码
                new Thread(new SendVcodeTask(this.outer.activity)).start();
            } else {
                this.outer.activity.handler.sendEmptyMessage(4099);
            }
        }
    }
}
