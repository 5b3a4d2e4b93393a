/*
 * Receives every result posted to the login screen by LoginTask, SendVcodeTask, LoginClickListener
 * and ResetConfirmListener. Each message first returns the screen to its idle state. Then 4098 and
 * 4099 show failure toasts, and 4097 passes the user, with its hashed password, to
 * config.setCurrentAccount and opens UCenterActivity. 4100 and 4101 close the reset-code progress
 * dialog and either open ForgetPassActivity or show the error.
 */
package com.zenmetia.mobile.controller;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zenmetia.mobile.R;
import com.zenmetia.mobile.model.User;
import com.zenmetia.mobile.util.CommonUtils;
import com.zenmetia.mobile.view.FailToast;

class UserLoginHandler extends Handler {
    final UserLoginActivity activity;

    UserLoginHandler(UserLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.setIdleState();
        switch (msg.what) {
            // 登录不成功
            case 4098:
                String response = (String) msg.obj;
                FailToast.showFail(activity, response, Toast.LENGTH_SHORT).show();
                break;
            // 网络错误
            case 4099:
                FailToast.showFail(activity, activity.getString(R.string.error_network_label), Toast.LENGTH_SHORT).show();
                break;
            // 登录成功
            case 4097:
                User user = (User) msg.obj;
                // The password is re-read from the field and hashed by the same rule as in
                // LoginTask, with a 32-character entry kept as it is, so for unchanged input the
                // stored value equals the one sent.
                String password = this.activity.passwordInput.getText().toString().trim();
                
                // 密码长度不为32位的为明文密码，需进行MD5加密
                if (password.length() != 32) {
                    password = CommonUtils.md5(password);
                }
                
                user.setPassword(password);
                // 保存用户信息
                this.activity.config.setCurrentAccount(user);
                
                // 跳转到个人中心首页
                Intent ucenter = new Intent(activity, UCenterActivity.class);
                activity.startActivity(ucenter);
                activity.finish();
                break;
            case 4100:
                String telephone = (String) msg.obj;
                System.out.println(telephone);
                // The progress dialog dismissed here was shown by ResetConfirmListener before
                // SendVcodeTask started.
                this.activity.progressDialog.dismiss();
                // The telephone extra is taken from the username field as typed and untrimmed, not
                // from the message.
                telephone = this.activity.usernameInput.getText().toString();
                Intent intent = new Intent(this.activity, ForgetPassActivity.class);
                intent.putExtra("telephone", telephone);
                this.activity.startActivity(intent);
                break;
            case 4101:
                if (!this.activity.isFinishing()) {
                    this.activity.progressDialog.dismiss();
                }
                String failVcode = (String) msg.obj;
                FailToast.showFail(activity, failVcode, Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
