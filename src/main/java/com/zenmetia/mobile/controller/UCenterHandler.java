/*
 * Drives UCenterActivity's logout feedback from message codes. 4100 creates and shows an
 * indeterminate, cancelable progress dialog and stores it on the activity. 4097, 4098 and 4099
 * dismiss that dialog if it exists and the activity is not finishing, then show a toast; 4098 also
 * opens MainActivity and finishes this screen.
 */
package com.zenmetia.mobile.controller;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zenmetia.mobile.R;
import com.zenmetia.mobile.view.FailToast;
import com.zenmetia.mobile.view.OkToast;

/**
 * 个人中心页面消息处理
 * 
 */
class UCenterHandler extends Handler {
	final UCenterActivity activity;
	
	UCenterHandler(UCenterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// 登出失败
		case 4097:
			// The null check covers a result that arrives without a prior 4100, when no dialog was
			// ever created.
			if (!activity.isFinishing() && activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
			FailToast.showFail(activity, activity.getString(R.string.wowo_error_exit_label), Toast.LENGTH_SHORT).show();
			break;
		// 登出成功
		case 4098:
			// 关闭数据进度提示框
			if (!activity.isFinishing() && activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
			OkToast.showOk(activity, activity.getString(R.string.wowo_success_exit_label), Toast.LENGTH_SHORT).show();
			
			// 跳转到首页
			Intent mainIntent = new Intent(activity, MainActivity.class);
			activity.startActivity(mainIntent);
			activity.finish();
			break;
		// 网络错误
		case 4099:
			// 关闭数据进度提示框
            if (!activity.isFinishing() && activity.progressDialog != null) {
                activity.progressDialog.dismiss();
            }
            FailToast.showFail(activity, activity.getString(R.string.error_network_label), Toast.LENGTH_SHORT).show();
			break;
		// 正在注销
		case 4100:
			// 初始化加载提示框
			activity.progressDialog = new ProgressDialog(activity);
			activity.progressDialog.setProgressStyle(R.style.loadingDialog);
			activity.progressDialog.setMessage("正在注销..");
			activity.progressDialog.setIndeterminate(true);
			activity.progressDialog.setCancelable(true);
			
			// 显示加载提示框
			if (!activity.isFinishing()) {
				activity.progressDialog.show();
			}
			break;
		default:
			break;
		}
	}
}
