/*
 * Confirm button of the reset-password dialog: closes the dialog and then, if there is network,
 * shows a non-cancelable progress dialog and starts SendVcodeTask on a new thread. Without network
 * it posts 4099.
 */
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
    final ResetPasswordClickListener listener;

    ResetConfirmListener(ResetPasswordClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Nothing happens when the dialog is null or the activity is finishing, so no progress
        // dialog or task is started for a closing screen.
        if (dialog != null && !this.listener.activity.isFinishing()) {
            dialog.dismiss();

            // 判断是否有网络
            boolean network = NetworkUtils.isNetworkAvailable(this.listener.activity);
            if (network) {
                // 初始加载提示框
                this.listener.activity.progressDialog = ProgressDialog.show(this.listener.activity, this.listener.activity
                        .getString(R.string.user_send_vcode), this.listener.activity.getString(R.string.user_send_vcode_wait), true,
                        false);

                // 发送验证码
                new Thread(new SendVcodeTask(this.listener.activity)).start();
            } else {
                this.listener.activity.handler.sendEmptyMessage(4099);
            }
        }
    }
}
