/*
 * Runs on a worker thread to MD5-hash the old, new and repeated passwords, ask UserService to
 * change the password, and report to the activity's handler. A status id of 0 posts 4098 with no
 * payload. Any other id posts 4097 with the status name as the message, and a null status posts
 * 4097 with the request-timeout text.
 */
package com.zenmetia.mobile.controller;

import android.os.Message;

import com.zenmetia.mobile.R;
import com.zenmetia.mobile.api.UserService;
import com.zenmetia.mobile.model.Status;
import com.zenmetia.mobile.util.CommonUtils;

/**
 * 提交修改密码
 * 
 */
class ModifyPassSubmitTask implements Runnable {
    final ModifyPassActivity activity;

    ModifyPassSubmitTask(ModifyPassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Each value is hashed, even one of 32 characters, unlike in LoginTask.
        String oldPass = activity.oldPassword.getText().toString().trim();
        String newPass = activity.newPassword.getText().toString().trim();
        String rePass = activity.rePassword.getText().toString().trim();
        
        // 对密码进行MD5加密
        oldPass = CommonUtils.md5(oldPass);
        newPass = CommonUtils.md5(newPass);
        rePass = CommonUtils.md5(rePass);

        // 修改密码及返回信息
        UserService userService = UserService.newInstance(activity);
        Status status = userService.modifyPassword(oldPass, newPass, rePass);
        
        if (status != null) {
            if (status.getId() == 0) {
                activity.handler.sendEmptyMessage(4098);
            } else {
                Message msg = new Message();
                msg.what = 4097;
                msg.obj = status.getName();
                activity.handler.sendMessage(msg);
            }
        } else {
            Message msg = new Message();
            msg.what = 4097;
            msg.obj = this.activity.getString(R.string.error_request_timeout_label);
            activity.handler.sendMessage(msg);
        }
    }
}
