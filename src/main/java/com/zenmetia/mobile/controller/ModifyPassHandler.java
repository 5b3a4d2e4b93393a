/*
 * Receives the result of a password change on the activity's handler. Inputs are re-enabled first
 * for every message, undoing disableInputs from the submit click. Then 4097 shows the String error
 * carried in the message, 4099 shows a network error, and 4098 shows a success toast followed by a
 * move to UCenterActivity.
 */
package com.zenmetia.mobile.controller;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zenmetia.mobile.R;
import com.zenmetia.mobile.view.FailToast;
import com.zenmetia.mobile.view.OkToast;

class ModifyPassHandler extends Handler {
    final ModifyPassActivity activity;

    ModifyPassHandler(ModifyPassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.enableInputs();
        switch (msg.what) {
            case 4097:
                {
                    // The error text is either the server's status name or the request-timeout
                    // string, both set by ModifyPassSubmitTask.
                    String errMsg = (String) msg.obj;
                    FailToast.showFail(activity, errMsg, Toast.LENGTH_SHORT).show();
                    break;
                }
            case 4099:
                Toast.makeText(activity, activity.getString(R.string.error_network_label), Toast.LENGTH_SHORT).show();
                break;
            case 4098:
                OkToast.showOk(activity, activity.getString(R.string.wowo_forget_password_success), Toast.LENGTH_SHORT).show();
                
                // 跳至个人中心
                Intent ucenter = new Intent(activity, UCenterActivity.class);
                activity.startActivity(ucenter);
                activity.finish();
                break;
            default:
                break;
        }
    }
}
